package com.uc.platform.app.base.route;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.google.gson.Gson;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkParser;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.app.base.booter.LinkActionRouter;
import com.uc.platform.flutter.ump_pre_render_plugin.FlutterPluginHost;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

@Keep
@AutoService(IPageRouter.class)
public class PageRouter implements IPageRouter {

    /**
     * Minimum spacing between two openPageByUrl dispatches, in milliseconds of uptime.
     */
    private static final int SAFE_INTERVAL = 1000;


    /**
     * Uptime of the latest openPageByUrl call; it is static, so every instance and thread
     * throttles against the same reading.
     */
    private static volatile long sLastTimeOpen;

    /**
     * Does nothing when no IPageRouter is registered; otherwise opens with no JSON payload.
     */
    public static void openPageWithParams(String url, Map<String, Object> params) {
        IPageRouter locator = ServiceLocator.getInstance().getService(IPageRouter.class);
        if (locator != null) {
            locator.openPageByUrl(url, null, params);
        }
    }

    public static void openPageWithParams(String url, String jsonStr, Map<String, Object> params) {
        IPageRouter locator = ServiceLocator.getInstance().getService(IPageRouter.class);
        if (locator != null) {
            locator.openPageByUrl(url, jsonStr, params);
        }
    }

    /**
     * The URL a navigation entry opens: routes (/flutter/..., /native/..., router paths) and
     * chihuo:// links stay as they are; a web address becomes a chihuo:// open_url link, which
     * opens it in the web container. Null or empty gives the same back.
     */
    public static String getTargetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return "chihuo://open?action=open_url&url=" + Uri.encode(Uri.encode(url));
        }
        return url;
    }

    /**
     * Copies every entry into the bundle as a string: nested maps are serialized to JSON with
     * Gson, and all other values go through toString. Does nothing if either argument is null.
     */
    private static void map2Bundle(HashMap<String, Object> map, Bundle bundle) {
        if (map != null && bundle != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof Map) {
                    bundle.putString(entry.getKey(), new Gson().toJson(entry.getValue()));
                } else {
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
    }


    @Override
    public void openPageByUrl(@NonNull String url, Map<String, Object> params) {
        openPageByUrl(url, null, params);
    }

    @Override
    public void openPageByUrl(@NonNull String url, String jsonStr, Map<String, Object> params) {
        long currentTime = SystemClock.uptimeMillis();

        long interval = currentTime - sLastTimeOpen;

        // The timestamp is recorded before the decision, so it holds this call's time, not the
        // time a delayed open will actually run.
        sLastTimeOpen = currentTime;

        // Opens that follow the previous one too closely are postponed until the interval has passed
        if (interval > 0 && interval < SAFE_INTERVAL) {
            // Example: a previous call at 10,000 ms and this one at 10,300 ms give an interval of
            // 300, so the open runs after 700 ms, at about 11,000. Two calls in the same
            // millisecond give an interval of 0 and are not delayed.
            BackgroundExecutor.postDelayed(2, () -> innerOpenPageByUrl(url, jsonStr, params),
                    SAFE_INTERVAL - interval);
            return;
        }

        innerOpenPageByUrl(url, jsonStr, params);
    }

    /**
     * Skips the throttle in openPageByUrl and goes straight to the optional delay set by the
     * params.
     */
    @Override
    public void openPageByUcLink(@NonNull String url, String jsonStr, Map<String, Object> params) {
        innerOpenPageByUrl(url, jsonStr, params);
    }

    @Override
    public void popToHomePage() {
        Intent intent = new Intent(AppContext.getInstance().mContext, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward, finishes the
        // activities above it and hands the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppContext.getInstance().getTopActivity().startActivity(intent);
    }

    private void innerOpenPageByUrl(@NonNull String url, String jsonStr, Map<String, Object> params) {
        boolean delayed = false;
        // Only the presence of the key turns the delay on; its value just sets the length.
        if (params != null && params.containsKey("UMP_ROUTE_DELAYED")) {
            delayed = true;
        }

        if (delayed) {
            long delayedMs = 500L;
            try {
                // A String value such as "1200" gives 1200 ms; a non-String value, or text that
                // fails to parse, leaves the default of 500 ms.
                Object obj = params.getOrDefault("UMP_ROUTE_DELAYED", "500");
                if (obj instanceof String) {
                    delayedMs = Long.parseLong((String) obj);
                }
            } catch (Exception ignore) {
            }

            BackgroundExecutor.postDelayed(2, new Runnable() {
                @Override
                public final void run() {
                    PageRouter.this.innerOpenPageByUrlHandler(url, jsonStr, params);
                }
            }, delayedMs);
        } else {
            innerOpenPageByUrlHandler(url, jsonStr, params);
        }
    }

    /**
     * Chooses the target by URL prefix, checked in order, so a /flutter/ URL never reaches the
     * /native branch.
     */
    private void innerOpenPageByUrlHandler(@NonNull String url, String jsonStr, Map<String, Object> params) {
        NavigationImpl navigation = new NavigationImpl();
        if (url.startsWith("/flutter/")) {
            FlutterPluginHost.PreRenderManager.getInstance().preRender(url, jsonStr, params);
            Bundle bundle = FlutterBundleHelper.createBundle(url, jsonStr, params);
            // If UMP_ROUTE_PRESENT is present, the page goes to the full-dialog Flutter fragment
            // route; otherwise it goes to the multi Flutter fragment route.
            if (params != null && params.containsKey("UMP_ROUTE_PRESENT")) {
                navigation.sendEvent("/flutter/fullDialogFlutterFragment", bundle);
            } else {
                navigation.sendEvent("/flutter/multiFlutterFragment", bundle);
            }
        } else if (url.startsWith("/native")) {
            FlutterPluginHost.PreRenderManager.getInstance().preRender(url, jsonStr, params);
            Bundle bundle = new Bundle();
            map2Bundle((HashMap<String, Object>) params, bundle);
            // Strip the "/native" prefix
            String route = url.substring(7);
            // Example: /native/fragment/MessageTab leaves /fragment/MessageTab, which dispatches a
            // home-tab switch with index "2".
            if (TextUtils.equals(route, "/fragment/HomeTab")) {
                bundle.putString("__home_tab_index__", "0");
                navigation.dispatch("event_switch_home_tab", bundle);
            } else if (TextUtils.equals(route, "/fragment/MessageTab")) {
                bundle.putString("__home_tab_index__", "2");
                navigation.dispatch("event_switch_home_tab", bundle);
            } else if (TextUtils.equals(route, "/fragment/Tabbar")) {
                // Tabbar moves the caller's index param to the key the tab switch reads; if the
                // param is absent, the value stored is null.
                String index = bundle.getString("index");
                bundle.remove("index");
                bundle.putString("__home_tab_index__", index);
                navigation.dispatch("event_switch_home_tab", bundle);
            } else {
                // Any other native route is launched with all params as string extras.
                NavigationImpl.launchRoute(route, bundle);
            }
        } else if (url.startsWith("chihuo://")) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                UCLink ucLink = UCLinkParser.parseUCLink(uri);
                if (ucLink != null) {
                    try {
                        // The parsed link goes to LinkActionRouter; a URI that the parser can't
                        // turn into a link is dropped without error.
                        LinkActionRouter.route(ucLink);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Everything else is treated as a router path; any failure, including one while
            // building the bundle, is only printed.
            try {
                Bundle bundle = new Bundle();
                map2Bundle((HashMap<String, Object>) params, bundle);
                NavigationImpl.launchRoute(url, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
