package com.uc.platform.flutter.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaretor.barcode.ScanActivity;
import com.uapp.chihuo.R;
import com.uc.flutter.boost.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * Dart's "scan" on ump_barcode_scan opens the scan page; the code it finds (in a picture picked from the album or
 * in a camera frame) is answered to Dart, a picture without one answers -4; on a host without a camera the page
 * answers the open error (-2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each map is the arguments of a call back on ump_barcode_scan, with the shape {callbackId,
     * data}.
     */
    private final List<Map<?, ?>> callbacks = new ArrayList<>();

    /** The device: a back camera, the camera permission held. */
    public static void cameraGranted(Application app) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is the back camera. A test that adds no CameraInfo leaves the host without a
        // camera, so the page fails to open one.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The code's modules (true: dark), as ZXing's encoder draws it at that size with its quiet zone. */
    private static BitMatrix qr(String text, int width, int height) throws Exception {
        // The module at column x, row y is read with get(x, y).
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
    }

    /** A picture in the album: the QR code of the text, or a plain white one for null. */
    public static File albumPicture(Application app, String text) throws Exception {
        // The 300×300 pixels are stored row by row, so index i is x = i % 300, y = i / 300.
        int[] pixels = new int[300 * 300];
        Arrays.fill(pixels, 0xFFFFFFFF);
        BitMatrix code = text == null ? null : qr(text, 300, 300);
        // With null text the picture stays all white, so it holds no code to decode.
        for (int i = 0; code != null && i < pixels.length; i++) {
            pixels[i] = code.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // nanoTime gives each picture its own file name, so a second pick never reuses the first
        // file.
        File file = new File(app.getCacheDir(), "album-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The user taps the album button on the scan page and picks the picture. */
    public static void pickFromAlbum(ScanActivity page, File picture) {
        page.findViewById(R.id.scan_album).performClick();
        // The album button asks for a picture with ACTION_GET_CONTENT, and the pick comes back as
        // the file's Uri.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Runs the main looper (the decode runs on the scan page's executor) till the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The test waits up to 500 rounds of looper idle plus 10 ms of sleep (about 5 s), because
        // the decode runs off the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The final assert makes a timeout fail the test instead of letting it continue.
        assertTrue(condition.getAsBoolean());
    }

    /** Dart's scan call through the registered plugin; returns the scan page it opened, set up. */
    private ActivityController<ScanActivity> scan(int callbackId) {
        FlutterEngine engine = new FlutterEngine(app);
        GeneratedPluginRegistrant.registerWith(engine);
        // This handler stands in for Dart and records the arguments of each call back.
        DartSide.channel(engine, "ump_barcode_scan").setMethodCallHandler((call, result) -> callbacks.add((Map<?, ?>) call.arguments));
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", callbackId);
        args.put("data", new HashMap<>());
        DartSide.invoke(engine, "ump_barcode_scan", "scan", args);
        // The scan call starts ScanActivity; the page is built from that same intent, so it
        // receives the callbackId.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ScanActivity> page = Robolectric.buildActivity(ScanActivity.class, started).setup();
        // Work the page posts while starting runs before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private Map<?, ?> answer(int index) throws InterruptedException {
        waitFor(() -> callbacks.size() > index);
        return (Map<?, ?>) callbacks.get(index).get("data");
    }

    @Test
    public void scanWithoutCameraAnswersTheOpenError() throws Exception {
        // The permission is held but no camera is added, so opening fails, the page finishes and
        // answers -2.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> page = scan(7);

        assertTrue(page.get().isFinishing());
        // Exactly one call back arrives, and it carries the call's id.
        assertEquals(1, callbacks.size());
        assertEquals(7, callbacks.get(0).get("callbackId"));
        Map<?, ?> data = answer(0);
        assertEquals(false, data.get("isSucc"));
        assertEquals(-2, data.get("errorReason"));
    }

    @Test
    public void pickedPictureAnswersItsCodeAndOneWithoutACodeAnswersMinus4() throws Exception {
        cameraGranted(app);
        ScanActivity page = scan(8).get();
        // the camera opened and its preview shows the scan region: the page waits for a code
        assertFalse(page.isFinishing());
        assertTrue(callbacks.isEmpty());

        pickFromAlbum(page, albumPicture(app, "chihuo://shop/42"));
        Map<?, ?> data = answer(0);
        assertEquals(true, data.get("isSucc"));
        assertEquals("QRCode", data.get("type"));
        assertEquals("chihuo://shop/42", data.get("content"));
        assertTrue(page.isFinishing());

        // The second scan opens a new page, so its answer is at index 1.
        pickFromAlbum(scan(9).get(), albumPicture(app, null));
        data = answer(1);
        assertEquals(false, data.get("isSucc"));
        assertEquals(-4, data.get("errorReason"));
        assertEquals(app.getString(R.string.img_no_ma), data.get("errorMessage"));
    }

    @Test
    public void cameraFrameHoldingACodeAnswersItsText() throws Exception {
        cameraGranted(app);
        ScanActivity page = scan(10).get();
        // the camera delivers a preview frame (NV21: luminance, then the colour plane) that shows a QR code
        Camera camera = ReflectionHelpers.getField(page.camera, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width × height luminance bytes plus half as many colour bytes; for
        // example, 640×480 gives 307,200 + 153,600 = 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral value for the colour bytes; the luminance bytes are overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        BitMatrix code = qr("chihuo://dish/7", size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            // 16 and 235 are the video-range luminance levels for black and white.
            frame[i] = code.get(i % size.width, i / size.width) ? (byte) 16 : (byte) 235;
        }
        // The frame is handed to the page's preview callback as the camera would deliver it.
        shadowOf(camera).invokePreviewCallback(frame);

        Map<?, ?> data = answer(0);
        assertEquals(true, data.get("isSucc"));
        assertEquals("chihuo://dish/7", data.get("content"));
        assertTrue(page.isFinishing());
    }
}
