/*
 * Defines the contract a GL surface renderer offers to the camera views. It exposes the camera
 * SurfaceTexture and accepts zoom, lookup, effect, beauty, paster and flip settings. It also
 * registers frame, face, record, event and preview-size callbacks. A prepare step, an isPrepared
 * query and a release call complete its lifecycle.
 */
package com.garbeto.media.video;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.garbeto.media.configuration.RenderConfig;
import com.garbeto.media.ui.PreviewSizeListener;
import com.uc.common.RenderParams;
import com.uc.effect.loader.model.EffectInfo;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public interface BaseRenderer extends GLSurfaceView.Renderer {
    /**
     * Despite its name, this registers a FrameListener, which receives frame timestamps.
     */
    void setFilter(FrameListener frameListener);

    /**
     * Likewise, this registers a FaceListener for face-appear and face-lost events.
     */
    void setConfig(FaceListener faceListener);

    SurfaceTexture getSurfaceTexture();

    void setZoomLevel(float zoomLevel);

    void applyLookup(Bitmap bitmap, float alpha);

    void loadEffect(String effectPath);

    void release();

    void setBeautyEnabled(boolean beautyEnabled);

    void setFaceGuassIntensitys(float f);

    void setFaceTinyIntensitys(float f);

    void setRecordCallback(RecordCallback recordCallback);

    void setCameraParams(RenderParams params);

	void setFlipped(boolean flip);

    void setEventListener(RenderEventListener listener);

    void setRenderConfig(RenderConfig renderConfig);

    void setPaster(Bitmap bitmap);

    public void setEffects(List<EffectInfo> effects);

    public void setPreviewSizeListener(PreviewSizeListener previewSizeListener);

    void prepare();

    boolean isPrepared();

    /**
     * Used by RenderCameraView: a PK view consumes touches without gestures, while a NORMAL view
     * supports pinch zoom.
     */
    public static enum RenderType {
        NORMAL,
        PK
    }

    public static abstract interface FrameListener {
        void onTimestamp(long timeStamp);
    }

    public static abstract interface FaceListener {
        void onFaceAppear();
        void onFaceLost();
    }
}
