/*
 * Runnable that shows its message as a long Toast. It uses the context of the presenter's view as
 * read when run, not when built.
 */
package com.uc.platform.toolbox.cms;

import android.widget.Toast;

public final class CMSTestPresenter$5 implements Runnable {
    final CMSTestPresenter presenter;
    final String message;

    public CMSTestPresenter$5(CMSTestPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(presenter.getView().getContext(), message, Toast.LENGTH_LONG).show();
    }

}
