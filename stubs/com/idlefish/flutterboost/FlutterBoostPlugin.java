// Stand-in for FlutterBoost's plugin (com.idlefish.flutterboost, not served): the route channel between native
// containers and the Dart side. Dart asks for a native page with "pushNativeRoute" {pageName, arguments, uniqueId},
// which goes to the delegate; its answer is the page's result ("ActivityResult" of the result intent, or null),
// handed back when the container that showed then gets that page's result. Dart closes a container with "popRoute"
// or "closePage" {uniqueId, result}: its activity finishes, with the result as its "ActivityResult" extra. Native
// pushes a container's page with a(...) ("pushRoute") when the container first shows, and pops one with "popRoute".
package com.idlefish.flutterboost;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.containers.a_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class FlutterBoostPlugin implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "flutter_boost";
    private static final String RESULT_KEY = "ActivityResult";
    private final MethodChannel channel;
    private final Delegate delegate;
    /** The live containers by unique id, and the answers to pushNativeRoute that wait for a page's result. */
    private final Map<String, a_2> containers = new HashMap<>();
    private final Map<String, MethodChannel.Result> waiting = new HashMap<>();
    private String shown;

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
            if (shown == null) {
                result.success(null);
            } else {
                answer(shown, null);
                waiting.put(shown, result);
            }
            delegate.pushNativeRoute((String) call.argument("pageName"),
                    arguments != null ? arguments : new HashMap<String, Object>(), (String) call.argument("uniqueId"));
        } else if ("popRoute".equals(call.method) || "closePage".equals(call.method)) {
            a_2 container = containers.get((String) call.argument("uniqueId"));
            Activity activity = container != null ? container.getActivity() : null;
            Map<String, Object> back = call.argument("result");
            if (activity != null) {
                if (back != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_KEY, new HashMap<>(back)));
                }
                activity.finish();
            }
            result.success(activity != null);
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

    /** A container shows: the first time, its page is pushed on the Dart side. */
    public void onContainerShown(a_2 container) {
        shown = container.containerId();
        if (containers.put(shown, container) == null) {
            a(shown, container.getUrl(), container.DB(), null);
        }
    }

    /** The page a container opened has closed: its result answers the Dart page's pushNativeRoute. */
    public void onContainerResult(a_2 container, Intent data) {
        Serializable back = data != null ? data.getSerializableExtra(RESULT_KEY) : null;
        answer(container.containerId(), back instanceof Map ? back : null);
    }

    public void onContainerDestroyed(a_2 container) {
        String id = container.containerId();
        answer(id, null);
        containers.remove(id);
        if (id.equals(shown)) {
            shown = null;
        }
    }

    private void answer(String containerId, Object back) {
        MethodChannel.Result result = waiting.remove(containerId);
        if (result != null) {
            result.success(back);
        }
    }
}
