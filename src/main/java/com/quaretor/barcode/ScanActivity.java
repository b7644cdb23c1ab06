/*
 * Runs a full-screen camera scan and reports the first decoded code, or an error code, through
 * BarcodeScanner's proxyCallback, then finishes. onCreate picks a camera service, installs the
 * bridges, and either requests camera permission or starts scanning. The preview starts in
 * startPreviewIfReady only once the frame callback has set surfaceReady and, on the SurfaceView
 * path, a surface exists. Results arrive through the callback built in createCallback, or through
 * topViewCallback.onImageDecoded for album picks, and both reach handleResults. resumeState makes
 * engine callbacks ignore events while paused, and teardown runs as tasks posted to the
 * ScanHandler's thread.
 */
package com.quaretor.barcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.preview.c;
import com.alipay.mobile.bqcscanservice.c_2;
import com.alipay.mobile.bqcscanservice.d;
import com.alipay.mobile.bqcscanservice.Logger;
import com.alipay.mobile.bqcscanservice.f;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.quaretor.barcode.bridge.MaGlobalBridge;
import com.quaretor.barcode.bridge.MaRegistryBridge;
import com.quaretor.barcode.bridge.ScanServiceBridge;
import com.uapp.chihuo.R;
import com.quaretor.barcode.scan.ScanHandler;
import com.quaretor.barcode.util.ScanExecutor;
import com.quaretor.barcode.util.ScanHelper;
import com.quaretor.barcode.util.SurfaceConfig;
import com.quaretor.barcode.widget.APTextureView;
import com.quaretor.barcode.widget.ScanRayView;
import com.quaretor.barcode.widget.ScanType;
import com.quaretor.barcode.widget.ToolScanTopView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ScanHandler's CallbackFactory: startCameraScan registers this activity, and
 * createCallback supplies the callback for each scan type.
 */
public class ScanActivity extends Activity implements ScanHandler.CallbackFactory {
	private final String TAG = "ScanActivity";

	private d cameraController;

	private ScanHandler scanController;

	private ScanHelper scanHelper;

	/**
	 * Assigned once in onCreate before any other use; onDestroy calls pK on it.
	 */
	public f camera;

	/**
	 * These defaults are reapplied by startPreviewIfReady through applyScanType.
	 */
	private ScanType scanType = ScanType.SCAN_MA;

	private BQCCameraParam.MaEngineType engineType = BQCCameraParam.MaEngineType.DEFAULT;

	/**
	 * Set true just before startCameraScan runs with permission held. onPause clears it so that a
	 * later onResume can restart scanning.
	 */
	private boolean cameraPermissionGranted = false;

	/**
	 * Set only when permission was already held in onCreate. It gates both the restart in onResume
	 * and the stop calls in onPause, so a scan started from the permission dialog is neither
	 * stopped nor restarted by those paths.
	 */
	private boolean autoStart = false;

	// 记录是否是当前activity在前台
	private int resumeState = 0;

	/**
	 * Set when any result arrives. While it is true, applyScanType leaves scanning disabled and
	 * onResume does not restart it; only resumeScanning clears it.
	 */
	private boolean paused = false;

	/**
	 * While true, applyScanType does not re-enable scanning and configureCamera skips au(true).
	 */
	private boolean scanning;

	/**
	 * Id from the latest H call, or -1 until the first one; onPause hands it to I.
	 */
	private long lastFrameId = -1;

	/**
	 * Fixed in onCreate from SurfaceConfig. True selects surfaceView and false selects
	 * textureView, and every preview and geometry step branches on it.
	 */
	private boolean useNewSurface = false;

	// 新预览
	private SurfaceView surfaceView;

	// 老预览
	private APTextureView textureView;

	/**
	 * Set by the first H call and never cleared, so each later H call runs the preview setup in
	 * startPreviewIfReady again.
	 */
	private boolean surfaceReady;

	/**
	 * Non-null only between surfaceCreated and surfaceDestroyed; the SurfaceView path waits for
	 * it.
	 */
	SurfaceHolder mSurfaceHolder;

	/**
	 * Computed on the first showScanRegion call and reused afterwards, so it keeps the view size
	 * from that first call.
	 */
	private Rect cropRect;

