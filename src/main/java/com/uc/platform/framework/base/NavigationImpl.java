/*
 * A FragmentEnvironment that holds no state of its own. It forwards navigation to the
 * FragmentRouter singleton and event calls to the EventDispatcher singleton. Fragment starts pass
 * null and false, then 0, or 2 in openPageWithOptions. The static helpers let callers open a
 * fragment by route, by instance or by name without an environment object. readJson consumes a
 * JSON object and discards every value, since the class has no fields to fill.
 */
package com.uc.platform.framework.base;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.events.EventDispatcher;

import java.io.IOException;

public class NavigationImpl implements FragmentEnvironment {

    @Override
    public final Activity getCurrentActivity() {
        // Returns AppContext's top activity, not an activity tied to the caller.
        return AppContext.getInstance().getTopActivity();
    }

    @Override
    public final void sendEvent(String eventName, Bundle params) {
        // The event name is used as a fragment name and started through the router, not passed to
        // EventDispatcher.
        FragmentRouter.getInstance().startFragmentByName(eventName, params, null, false, 0);
    }

    @Override
    public final void navigate(String fragmentName, Bundle params, Bundle options) {
        // Builds the fragment from its name first, then starts it with the extra options Bundle.
        FragmentRouter.getInstance()
            .startFragmentWithOptions(FragmentRouter.createFragment(fragmentName), params, null, false, 0, options);
    }

    public static void launchRoute(String routePath, Bundle params) {
        Object route = ARouter.getInstance().build(routePath).with(params).navigation();
        // ARouter navigation can return a fragment instance for a route. Only a BaseFragment
        // result is started; any other result, including null, is dropped.
        if (route instanceof BaseFragment) {
            FragmentRouter.getInstance().startFragment((BaseFragment) route, params, null, false, 0);
        }
    }

    public static void openFragment(BaseFragment fragment,Bundle bundle){
        FragmentRouter.getInstance().startFragment(fragment, bundle, null, false, 0);
    }
    
    public static void openPageWithOptions(String route, Bundle args, boolean toggle, int optionsStatus) {
        // Starts the fragment by name with 2 as the last argument, where the other starts pass 0.
        FragmentRouter.getInstance()
            .startFragmentByName(route, args, null, false, 2);
    }


    @Override
    public final void send(String eventName) {
        EventDispatcher.getInstance().send(eventName);
    }
    @Override
    public final void post(String eventName, Bundle bundleData) {
        EventDispatcher.getInstance().post(eventName, bundleData);
    }
    @Override
    public final void postDelayed(String eventName, long delayMillis) {
        EventDispatcher.getInstance().postDelayed(eventName, delayMillis);
    }
    @Override
    public final void postDelayedWithData(String eventName, Bundle bundleData,
        long delayMillis) {
        EventDispatcher.getInstance().postDelayedWithData(eventName, bundleData, delayMillis);
    }
    @Override
    public final void dispatch(String event, Bundle params) {
        EventDispatcher.getInstance().dispatch(event, params);
    }

    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The field index is still read so the reader moves past each name before its value is
            // skipped.
            fieldReader.nextFieldIndex(reader);
            reader.skipValue();
        }
        reader.endObject();
    }

}
