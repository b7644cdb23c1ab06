package com.uc.platform.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** Results between pages through the app's engine and router: a container that shows pushes its page to Dart; Dart
 *  closes a page with a result, and its container finishes with it as the "ActivityResult" the native pages read;
 *  the result of a page that a Dart page opened answers that page's pushNativeRoute. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterPageResultsTest {

    @Test
    public void aPagesResultGoesBackToThePageThatOpenedIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lifecycle callbacks go in before router and engine start, so AppContext hears of every
        // activity built below.
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        TestHost.startRouter(app);
        FlutterEngine engine = TestHost.startFlutter(app);
        List<Map<?, ?>> pushed = new ArrayList<>();
        // Records every page the native side pushes to Dart; answering success lets the push
        // complete.
        DartSide.channel(engine, "flutter_boost").setMethodCallHandler((call, result) -> {
            pushed.add((Map<?, ?>) call.arguments);
            result.success(null);
        });

        // a native page opens the shop page: its container shows it on the Dart side
        Activity nativePage = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the next page from this activity, so its started intent is read off
        // nativePage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ServiceLocator.getInstance().getService(IPageRouter.class).openPageByUrl("/flutter/shopInfoPage", null, TestHost.args("shopId", "s9"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shopIntent = shadowOf(nativePage).getNextStartedActivityForResult().intent;
        MultiFlutterActivity shop = Robolectric.buildActivity(MultiFlutterActivity.class, shopIntent).setup().get();
        // The push happens only once the container is set up, so pushed is read after setup().
        assertEquals("/flutter/shopInfoPage", pushed.get(0).get("pageName"));
        assertEquals(TestHost.args("shopId", "s9"), pushed.get(0).get("arguments"));

        // the shop page opens the rating page and waits for its result
        DartSide.Answer rated = DartSide.invoke(engine, "flutter_boost", "pushNativeRoute",
                TestHost.args("pageName", "/flutter/ratePage", "uniqueId", "rate-1", "arguments", TestHost.args("shopId", "s9")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent rateIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
        MultiFlutterActivity rate = Robolectric.buildActivity(MultiFlutterActivity.class, rateIntent).setup().get();
        // The rating page's container pushes it with the uniqueId Dart gave, as the second push.
        assertEquals("rate-1", pushed.get(1).get("uniqueId"));
        // pushNativeRoute stays unanswered until the opened page returns a result.
        assertSame(DartSide.NO_ANSWER, rated.value);

        // the rating page closes with its result: its container finishes with it, and the shop page gets it
        DartSide.invoke(engine, "flutter_boost", "closePage", TestHost.args("uniqueId", "rate-1", "result", TestHost.args("score", 5)));
        // closePage finishes the container with RESULT_OK and the result map under
        // "ActivityResult".
        assertTrue(rate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
        Intent back = shadowOf(rate).getResultIntent();
        assertEquals(Collections.singletonMap("score", 5), back.getSerializableExtra("ActivityResult"));
        // Robolectric does not deliver results by itself; handing it to the shop container is what
        // answers the pending pushNativeRoute.
        shadowOf(shop).receiveResult(rateIntent, Activity.RESULT_OK, back);
        assertEquals(Collections.singletonMap("score", 5), rated.value);

        // the shop page closes with no result: the native page gets none
        DartSide.invoke(engine, "flutter_boost", "popRoute", TestHost.args("uniqueId", pushed.get(0).get("uniqueId")));
        // The shop page's uniqueId is the one its container pushed first. popRoute without a
        // result leaves RESULT_CANCELED.
        assertTrue(shop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shop).getResultCode());
    }
}
