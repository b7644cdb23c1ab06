/*
 * Exposes a Flutter method channel that lets Dart ask the app to send its task to the background,
 * and reports success only when the top activity from AppContext is live and is the root of its
 * task. A JSON reader hook rebuilds an instance from an object whose values are all discarded, for
 * use by the matching type adapter.
 */
package com.uc.flutter.appmanager;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.uc.platform.framework.base.app.AppContext;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

public class AppManagerPlugin implements FlutterPlugin, MethodCallHandler {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(),
                "uc.flutter.io/app_manager");
        // The handler is a fresh instance, not this one; the class holds no fields, so either
        // behaves the same.
        channel.setMethodCallHandler(new AppManagerPlugin());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if ("moveToBackground".equals(call.method)) {
            Activity topActivity = AppContext.getInstance().getTopActivity();
            // Three cases get the same "fail" error and no move is tried: there is no top
            // activity, it is already finishing, or it is not the root of its task.
            if (topActivity == null || topActivity.isFinishing() || !topActivity.isTaskRoot()) {
                result.error("fail", "fail moveToBackground", null);
                return;
            }
            // The result is reported as Boolean.TRUE without checking the boolean that
            // moveTaskToBack returns.
            topActivity.moveTaskToBack(true);
            result.success(Boolean.TRUE);
        } else {
            // Every other method name is reported as not implemented, which the Dart caller sees
            // as a MissingPluginException.
            result.notImplemented();
        }
    }

    // No serialized fields: every value is skipped.
    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            // The field index is read only to move past the name; the value after it is then
            // skipped.
            optimizedJsonReader.nextFieldIndex(reader);
            reader.skipValue();
        }

        reader.endObject();
    }
}
