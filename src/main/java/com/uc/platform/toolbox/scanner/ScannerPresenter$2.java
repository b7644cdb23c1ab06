/*
 * Runnable that shows one message as a short Toast, using the context of the presenter's current
 * view. That view must still be present when it runs.
 */
package com.uc.platform.toolbox.scanner;

import android.widget.Toast;

final class ScannerPresenter$2 implements Runnable {
    final ScannerPresenter presenter;

    final String message;

    ScannerPresenter$2(ScannerPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.presenter.getView().getContext(), this.message, Toast.LENGTH_SHORT).show();
    }
}
