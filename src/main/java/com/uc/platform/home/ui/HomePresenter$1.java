/*
 * Runnable that, when run, tells the given presenter's home view to draw the ready home screen.
 */
package com.uc.platform.home.ui;

final class HomePresenter$1 implements Runnable {
    final HomePresenter presenter;

    HomePresenter$1(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        (((HomeContract.HomeView)this.presenter.getView())).showHomeReady();
    }
}
