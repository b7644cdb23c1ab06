/*
 * Hosts the camera preview screen. onCreate inflates the layout, creates an orientation listener
 * and attaches one CameraPreviewFragment to the preview container, reusing a fragment the fragment
 * manager already holds after recreation. The listener is enabled only between onResume and
 * onPause. Type changes reported to the activity are passed on to the preview fragment.
 */
package com.uc.platform.home.publisher.camera;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.PublisherBaseActivity;
import com.uc.platform.home.publisher.camera.preview.CameraPreviewFragment;

public class CameraActivity extends PublisherBaseActivity {
    private CameraPreviewFragment        previewFragment;
    private CameraOrientationListener    orientationListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_camera_activity_layout);
        orientationListener = new CameraOrientationListener(this);
        // On a new activity instance this field starts null, so the lookup picks up a fragment the
        // fragment manager restored, and a second copy is not added to the container.
        if (previewFragment == null) {
            previewFragment = (CameraPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_publisher_camera_preview_container);
        }
        if (previewFragment == null) {
            previewFragment = new CameraPreviewFragment();
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the add may be lost on restore.
        if (!previewFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_publisher_camera_preview_container, previewFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onTypeSet(int type) {
        super.onTypeSet(type);
        // Forwards the type only once a preview fragment exists.
        if (previewFragment != null) {
            previewFragment.onTypeSet(type);
        }
    }
}
