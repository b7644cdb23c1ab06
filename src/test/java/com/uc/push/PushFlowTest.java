/*
 * Follows a push message from delivery to notification, tap intent and reported events. It also
 * checks launch-source parsing, channel defaults and the rule that init must come before register.
 * The main test binds the handler service in-process, points uploads at the local records server,
 * registers, and delivers two payloads through the receive service. Notifications and server
 * records are then awaited by polling. The PushManager config field is saved before the negative
 * test blanks it and is restored afterwards.
 */
package com.uc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.uapp.chihuo.server.DataWingsApi;
import com.uc.platform.app.base.booter.stat.LaunchSourceHelper;
import com.uc.platform.app.feature.push.DataWingsSetup;
import com.uc.platform.app.feature.push.PushRegistrar;
import com.uc.push.accs.AccsPushIntentService;
import com.uc.push.dispatcher.PushHandlerService;
import com.uc.push.export.PushManager;
import com.uc.push.notification.ChannelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushFlowTest {

    /** Delivers a message as the agoo SDK does: an intent to the app's message receive service. */
    private static void deliver(Application app, String body) {
        // Extras carry what an incoming message brings: body, source, task id and message id.
        Intent intent = new Intent(app, AccsPushIntentService.class);
        intent.putExtra("body", body);
        intent.putExtra("message_source", "accs");
        intent.putExtra("task_id", "task-1");
        intent.putExtra("id", "agoo-1");
        // handleIntent runs the service's intent handling on the test thread; the idle that
        // follows runs anything it posted to the main looper.
        Robolectric.buildIntentService(AccsPushIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> waitForNotifications(ShadowNotificationManager manager, int count) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; it returns whatever is shown then, so the
        // caller's size assertion reports a shortfall.
        for (int i = 0; i < 100 && manager.getAllNotifications().size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return manager.getAllNotifications();
    }

    @Test
    public void pushMessageShowsNotificationAndItsTapLaunchesWithPushSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataWingsApi.install();
        // The upload URL must point at the local records server before registering, so event
        // reports land where the last loop reads them.
        DataWingsSetup.setUploadUrl(DataWingsApi.uploadUrl());
        // the push messenger service answers the client's bind in this process
        Intent bind = new Intent(app, PushHandlerService.class);
        // Robolectric's bindService then hands the client this service's binder directly, so the
        // bind succeeds inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushHandlerService.class),
                Robolectric.buildService(PushHandlerService.class, bind).create().get().onBind(bind));

        PushRegistrar.register(app);
        // Idling runs registration steps posted to the main looper, including channel creation,
        // before the channel is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadowNm = shadowOf(nm);
        NotificationChannel channel = nm.getNotificationChannel("PUSH");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // a malformed payload is dropped without a notification
        deliver(app, "{not json");
        // then a real one is shown
        deliver(app, "{\"msgId\":\"m-42\",\"title\":\"Lunch\",\"text\":\"New dumplings nearby\",\"style\":1,\"url\":\"chihuo://post/42\"}");

        // Waits for one notification only; asserting exactly one then shows that the malformed
        // payload added none.
        List<Notification> shown = waitForNotifications(shadowNm, 1);
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("PUSH", notification.getChannelId());
        assertEquals("Lunch", shadowOf(notification).getContentTitle().toString());
        assertEquals("New dumplings nearby", shadowOf(notification).getContentText().toString());

        // the tap opens ThirdActivity, the app's entry from outside, with an intent that LaunchSourceHelper reads as a
        // push launch
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.uc.platform.app.ThirdActivity", tap.getComponent().getClassName());
        assertEquals("chihuo://post/42", tap.getStringExtra("key_open_url"));
        assertTrue(PushManager.isPushIntent(tap));
        assertEquals("push", LaunchSourceHelper.getLaunchSource(tap));

        // the arrival and the show went to DataWings' server
        String pkg = app.getPackageName();
        // Records are scanned again each round because the uploads arrive asynchronously; a flag
        // stays true once a match is seen, and the loop gives up after about five seconds.
        boolean arrived = false;
        boolean showed = false;
        for (int i = 0; i < 100 && !(arrived && showed); i++) {
            for (String record : DataWingsApi.records(pkg)) {
                arrived |= record.contains("ev_ac=push_arrive") && record.contains("msgId=m-42");
                showed |= record.contains("ev_ac=push_show") && record.contains("msgId=m-42");
            }
            Thread.sleep(50);
        }
        assertTrue(arrived);
        assertTrue(showed);
    }

    @Test
    public void launchSourceOfOtherIntents() {
        // Each intent kind gets its own source: null, a MAIN action, a VIEW action, and an
        // unrecognised push intent as unknown.
        assertEquals("null_intent", LaunchSourceHelper.getLaunchSource(null));
        assertEquals("icon", LaunchSourceHelper.getLaunchSource(new Intent(Intent.ACTION_MAIN)));
        assertEquals("third", LaunchSourceHelper.getLaunchSource(new Intent(Intent.ACTION_VIEW)));
        // an open-push intent whose message has no id is not a push launch
        Intent noId = new Intent("uc_action_open_push");
        noId.putExtra("key_push_msg", "{\"title\":\"x\"}");
        assertFalse(PushManager.isPushIntent(noId));
        assertEquals("unknown", LaunchSourceHelper.getLaunchSource(noId));
    }

    @Test
    public void channelGetsDefaultNameWhenNoneIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty name and a null description fall back to the default channel name and
        // description, checked below.
        ChannelHelper.createChannel(app, "", null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel("PUSH");
        assertEquals("新闻推送", channel.getName().toString());
        assertEquals("新闻推送消息", channel.getDescription());
        assertEquals(Notification.VISIBILITY_PUBLIC, channel.getLockscreenVisibility());
    }

    @Test
    public void registerBeforeInitFails() {
        // register needs the config that init stores; PushRegistrar always inits first
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Reflection blanks the private static config so register sees an uninitialized
            // manager; finally restores the saved value so other tests keep a working one.
            java.lang.reflect.Field config = PushManager.class.getDeclaredField("config");
            config.setAccessible(true);
            Object saved = config.get(null);
            config.set(null, null);
            try {
                PushManager.register(app, null);
                org.junit.Assert.fail("register without init");
            } catch (RuntimeException expected) {
                // The message must be exactly this text; any other RuntimeException message fails
                // the test.
                assertEquals("init push first", expected.getMessage());
            } finally {
                config.set(null, saved);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, which fails the test without a throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
