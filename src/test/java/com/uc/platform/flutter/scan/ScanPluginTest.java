package com.uc.platform.flutter.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quaretor.barcode.ScanActivity;
import com.uc.flutter.boost.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** Dart's "scan" on ump_barcode_scan opens the scan page; on a host without a camera it answers the open error (-2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanPluginTest {

    @Test
    public void scanWithoutCameraAnswersTheOpenError() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FlutterEngine engine = new FlutterEngine(app);
        GeneratedPluginRegistrant.registerWith(engine);
        List<Map<?, ?>> callbacks = new ArrayList<>();
        DartSide.channel(engine, "ump_barcode_scan").setMethodCallHandler((call, result) -> callbacks.add((Map<?, ?>) call.arguments));

        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", 7);
        args.put("data", new HashMap<>());
        DartSide.invoke(engine, "ump_barcode_scan", "scan", args);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ScanActivity> page = Robolectric.buildActivity(ScanActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.get().isFinishing());
        assertEquals(1, callbacks.size());
        assertEquals(7, callbacks.get(0).get("callbackId"));
        Map<?, ?> data = (Map<?, ?>) callbacks.get(0).get("data");
        assertEquals(false, data.get("isSucc"));
        assertEquals(-2, data.get("errorReason"));
    }
}
