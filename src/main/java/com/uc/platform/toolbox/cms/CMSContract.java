/*
 * Declares the CMS test view, which shows a text message and loads an image from a path string.
 */
package com.uc.platform.toolbox.cms;

import com.uc.platform.framework.mvp.MvpContract;

public interface CMSContract extends MvpContract {
    interface CMSView extends MvpContract.MvpView {

        void showMessage(String msg);

        void showImage(String msg);
    }
}
