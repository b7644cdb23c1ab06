/*
 * Checks the plugin on the ump_base_plugin channel on a plain FlutterEngine that has the generated
 * plugins registered. With a callbackId in the arguments, the plugin answers null at once and
 * later sends the data back as an onInvokeCallback call on the same channel. The test catches that
 * call by setting its own handler for the Dart side. Without a callbackId the plugin answers
 * directly.
 */
package com.uc.platform.flutter.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.uc.flutter.boost.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** A call carrying a callbackId is answered with null at once and its data comes later as onInvokeCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFlutterPluginTest {

    @Test
    public void callbackCallsAnswerNullThenSendTheDataBack() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);
        final List<Object> callbacks = new ArrayList<>();
        // Stands in for Dart: it records each incoming method and its arguments, in order, and
        // answers null.
        DartSide.channel(engine, "ump_base_plugin").setMethodCallHandler((call, result) -> {
            callbacks.add(call.method);
            callbacks.add(call.arguments);
            result.success(null);
        });
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", 7);

        DartSide.Answer answer = DartSide.invoke(engine, "ump_base_plugin", "getPlatformVersionAsync", args);

        assertNull(answer.value);
        assertTrue(callbacks.isEmpty());
        // The callback is absent until main-looper work runs. Idling 5 s of looper time lets both
        // queued and delayed main-thread work fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("onInvokeCallback", callbacks.get(0));
        Map<?, ?> sent = (Map<?, ?>) callbacks.get(1);
        // The sent map echoes the callbackId (7) and nests the version under data, e.g.
        // {callbackId=7, data={version=Android 13}}.
        assertEquals(7, sent.get("callbackId"));
        assertEquals("Android " + Build.VERSION.RELEASE, ((Map<?, ?>) sent.get("data")).get("version"));
    }

    @Test
    public void callsWithoutCallbackIdAreAnsweredDirectly() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        GeneratedPluginRegistrant.registerWith(engine);

        assertEquals("Android " + Build.VERSION.RELEASE,
                DartSide.invoke(engine, "ump_base_plugin", "getPlatformVersion", null).value);
        // A method name the plugin does not handle, such as getOther, answers NOT_IMPLEMENTED.
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.invoke(engine, "ump_base_plugin", "getOther", null).value);
    }
}
