/*
 * Presenter for the security guard screen. Its start and create hooks are empty and it ignores
 * every incoming message, so it holds no state and drives nothing itself.
 */
package com.uc.platform.toolbox.securityguard;

import android.os.Bundle;

import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;

public class SecurityGuardPresenter
        extends BasePresenter<SecurityGuardContract.SecurityGuardView, MessageController>
        implements SecurityGuardController {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public void onMessage(String eventName, Bundle data) {
    }
}
