/*
 * Declares the operations a scan controller offers: configuring it through a parameter map, a
 * ScanConfig and an orientation, attaching a SurfaceView or TextureView for preview, registering
 * processors, adjusting camera features such as focus, torch and zoom, and starting, pausing and
 * stopping the scan and the preview.
 */
package com.alipay.mobile.bqcscanservice;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.Map;

public interface ScanController {
	public void setParams(Map<String, String> params);
	public void init(Context context, ScanConfig config, int bqcOrientation);
	public void setSurfaceView(SurfaceView surfaceView);
	public void setTextureView(TextureView textureView);
	/**
	 * Implementations may hand this sink to Logger.setDelegate, which is process-wide and not per
	 * controller.
	 */
	public void setLogSink(Logger.LogSink logSink);
	/**
	 * The processor is supplied as a class rather than an instance, so creating it is left to the
	 * implementation, and the Callback2 is registered together with it under the given name.
	 */
	public void registerProcessor(String name, Class<? extends ScanProcessor> processorClazz, ScanProcessor.Callback2 callback2);
	public boolean isEngineSupported(String engineName, BQCCameraParam.MaEngineType maEngineType);
	public void setAutoFocus(boolean autoFocus);
	public void setTorch(boolean torch);
	public void setZoom(int zoom);
	public void setVibrate(boolean vibrate);
	public void putParam(String name, Object obj);
	public void setPreviewArea(Rect rect);
	public void setFramingRect(Rect rect);
	public Context getContext();
	public void onRestoreState(Bundle bundle);
	public void startScan();
	public boolean isScanning();
	public void stopScan();
	public Camera getCamera();
	public void releaseCamera();
	public ScanResult getDecoder();
	public void pauseScan();
	public void startPreview();
	public void stopPreview();
}
