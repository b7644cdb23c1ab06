/*
 * View contract for the FAQ editor page, covering status bar style, the editor's formatting status
 * and closing the page.
 */
package com.uc.platform.home.publisher.faq;

import com.uc.platform.framework.mvp.MvpContract;

public interface PublishFaqContract extends MvpContract {

    interface View extends MvpContract.MvpView {
        void setStatusBarStyle(String style);

        void setOperateStatus(String status);

        void close();
    }
}
