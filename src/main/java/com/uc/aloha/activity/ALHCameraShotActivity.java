/*
 * Runs the photo shot screen. onCreate builds a ShotView and a ShotPresenter but shows the view
 * only when the permission helper first reports a grant. It asks for camera and storage
 * permissions, without audio. Lifecycle callbacks are passed to the presenter and the permission
 * helper, each guarded against null because onCreate can return early. On resume the activity
 * registers with AlohaRuntime under key 3.
 */
package com.uc.aloha.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.AlohaConfig;
import com.uc.aloha.R;
import com.uc.aloha.core.PermissionHelper;
import com.uc.aloha.feature.shot.ShotContract;
import com.uc.aloha.feature.shot.ShotPresenter;
import com.uc.aloha.feature.shot.ShotView;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.permission.PermissionRequest;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.stats.ErrorStats;

public class ALHCameraShotActivity extends AlohaBaseActivity implements MessageListener {

    private ShotContract.Presenter presenter;
    private PermissionHelper permissionHelper;
    private View mContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (shouldFinishEarly()) {
            return;
        }

        // The presenter gets a new ALHCameraConfig. The inherited config is used here only for its
        // package name.
        ALHCameraConfig cameraConfig = new ALHCameraConfig();
        ShotContract.View view = new ShotView(this);
        presenter = new ShotPresenter(this, this, view, cameraConfig);
        // The view and presenter refer to each other, and this call after both are built closes
        // the link.
        view.setPresenter(presenter);
        mContentView = view.getView();

        permissionHelper = new PermissionHelper(this, config.getPackageName(), new PermissionHelper.Callback() {

            boolean firstCallback = true;

            @Override
            public void onPermissionsGranted(boolean hasAudio) {
                // The content view is set only on the first grant, so repeated callbacks do not
                // rebuild the screen. The hasAudio flag is not used.
                if (firstCallback) {
                    firstCallback = false;
                    setContentView(mContentView);

                    ErrorStats.setStage(2);
                    StatsReporter.reportRecordReady();
                }
            }

            @Override
            public void onPermissionDenied() {
                // Denying the permissions closes the screen.
                finish();
            }
        });

        ErrorStats.setStage(1);
        StatsReporter.reportRecordStart();
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.title = AlohaRuntime.getAppContext().getString(R.string.permission_request_title);
        permissionRequest.desc = AlohaRuntime.getAppContext().getString(R.string.permission_request_content2);
        permissionRequest.addPermission(this, Manifest.permission.CAMERA);
        permissionRequest.addPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionRequest.addPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionHelper.request(permissionRequest);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Writes recycle=true into the saved state before the base class adds its own entries.
            outState.putBoolean("recycle", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.reportShotResume();
        if (presenter != null) {
            presenter.onResume();
        }
        if (permissionHelper != null) {
            permissionHelper.onResume();
        }
        // Registration happens after the presenter and permission helper have resumed.
        AlohaRuntime.register(3, this);
        AlohaRuntime.bindActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop stats are skipped in debug builds.
        if (!AlohaConfig.isDebug) {
            StatsReporter.reportShotStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (permissionHelper != null) {
            permissionHelper.onDestroy();
        }
        AlohaRuntime.onDestory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class sees the result first, then the helper, which may in turn call
        // onPermissionsGranted or onPermissionDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
