/*
 * Login screen callbacks: a progress message while LoginPresenter waits, then the logged-in
 * entity.
 */
package com.teldatra.alias2.MVP.login.view;

import com.teldatra.api.bean.LoginEntity;

public interface LoginView {

    void showLogin(LoginEntity loginEntity);


    void showLoadingMessage(String message);

    void hideLoading();
}
