/*
 * Declares the security guard view contract, whose only operation is displaying text.
 */
package com.uc.platform.toolbox.securityguard;

import com.uc.platform.framework.mvp.MvpContract;

public interface SecurityGuardContract extends MvpContract {
    interface SecurityGuardView extends MvpContract.MvpView {
        void showText(String text);
    }
}
