/*
 * MVP contract whose View lets the presenter close the web container and switch the status bar
 * style.
 */
package com.uc.platform.webcontainer.common;

import com.uc.platform.framework.mvp.MvpContract;

public interface CommonWebContainerContract extends MvpContract {
    interface View extends MvpContract.MvpView {
        void close();
        void setStatusBarStyle(String style);
    }
}
