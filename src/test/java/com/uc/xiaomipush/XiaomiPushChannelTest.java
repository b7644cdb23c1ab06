package com.uc.xiaomipush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.push.Preferences;
import com.uc.xiaomipush.channel.XiaomiPushChannel;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaomiPushChannelTest {

    @Test
    public void firstRegistrationAppliesTheStoredSwitchOnlyWithAppInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // The static contexts are set directly because no app start-up runs here.
        Preferences.mContext = app;
        anet.channel.n.q.context = app;
        // Starts from disabled, so the first enable can only come from the registration result.
        MiPushClient.disablePush(app);

        // no app id or key: nothing registers, the switch is not touched
        new XiaomiPushChannel().init(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiPushClient.isPushEnabled());

        // with app info the registration result applies the stored switch (on by default)
        new XiaomiPushChannel().setAppInfo("2882303761517", "5601761").init(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiPushClient.isPushEnabled());

        // later registrations leave the SDK's own state alone
        MiPushClient.disablePush(app);
        new XiaomiPushChannel().setAppInfo("2882303761517", "5601761").init(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiPushClient.isPushEnabled());
    }
}
