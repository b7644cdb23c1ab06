/*
 * Stand-in for the short-video library's camera surface (a GLSurfaceView whose renderer draws the camera with beauty,
 * lookup and face effects; the host has no GL or camera): a plain SurfaceView with no renderer and no texture; the
 * settings it is given are kept and nothing is drawn.
 */
package com.garbeto.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.SurfaceView;

import com.garbeto.media.video.BaseRenderer;

public class CameraSurfaceView extends SurfaceView {
    public interface SurfaceListener {
    }

    public interface RecordFpsListener {
    }

    public interface FaceActionListener {
    }

    final BaseRenderer.RenderType renderType;
    boolean beauty;
    boolean lowBeauty;
    boolean advancedBeauty;
    float faceGuass;
    float eye;
    float faceTiny;
    Bitmap lookup;
    float lookupIntensity;

    public CameraSurfaceView(Context context, BaseRenderer.RenderType type, boolean lowPhone) {
        super(context);
        renderType = type;
    }

    public BaseRenderer getRenderer() {
        return null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    public void setSurfaceListener(SurfaceListener listener) {
    }

    public void setOnRecordFpsListener(RecordFpsListener listener) {
    }

    public void setOnFaceActionTriggerListener(FaceActionListener listener) {
    }

    public void setBeauty(boolean b) {
        beauty = b;
    }

    public void setLowBeauty(boolean b) {
        lowBeauty = b;
    }

    public void setIsTakeAdvancedBeauty(boolean b) {
        advancedBeauty = b;
    }

    public void setFaceGuassIntensitys(float f) {
        faceGuass = f;
    }

    public void setEyeIntensitys(float f) {
        eye = f;
    }

    public void setFaceTinyIntensitys(float f) {
        faceTiny = f;
    }

    public void setLookup(Bitmap b) {
        lookup = b;
    }

    public void applyLookup(Bitmap b, float intensity) {
        lookup = b;
        lookupIntensity = intensity;
    }
}
