// Stand-in for FlutterBoost's plugin (com.idlefish.flutterboost, not served): the route channel between native
// containers and the Dart side. Dart asks for a native page with "pushNativeRoute" {pageName, arguments, uniqueId},
// which goes to the delegate; native pushes a Flutter page with a(...) ("pushRoute") and pops one with "popRoute".
package com.idlefish.flutterboost;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class FlutterBoostPlugin implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "flutter_boost";
    private final MethodChannel channel;
    private final Delegate delegate;

    public interface Delegate {
        void pushNativeRoute(String pageName, Map<String, Object> arguments, String uniqueId);
    }

    FlutterBoostPlugin(FlutterEngine engine, Delegate delegate) {
        this.delegate = delegate;
        this.channel = new MethodChannel(engine.getDartExecutor(), CHANNEL);
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("pushNativeRoute".equals(call.method)) {
            Map<String, Object> arguments = call.argument("arguments");
            delegate.pushNativeRoute((String) call.argument("pageName"),
                    arguments != null ? arguments : new HashMap<String, Object>(), (String) call.argument("uniqueId"));
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /** Pushes the Flutter page pageName with its arguments under uniqueId on the Dart side. */
    public void a(String uniqueId, String pageName, Map<String, Object> arguments, MethodChannel.Result callback) {
        Map<String, Object> route = new HashMap<>();
        route.put("uniqueId", uniqueId);
        route.put("pageName", pageName);
        route.put("arguments", arguments);
        channel.invokeMethod("pushRoute", route, callback);
    }

    /** Pops the page shown in the container uniqueId. */
    public void popRoute(String uniqueId) {
        Map<String, Object> route = new HashMap<>();
        route.put("uniqueId", uniqueId);
        channel.invokeMethod("popRoute", route);
    }
}
