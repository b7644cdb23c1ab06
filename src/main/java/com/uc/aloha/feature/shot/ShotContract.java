/*
 * The view holds a presenter and exposes its Android view; the presenter gets lifecycle calls and
 * shutter presses.
 */
package com.uc.aloha.feature.shot;

/**
 * The shot screen's view and presenter.
 */
public interface ShotContract {
    interface View {
        void setPresenter(Presenter presenter);

        android.view.View getView();
    }

    interface Presenter {
        void onResume();

        void onPause();

        void onDestroy();

        void takePicture();
    }
}
