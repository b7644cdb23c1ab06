/*
 * Starts the app's controllers and swaps in a minimal FragmentEnvironment whose posts go straight
 * to the controller center. Each post is followed by idling the main looper, so any dispatch the
 * center queues there finishes before the controller's observer message is read. The message
 * bundle carries the event name under key_event_name and the posted data under key_bundle_data.
 * The last step posts an unregistered event and checks that the message still holds the previous
 * one.
 */
package com.uc.platform.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.controller.ControllerCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WebContainerController takes the web_jsapi_* events it is registered for (as ControllerInitTask
 *  registers it) and hands them, with their data, to the web container page that observes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebContainerControllerTest {

    /** The app's environment hands posted events to the controller center, as the navigation does. */
    static final class Environment implements FragmentEnvironment {
        /**
         * Only send, post and dispatch forward events; navigation, sendEvent and the delayed posts
         * do nothing, and there is no current activity.
         */
        @Override public Activity getCurrentActivity() { return null; }
        @Override public void navigate(String url, Bundle requestData, Bundle options) { }
        @Override public void sendEvent(String url, Bundle requestData) { }
        @Override public void send(String eventName) { post(eventName, null); }
        /**
         * Calls onEvent on the caller's thread with the bundle exactly as given.
         */
        @Override public void post(String eventName, Bundle bundleData) { ControllerCenter.SingletonHolder.getInstance().onEvent(eventName, bundleData); }
        @Override public void postDelayed(String eventName, long delayMillis) { }
        @Override public void postDelayedWithData(String eventName, Bundle bundleData, long delayMillis) { }
        @Override public void dispatch(String event, Bundle params) { post(event, params); }
    }

    @Test
    public void webJsapiEventsReachTheWebContainerPage() {
        TestHost.startControllers();
        ControllerCenter center = ControllerCenter.SingletonHolder.getInstance();
        // Set on the static field before the first post, because each post below goes through
        // ControllerCenter.mEnvironment.
        ControllerCenter.mEnvironment = new Environment();

        Bundle data = new Bundle();
        // windowID 7 and style dark are read back from inside key_bundle_data below.
        data.putInt("windowID", 7);
        data.putString("style", "dark");
        ControllerCenter.mEnvironment.post("web_jsapi_status_bar", data);
        shadowOf(Looper.getMainLooper()).idle();

        BaseController controller = center.getController(WebContainerController.class);
        // getValue gives only the latest message, so each check sees the most recent event that
        // reached the controller.
        Bundle message = controller.getObserverMessage().getValue();
        assertEquals("web_jsapi_status_bar", message.getString("key_event_name"));
        assertEquals(7, message.getBundle("key_bundle_data").getInt("windowID"));
        assertEquals("dark", message.getBundle("key_bundle_data").getString("style"));

        // Reuses the same bundle, so only the event name shows that the second event arrived.
        ControllerCenter.mEnvironment.post("web_jsapi_close", data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("web_jsapi_close", controller.getObserverMessage().getValue().getString("key_event_name"));

        // an event it is not registered for does not reach it
        ControllerCenter.mEnvironment.post("web_jsapi_other", data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("web_jsapi_close", controller.getObserverMessage().getValue().getString("key_event_name"));
    }
}
