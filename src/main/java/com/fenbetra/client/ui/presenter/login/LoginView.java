/*
 * Callbacks a login presenter uses to drive its screen: verify-code and message-login results,
 * success with login data, errors, a countdown, clearing input and loading state.
 */
package com.fenbetra.client.ui.presenter.login;

import com.fenbetra.client.bean.MsgForLoginBean;
import com.fenbetra.client.activity.minibus.activity.data.VerifyCodeData;
import com.fenbetra.client.bean.data.LoginData;

public interface LoginView {
    void showVerifyCode(VerifyCodeData verifyCode);
    void showMessageLogin(MsgForLoginBean msgForLoginData);
    void showLoginSuccess(LoginData data);
    void showError();
    void showCountdown();
    void clearInput();
    void showLoading();
    void hideLoading();
}
