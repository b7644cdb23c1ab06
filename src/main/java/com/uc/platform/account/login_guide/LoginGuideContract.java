/*
 * Declares the login guide view contract, whose single extra call lets the presenter close the
 * screen.
 */
package com.uc.platform.account.login_guide;

import com.uc.platform.framework.mvp.MvpContract;

public interface LoginGuideContract extends MvpContract {

    interface GuideView extends MvpContract.MvpView {
        void close();
    }
}
