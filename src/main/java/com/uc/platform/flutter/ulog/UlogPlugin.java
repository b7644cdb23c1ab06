/*
 * Exposes native logging to Dart over the "ump_ulog_plugin" method channel. "printLog" forwards a
 * tagged message to PlatformLog at the level Dart names, and "triggerUpload" flushes the log
 * appender and asks ULogUploader to upload logs. Each handled call replies once through the
 * channel result, and unknown method names get notImplemented. readFields lets UlogTypeAdapter
 * build an instance from JSON by consuming an object without keeping any of its values.
 */
package com.uc.platform.flutter.ulog;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.rallevo.upload.ULogUploader;
import com.g.util.DateUtils;
import com.uc.platform.base.log.PlatformLog;
import com.uc.sdk.ulog.ULogSetup;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonReader;

public class UlogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(), "ump_ulog_plugin");
        // The handler is a separate new instance, not the attached one; the class has no fields,
        // so nothing is shared between the two.
        channel.setMethodCallHandler(new UlogPlugin());
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("printLog".equals(call.method)) {
            // A missing level defaults to 1, so the message is logged at debug.
            int priority = 1;
            Integer rawLevel = call.argument("level");
            if (rawLevel != null) {
                priority = rawLevel;
            }
            String tag = call.argument("tag");
            String message = call.argument("message");
            // levels sent from Dart: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
            switch (priority) {
                case 0:
                    PlatformLog.v(tag, message);
                    break;
                case 1:
                    PlatformLog.d(tag, message);
                    break;
                case 2:
                    PlatformLog.i(tag, message);
                    break;
                case 3:
                    PlatformLog.w(tag, message);
                    break;
                case 4:
                    PlatformLog.e(tag, message);
                    break;
            }
            result.success("ok");
        } else if ("triggerUpload".equals(call.method)) {
            try {
                PlatformLog.i("UmpUlogPlugin", "feedback start upload ulog");
                ULogSetup.getInstance();
                // The appender is flushed synchronously first, and only then is the upload
                // requested with the current time and a trigger id marking it as feedback.
                ULogSetup.flushAppenderSync();
                Map<String, String> extraParams = new HashMap<>(4);
                extraParams.put("w_triggerid", "feedback");
                ULogUploader.getInstance().uploadLogs(DateUtils.now(), extraParams);
                result.success("ok");
            } catch (Throwable throwable) {
                result.error("triggerUpload fail", throwable.getMessage(), null);
            }
        } else {
            result.notImplemented();
        }
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();

        // no known fields: every value is skipped
        while (reader.hasNext()) {
            optimizedJsonReader.nextFieldIndex(reader);
            reader.skipValue();
        }

        reader.endObject();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
