/*
 * Runs the share plugin end to end on Robolectric. The test sets the app context, starts account
 * setup, sets an app-id system property, resets two static holders by reflection, runs the share
 * SDK init task and registers a fake installed package as the share target. It then calls
 * shareToAliPay from a simulated Dart side and checks the Intent the app started and the single
 * callback sent back on the channel. The holders are cleared before the init task runs, so the
 * init task builds new instances with this test's application.
 */
package com.uc.platform.flutter.ump_share_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.app.base.booter.tasks.ShareSDKInitTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.alipay.AlipayApiHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** Dart's shareToAliPay on ump_share_plugin hands a web page to the installed Alipay app and answers result=true. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmpSharePluginTest {

    /**
     * Sets a static field to null by reflection, whatever its visibility. A wrong field name
     * throws NoSuchFieldException and fails the test.
     */
    private static void clear(Class<?> holder, String field) throws Exception {
        Field f = holder.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void shareToAlipaySendsTheWebPageToAlipay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AccountTestSetup.start();
        System.setProperty("chihuo.accountAlipayAppId", "ap-test-app");
        // the social SDK and the Alipay API are kept for the process; ones made by an earlier test hold its application
        clear(ThirdpartySocialSDK.class, "sInstance");
        clear(AlipayApiHolder.class, "sAlipayApi");
        new ShareSDKInitTask("share").run();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = APAPIFactory.ZFB_PACKAGE;
        // Registering a PackageInfo under APAPIFactory.ZFB_PACKAGE makes Robolectric's package
        // manager report that app as installed.
        shadowOf(app.getPackageManager()).installPackage(alipay);

        FlutterEngine engine = new FlutterEngine(app);
        GeneratedPluginRegistrant.registerWith(engine);
        List<Map<?, ?>> callbacks = new ArrayList<>();
        // The handler only records arguments. The later check for exactly one entry means the
        // plugin sends a single callback for this share.
        DartSide.channel(engine, "ump_share_plugin").setMethodCallHandler((call, result) -> callbacks.add((Map<?, ?>) call.arguments));
        Map<String, Object> data = new HashMap<>();
        // contentType is sent as an enum ordinal, so reordering MethodConstDef.ContentType changes
        // the number passed across the channel.
        data.put("contentType", MethodConstDef.ContentType.WEB_PAGE.ordinal());
        data.put("title", "Dinner tonight");
        data.put("content", "Noodles");
        data.put("shareUrl", "https://example.org/post/7");
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", 3);
        args.put("data", data);
        DartSide.invoke(engine, "ump_share_plugin", "shareToAliPay", args);

        // Robolectric keeps the Intents the app started; the next one is the hand-off, whose
        // package and extras carry the page URL and title.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(APAPIFactory.ZFB_PACKAGE, sent.getPackage());
        assertEquals("https://example.org/post/7", sent.getStringExtra("_apwebpageobject_webpageUrl"));
        assertEquals("Dinner tonight", sent.getStringExtra("_apmessage_title"));
        assertEquals(1, callbacks.size());
        assertEquals(true, ((Map<?, ?>) callbacks.get(0).get("data")).get("result"));
    }
}
