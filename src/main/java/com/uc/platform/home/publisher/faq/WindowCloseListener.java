/*
 * Closes the FAQ page through the presenter's view when the editor's web page asks to close its
 * window.
 */
package com.uc.platform.home.publisher.faq;

import com.uc.nezha.base.listener.WebChromeBridge;

final class WindowCloseListener extends WebChromeBridge.WebChromeListener {

    final PublishFaqPresenter presenter;

    WindowCloseListener(PublishFaqPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCloseWindow() {
        presenter.getView().close();
    }
}
