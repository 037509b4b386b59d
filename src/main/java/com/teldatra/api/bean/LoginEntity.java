/*
 * Login reply with the user, a new-user flag and the server time as a long. It is Serializable,
 * which requires UserEntity to be Serializable too. newUser is the only field with a setter.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 登录及用户信息
 */
public class LoginEntity implements Serializable {
    private UserEntity user;
    private boolean newUser;
    private long cur_time;

    public UserEntity getUser() {
        return user;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public long getCur_time() {
        return cur_time;
    }
}
