/*
 * Profile screen callbacks that UserInfoPresenter uses to show the user, confirm a rename and log
 * out.
 */
package com.teldatra.alias2.MVP.home.view;

public interface UserInfoView {
    void showUserInfo(String avatar, String nickname, int userId);

    void reset();

    void updateUserName();

    void logout();
}
