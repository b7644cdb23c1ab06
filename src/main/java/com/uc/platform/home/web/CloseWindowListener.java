/*
 * Closes the feeds page when the web content asks to close its window, by forwarding to the
 * presenter's view.
 */
package com.uc.platform.home.web;

import com.uc.nezha.base.listener.WebChromeBridge;

final class CloseWindowListener extends WebChromeBridge.WebChromeListener {

    final FeedsWebPresenter presenter;

    @Override
    public final void onCloseWindow() {
        presenter.getView().closePage();
    }

    CloseWindowListener(FeedsWebPresenter presenter) {
        this.presenter = presenter;
    }
}
