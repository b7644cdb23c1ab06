/*
 * Stacks a full-size camera preview under a shutter button centred at the bottom. A press is
 * handed to the presenter set through setPresenter.
 */
package com.uc.aloha.feature.shot;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garbeto.media.ui.RenderCameraView;

/**
 * The shot screen: the camera preview with a shutter button.
 */
public class ShotView extends FrameLayout implements ShotContract.View {
    public final RenderCameraView cameraView;
    private ShotContract.Presenter presenter;

    public ShotView(Activity activity) {
        super(activity);
        cameraView = new RenderCameraView(activity, false);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button shutter = new Button(activity);
        shutter.setText("O");
        // Presses before setPresenter is called, or after a null presenter is set, do nothing.
        shutter.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.takePicture();
            }
        });
        addView(shutter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void setPresenter(ShotContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.view.View getView() {
        // The view is its own Android view, so the presenter's owner can add it to a layout
        // directly.
        return this;
    }
}
