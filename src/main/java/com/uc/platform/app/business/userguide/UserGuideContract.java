/*
 * MVP contract for the guide screen; its View adds close, which the presenter calls once the guide
 * completes.
 */
package com.uc.platform.app.business.userguide;

import com.uc.platform.framework.mvp.MvpContract;

public final class UserGuideContract implements MvpContract {

    interface View extends MvpContract.MvpView {

        void close();
    }
}