	private ToolScanTopView topView;

	private ToolScanTopView.TopViewCallback topViewCallback = new ToolScanTopView.TopViewCallback() {
		@Override
		public final void onAlbumClick() {
			// The album pick uses request code 2, which onActivityResult matches.
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			startActivityForResult(intent, 2);
		}

		// Passes the negation of pF's value to av, then returns pF read again rather than the
		// value computed here. Without a camera it returns false.
		@Override
		public final boolean onTorchClick() {
			if (camera != null) {
				boolean isTorchOn = camera.pF();
				camera.av(!isTorchOn);
				return camera.pF();
			}
			return false;
		}

		@Override
		public final void onBackClick() {
			onBackPressed();
		}

		@Override
		public final void onImageDecoded(MaScanResult[] results) {
			// Marks the session done before delivering, so a later applyScanType will not
			// re-enable the scanner.
			paused = true;
			scanning = false;
			if (scanController != null) {
				scanController.disableScan();
			}
			handleResults(results);
			// Shows output only when DebugUtil reports debuggable.
			reportResults(results);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns the screen on and keeps it on while scanning.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Zero animations make the activity appear without a transition.
		overridePendingTransition(0, 0);
		// On API 21 and above, the layout extends under a transparent status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_scan);

		useNewSurface = SurfaceConfig.useNewSurface();

		// A fresh single-thread pool for each activity, kept in a static field. Album decoding
		// runs on it, and onDestroy shuts it down.
		ScanExecutor.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
		Logger.d("ScanExecutor", new String[]{"Open Successfully"});

		scanHelper = new ScanHelper(this);

		// Below API 26, the c implementation is used without probing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			camera = new c();
		} else {
			// fall back to the Camera1 service unless Camera2 is usable on this device
			com.alipay.camera2.a.a_2 camera2Support = new com.alipay.camera2.a.a_2(this, true);
			if (camera2Support.WU >= 0 && camera2Support.Xp != null && camera2Support.WU != 2) {
				camera = new com.alipay.camera2.e(camera2Support);
			} else {
				camera = new c();
			}
		}
		// The config tells the service which preview path was chosen: "yes" for SurfaceView, "no"
		// for TextureView.
		camera.i(null);
		Map<String, String> config = new HashMap<>();
		config.put("scan_use_new_surface", useNewSurface ? "yes" : "no");
		camera.O(config);

		// cameraController comes from camera, so this must follow the selection above.
		cameraController = camera.pJ();
		// Created here so that startCameraScan can register on it; onResume and
		// startPreviewIfReady recreate it only if it is null.
		scanController = new ScanHandler();
		scanController.setCamera(camera);
		if (camera != null) {
			camera.a(new ScanServiceBridge());
		}
		// These are global bridges; XS is reset to null in onDestroy.
		com.alipay.ma.a_2.a(new MaRegistryBridge());
		com.alipay.ma.b_2.XS = new MaGlobalBridge();

		// The top view is looked up before the scan starts: the preview's first frame shows the scan region in it.
		topView = findViewById(R.id.top_view);
		topView.setTopViewCallback(topViewCallback);
		// topView.activity is cleared in onDestroy, and onActivityResult and reportResults check
		// it before use.
		topView.activity = this;

		// Request code 1 is handled in onRequestPermissionsResult. If permission is already held,
		// scanning starts now and autoStart is set so onResume can restart it later. Exceptions
		// from startCameraScan are swallowed and the activity stays open.
		if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
		} else {
			autoStart = true;
			cameraPermissionGranted = true;
			try {
				startCameraScan();
			} catch (Exception e) {
				new StringBuilder("autoStartScan: Exception ").append(e.getMessage());
			}
		}
		new StringBuilder("mUseNewSurface= ").append(useNewSurface);
		if (useNewSurface) {
			surfaceView = findViewById(R.id.surfaceView);

			surfaceView.setVisibility(View.VISIBLE);
			surfaceView.getHolder()
				.addCallback(new SurfaceHolder.Callback() {
					// Records the holder and retries the preview start; if H has not fired yet,
					// the retry does nothing.
					@Override
					public void surfaceCreated(SurfaceHolder surfaceHolder) {
						mSurfaceHolder = surfaceHolder;
						ScanActivity.this.startPreviewIfReady();
					}

					@Override
					public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

					}

					// With the holder gone, the SurfaceView path cannot start the preview until a
					// new surface is created.
					@Override
					public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
						mSurfaceHolder = null;
					}
				});
		} else {
			textureView = findViewById(R.id.textureView);
			textureView.setVisibility(View.VISIBLE);
		}
		// Usually does nothing here, because surfaceReady is set only by the frame callback.
		startPreviewIfReady();
	}


	/**
	 * Binds the camera to the chosen preview view, calls qP, prepares the scan handler and
	 * reapplies the stored scan type. It does this only when surfaceReady is set and the
	 * TextureView, or on the other path the SurfaceHolder, exists. It runs from onCreate,
	 * surfaceCreated and every H call, so setup happens as soon as both conditions hold and again
	 * on each later H.
	 */
	final void startPreviewIfReady() {
		if (!useNewSurface) {
			if (textureView != null && surfaceReady) {
				camera.a(textureView);
				cameraController.qP();
				if (scanController == null) {
					scanController = new ScanHandler();
					scanController.setCamera(camera);
				}
				scanController.prepare();
				applyScanType(scanType, engineType, true);
			}
		} else if (surfaceReady && mSurfaceHolder != null) {
			if (scanController == null) {
				scanController = new ScanHandler();
				scanController.setCamera(camera);
			}
			camera.a(surfaceView);
			cameraController.qP();
			scanController.prepare();
			applyScanType(scanType, engineType, true);
		}
	}

	/**
	 * Disables scanning, stores the new type and engine and forwards them, then re-enables only
	 * when neither scanning nor paused is set. With no camera, nothing changes, not even the
	 * stored type. Example: after a result sets paused, a later H call reaches this method and
	 * scanning stays off.
	 */
	private void applyScanType(ScanType scanType, BQCCameraParam.MaEngineType type, boolean isFromResume) {
		if (camera == null) return;
		scanController.disableScan();
		this.scanType = scanType;
		this.engineType = type;
		scanController.setScanType(this.scanType, this.engineType);

		if (!scanning && !paused) {
			scanController.enableScan();
		}
	}

	/**
	 * Registers frameCallback with the controller and this activity as the callback factory, then
	 * sets the camera parameters; the preview start waits for H. Called from onCreate, from the
	 * permission result and from onResume.
	 */
	private void startCameraScan() {
		cameraController.a(this, frameCallback);
		scanController.registerCallback(this, this);
		configureCamera();
	}

	/**
	 * Handles camera-service events on the UI thread via runOnUiThread. All handlers except H
	 * ignore events once onPause has set resumeState to -1; H checks only isFinishing.
	 */
	private com.alipay.mobile.bqcscanservice.a_2 frameCallback = new com.alipay.mobile.bqcscanservice.a_2() {

		// Records the frame id and marks the surface ready, then retries the preview start.
		@Override
		public final void H(long frameId) {
			if (isFinishing()) return;
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					lastFrameId = frameId;
					surfaceReady = true;
					startPreviewIfReady();
				}
			});
		}

		// A camera error shows the open-error dialog and reports code -2 with the service message;
		// finishWithError posts its own finish.
		@Override
		public final void b(BQCScanError bqcScanError) {
			new StringBuilder("onError() ").append(bqcScanError.msg);
			if (resumeState == -1)
				return;
			if (isFinishing())
				return;
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					showErrorDialog(getString(R.string.camera_open_error));
					finishWithError(-2, bqcScanError.msg);
				}
			});

		}

		@Override
		public final void qJ() {
			if (ScanActivity.this.resumeState == -1) {
				return;
			}
		}

		// While resumed and not finishing, shows the scan region on the UI thread.
		@Override
		public final void qK() {
			if (ScanActivity.this.resumeState == -1) {
				return;
			}
			if (ScanActivity.this.isFinishing()) {
				return;
			}
			ScanActivity.this.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					ScanActivity.this.showScanRegion();
				}
			});
		}

		// While not paused and a camera exists, calls the controller's qP again.
		@Override
		public final void ql() {
			if (ScanActivity.this.resumeState == -1) {
				return;
			}
			if (ScanActivity.this.camera != null) {
				ScanActivity.this.cameraController.qP();
			}
		}

	};

	/**
	 * Only SCAN_MA gets a callback; any other type yields null. The callback's a() sets paused and
	 * disables the scanner before delivering, so one decode ends the session. A null result
	 * reports -4 with the no-code text; otherwise the acH array goes to handleResults. aP forwards
	 * its value to the top view's scan state.
	 */
	@Override
	public final com.alipay.mobile.bqcscanservice.b_2.a_2 createCallback(ScanType scanType) {
		return scanType == ScanType.SCAN_MA ? new MaScanCallback() {
			@Override
			public final void a(com.alipay.mobile.mascanengine.f maResult) {
				paused = true;
				if (scanController != null) {
					scanController.disableScan();
				}
				if (maResult == null) {
					String errorText = getResources().getString(R.string.img_no_ma);
					finishWithError(-4, errorText);
				} else {
					MaScanResult[] result = maResult.acH;
					handleResults(result);
				}
				// Wrapping maResult in a one-element array means a null result still reaches
				// reportResults as [null], which then takes the placeholder branch.
				reportResults(Arrays.asList(maResult).toArray(new c_2[0]));
			}

			@Override
			public final void aP(int value) {
				if (topView != null) {
					topView.updateScanState(value);
				}
			}
		} : null;
	}

	/**
	 * Only the first result is delivered; a null or empty array reports -4 with the no-code text.
	 * Any Throwable thrown here is reported as code 0 with its message.
	 */
	private void handleResults(MaScanResult[] results) {
		try {
			if (results != null && results.length != 0) {
				finishWithResult(results[0]);
				return;
			}
			finishWithError(-4, getResources().getString(R.string.img_no_ma));
		} catch (Throwable th) {
			finishWithError(0, th.getMessage());

			new StringBuilder("notifyCallback error: ").append(th.getMessage());
		}
	}

	/**
	 * Posts to the UI thread, so it works from engine or executor threads. The proxy delivers only
	 * the first report, so later calls just finish the activity.
	 */
	private void finishWithResult(final MaScanResult result) {
		runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				BarcodeScanner.getInstance().proxyCallback.onSuccess(result);
				finish();
			}
		});
	}

	/**
	 * Works like finishWithResult, but for failures. Codes passed in this file are -2 for a camera
	 * error, -3 for denied permission, -4 when no code is found and 0 for an exception;
	 * onBackPressed reports -1 directly.
	 */
	private void finishWithError(final int errorCode, final String errorMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				BarcodeScanner.getInstance().proxyCallback.onFailure(errorCode, errorMessage);
				finish();
			}
		});
	}


	/**
	 * Reports -1 with the cancel text after the superclass finishes the activity; if a result was
	 * already delivered, the proxy drops this report.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BarcodeScanner.getInstance().proxyCallback.onFailure(-1, getResources().getString(R.string.cancel));
	}

	/**
	 * Code 1 is the camera request from onCreate. On grant, scanning starts as it does in
	 * onCreate, but autoStart is not set. On denial or empty arrays, a dialog shows unless the
	 * activity is finishing, and -3 is reported with an empty message. Code 2 only shows a toast
	 * when read-storage permission is denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			if (permissions.length > 0 && Manifest.permission.CAMERA.equals(permissions[0])
					&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				cameraPermissionGranted = true;
				try {
					startCameraScan();
				} catch (Exception e) {
					new StringBuilder("autoStartScan: Exception ").append(e.getMessage());
				}
			} else {
				if (!isFinishing()) {
					showErrorDialog(getString(R.string.camera_no_permission));
				}
				finishWithError(-3, "");
			}
		} else {
			if (requestCode == 2) {
				if (permissions.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
					if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(this, "未赋予权限", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Adds the frame-callback flag to the base parameters and passes them all to P; au(true) is
	 * skipped while scanning is set.
	 */
	private void configureCamera() {
		Map<String, Object> buildCameraParams = buildCameraParams();
        buildCameraParams.put("key_support_frame_callback", "yes");
		cameraController.P(buildCameraParams);
		if (!scanning) {
			camera.au(true);
		}
	}

	/**
	 * All values are strings. A new map is built on each call, so configureCamera can add keys to
	 * it.
	 */
	private static Map<String, Object> buildCameraParams() {
		Map<String, Object> map = new HashMap<>();
		map.put("support_picture_size", "no");
		map.put("enable_compatible", "no");
		map.put("merge_camera_param", ",,,,yes,,no,wx,,");
		return map;
	}

	/**
	 * Undoes the paused state after a result. Without a scanController nothing changes, paused
	 * included.
	 */
	public final void resumeScanning() {
		if (scanController != null) {
			scanController.enableScan();
			paused = false;
		}
	}

	/**
	 * Restarts scanning only after a pause cycle, in an activity that began with permission.
	 * Example: onCreate with permission sets the flag true; the first onResume skips the restart;
	 * onPause clears the flag; the next onResume restarts. A result that set paused blocks the
	 * restart.
	 */
	@Override
	public void onResume() {
		super.onResume();
		resumeState = 1;
		if (scanController == null) {
			scanController = new ScanHandler();
			scanController.setCamera(camera);
		}
		if (!cameraPermissionGranted
				&& !paused
				&& topView != null
				&& autoStart) {
			try {
				startCameraScan();
			} catch (Throwable e) {
				new StringBuilder("autoStartScan: Exception ").append(e.getMessage());
			}
		}
	}

	/**
	 * Setting resumeState to -1 silences the engine callbacks, and clearing
	 * cameraPermissionGranted lets onResume restart scanning.
	 */
	@Override
	public void onPause() {
		super.onPause();
		resumeState = -1;
		cameraPermissionGranted = false;
		if (autoStart) {
			// Stopped here only when autoStart is set, matching the restart condition in onResume.
			cameraController.qR();
			scanController.disableScan();
		}
		if (camera != null && cameraController!= null) {
			// Passes the last frame id seen, or -1 if H never ran.
			cameraController.I(lastFrameId);
		}
		if (scanController != null) {
			// Runs on the ScanHandler's thread after the work already queued there.
			scanController.handler.post(new ScanHandler.PauseTask(scanController));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (camera != null) {
			camera.pK();
		}
		// Clears the global bridge installed in onCreate.
		com.alipay.ma.b_2.XS = null;
		if (scanController != null) {
			// Both tasks go to the same handler in order, so the thread quits only after
			// DestroyTask has run.
			scanController.handler.post(new ScanHandler.DestroyTask(scanController));
			final ScanHandler handlerToQuit = scanController;
			scanController.handler.post(new Runnable() {
				@Override
				public final void run() {
					handlerToQuit.handlerThread.quit();
				}
			});

		}
		// With activity null, onActivityResult no longer starts decodes and reportResults shows
		// nothing.
		if (topView != null) {
			topView.activity = null;
		}
		if (scanHelper != null) {
			scanHelper.activity = null;
		}
		// Shuts down the static pool created in onCreate, interrupting any running decode; the
		// field is nulled only when shutdownNow returns normally.
		if (ScanExecutor.executor != null) {
			if (!ScanExecutor.executor.isShutdown()) {
				try {
					ScanExecutor.executor.shutdownNow();
					Logger.d("ScanExecutor", new String[]{"Shutdown Successfully : "});
					ScanExecutor.executor = null;
				} catch (Throwable unused) {
					Logger.e("ScanExecutor", new String[]{"Shutdown executor failed"});
				}
			}
		}
	}

	/**
	 * A cancelled pick with no data is ignored. The code 2 album pick is decoded on ScanExecutor,
	 * and only while the top view is still attached to this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (requestCode == 2) {
			Uri uri = data.getData();
			if (topView != null && topView.activity != null) {
				ToolScanTopView.ImageDecodeTask task = new ToolScanTopView.ImageDecodeTask(topView, uri);
				if (ScanExecutor.executor != null) {
					ScanExecutor.executor.execute(task);
				} else {
					new Throwable();
				}
			}
		}
	}


	/**
	 * Not shown once the activity is finishing; OK finishes it. Callers still report the error
	 * themselves, which also finishes the activity.
	 */
	private void showErrorDialog(String msg) {
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Does nothing unless DebugUtil is debuggable and the top view is attached. Builds a JSON
	 * array with one entry per code for acH results or direct MaScanResult items. It adds a single
	 * no-code entry when the input is null or empty, and a placeholder entry for any other
	 * element, then shows the array indented by 2 spaces.
	 */
	private void reportResults(c_2[] results) {
		ToolScanTopView topView = this.topView;
		if (topView != null && DebugUtil.isDebuggable() && topView.activity != null) {
			JSONArray array = new JSONArray();
			if (results == null || results.length == 0) {
				JSONObject item = new JSONObject();
				try {
					item.put("text", topView.getResources().getString(R.string.img_no_ma));
					array.put(item);
				} catch (Exception ignored) {
				}
			} else {
				for (c_2 r : results) {
					try {
						if (r instanceof com.alipay.mobile.mascanengine.f) {
							for (MaScanResult result : ((com.alipay.mobile.mascanengine.f) r).acH) {
								JSONObject item = new JSONObject();
								item.put("type", result.type.toString());
								item.put("text", result.text);
								// QR entries here also carry version, level, bit errors, strategy,
								// charset and the rect when present.
								if (result.type == MaScanType.QR) {
									item.put("version", result.version);
									item.put("level", String.valueOf(result.ecLevel));
									item.put("bitErrors", result.bitErrors);
									item.put("strategy", result.strategy);
                                    item.put("charset", result.charset);
									if (result.rect != null) {
										item.put("rect", result.rect.toString());
									}
								}
								array.put(item);
							}
						} else if (r instanceof MaScanResult) {
							MaScanResult result = (MaScanResult) r;
							JSONObject item = new JSONObject();
							item.put("type", result.type.toString());
							item.put("text", result.text);
							if (result.type == MaScanType.QR) {
								item.put("version", result.version);
								item.put("level", String.valueOf(result.ecLevel));
								item.put("bitErrors", result.bitErrors);
								item.put("strategy", result.strategy);
								if (result.rect != null) {
									item.put("rect", result.rect.toString());
								}
							}
							array.put(item);
						} else {
							JSONObject item = new JSONObject();
							item.put("result", "未识别到码");
							array.put(item);
						}

					} catch (Exception ex) {
						// A failing item is logged and skipped, and the other items are still
						// reported.
						Logger.e("ToolScanTopView", new String[]{ex.getMessage()});
					}
				}
			}
			String desc;
			try {
				// Falls back to compact JSON if pretty-printing throws.
				desc = array.toString(2);
			} catch (JSONException ex) {
				desc = array.toString();
			}
			topView.showDebugInfo(desc);
		}
	}

	/**
	 * Runs on the UI thread from qK. It measures the active preview view and starts the ray
	 * animation once. It computes cropRect from pH and that size on the first call, then passes
	 * cropRect to e and the top view's scan region to f on every call.
	 */
	private void showScanRegion() {
		int width, height;
		if (!useNewSurface) {
			width = textureView.getWidth();
			height = textureView.getHeight();
		} else {
			width = surfaceView.getWidth();
			height = surfaceView.getHeight();
		}
		ScanRayView rayView = this.topView.scanRayView;
		rayView.setVisibility(View.VISIBLE);
		// The null check keeps the animation from restarting on repeated calls. It scales the ray
		// vertically from 0 to full height over 3 s, repeating forever.
		if (rayView.scaleAnimation == null) {
			rayView.scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
			rayView.scaleAnimation.setDuration(3000L);
			rayView.scaleAnimation.setFillAfter(true);
			rayView.scaleAnimation.setRepeatCount(Animation.INFINITE);
			rayView.scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			rayView.startAnimation(rayView.scaleAnimation);
		}
		// Computed only once; a later call with a resized view reuses the first rectangle.
		if (cropRect == null) {
			cropRect = topView.computeCropRect(camera.pH(), width, height);
			float cropWidth = topView.getCropWidth();
			new StringBuilder("cropWidth: ").append(cropWidth);
		}
		camera.e(cropRect);
		Rect scanRegion = this.topView.getScanRegion();
		camera.f(scanRegion);
	}


}
