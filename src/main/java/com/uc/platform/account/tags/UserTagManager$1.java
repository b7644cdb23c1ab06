package com.uc.platform.account.tags;

import android.os.Handler;
import android.os.Looper;

import com.uc.platform.service.module.home.IHomeProvider;
import com.uc.platform.service.module.locator.ServiceLocator;

/**
 * The delayed retry of the tag prompt (posted when home was not yet in front): shows it on the main thread
 * once home is in front.
 */
public final class UserTagManager$1 implements Runnable {
    @Override
    public void run() {
        // run may be called off the main thread, so the check and the prompt go to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IHomeProvider homeProvider = ServiceLocator.getInstance().getService(IHomeProvider.class);
                // If home is still not in front, this is only logged and no further retry is
                // posted here.
                if (homeProvider != null && homeProvider.isHome()) {
                    UserTagManager.showTagDialog();
                } else {
                    TagLogger.log("check need update user tag: home not shown");
                }
            }
        });
    }
}
