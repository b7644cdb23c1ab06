/*
 * Declares the view side of the SMS/phone login contract: closing, reading phone and code input,
 * and toggling sending state.
 */
package com.uc.platform.account.login;

import com.uc.platform.framework.mvp.MvpContract;

public interface LoginContract extends MvpContract {

    interface UserPwdView extends MvpView {
        void close();
        String getPhoneInput();
        String getSmsCodeInput();
        void setSmsSending(boolean isSending);
    }


}
