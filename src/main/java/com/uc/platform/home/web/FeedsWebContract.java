/*
 * Declares the calls the feeds web presenter makes on its page view: closing, readiness, status
 * bar style, article edits, follows and retry.
 */
package com.uc.platform.home.web;

import android.os.Bundle;

import com.uc.platform.framework.mvp.MvpContract;

public interface FeedsWebContract extends MvpContract {

    interface FeedsWebView extends MvpContract.MvpView {

        void closePage();

        void onPageReady();

        void setStatusBarStyle(String style);

        void onArticleModified(String contentId);

        void onUserFollow(Bundle bundle);

        void retry();
    }

}
