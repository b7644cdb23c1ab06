/*
 * Presenter of the shot screen: the activity forwards its lifecycle here, and a paused flag blocks
 * the shutter between onPause and onResume. takePicture draws the on-screen view into a bitmap,
 * writes it as a JPEG, reports the path and finishes the activity. onDestroy releases the camera
 * view when the view is a ShotView.
 */
package com.uc.aloha.feature.shot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.feature.shot.callback.ShotListener;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.io.file.FileUtils;
import com.uc.aloha.util.file.StorageUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The shot screen's logic: the shutter keeps the camera view's picture as a JPEG in the record
 * directory, hands its path to the host's shot listener and closes the screen.
 */
public class ShotPresenter implements ShotContract.Presenter {
    private final Activity activity;
    private final ShotContract.View view;
    private boolean paused;

    public ShotPresenter(Activity activity, MessageListener listener, ShotContract.View view, ALHCameraConfig config) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onDestroy() {
        if (view instanceof ShotView) {
            ((ShotView) view).cameraView.release();
        }
    }

    @Override
    public void takePicture() {
        if (paused) {
            return;
        }
        android.view.View preview = view instanceof ShotView ? ((ShotView) view).cameraView : view.getView();
        // Width and height are raised to at least 1 because createBitmap throws for a zero size,
        // as with a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(preview.getWidth(), 1), Math.max(preview.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        String path = FileUtils.joinPath(StorageUtils.getDir("record/"), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            // A failed open, compress or close leaves path null, so the listener is not told, but
            // the screen still finishes.
            path = null;
        } finally {
            // The bitmap is recycled on every path, after compress has finished with it.
            bitmap.recycle();
        }
        ShotListener shotListener = RuntimeHolder.InstanceHolder.getInstance().shotListener;
        if (shotListener != null && path != null) {
            shotListener.onShot(path);
        }
        activity.finish();
    }
}
