package com.uc.aloha.presenter;

/**
 * Starts the local screen's video once the screen is first shown.
 */
public class PlayTask implements Runnable {
    private final LocalPresenter presenter;

    public PlayTask(LocalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Does nothing if the screen was left by back or next before the task ran.
        if (!presenter.finished) {
            presenter.play();
        }
    }
}
