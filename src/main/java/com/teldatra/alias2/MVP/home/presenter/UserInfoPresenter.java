/*
 * Runs the user profile screen. User info loads through a UserAvatarModel and comes back through
 * the untagged onSuccess. Renaming and logout answer through the tagged onSuccess. The avatar
 * upload is given no callback.
 */
package com.teldatra.alias2.MVP.home.presenter;

import com.teldatra.alias2.MVP.home.model.HomeDataModel;
import com.teldatra.alias2.MVP.home.model.UserAvatarModel;
import com.teldatra.alias2.MVP.home.view.UserInfoView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.LoginEntity;

import java.io.File;

public class UserInfoPresenter implements RequestCallback<Object, String> {

    UserInfoView view;
    UserAvatarModel model;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
        model = new UserAvatarModel();
    }

    public void loadUserInfo() {
        model.loadUserMessage(this);
    }

    public void uploadAvatar(File file) {
        model.uploadAvatar(file);
    }

    public void updateUserName(String name) {
        model.updateUserName(name, this);
    }

    public void logOut() {
        // Logout goes through a new HomeDataModel each time, and its reply is handled under the
        // "logOut" tag below.
        new HomeDataModel().logOut(this);
    }


    @Override
    public void onSuccess(Object userInfo) {
        if (view != null) {
            LoginEntity loginEntity = (LoginEntity) userInfo;
            // Needs a user with a non-null avatar_picture; a null anywhere in this chain throws
            // NullPointerException.
            view.showUserInfo(loginEntity.getUser().getAvatar_picture().getUrl(), loginEntity.getUser().getNickname(), loginEntity.getUser().getId());
        }
    }

    @Override
    public void onSuccess(Object mData, String tag) {
        // Unlike onSuccess(userInfo), these branches call the view without a null check.
        switch (tag) {
            case "updateUserName":
                view.updateUserName();
                break;
            case "logOut":
                view.logout();
                break;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
