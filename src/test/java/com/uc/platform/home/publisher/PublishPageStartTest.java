/*
 * Drives the publish page from the launcher, against seeded servers: a topic on the feed server, a
 * shop with one food on the shop server, and two device pictures. After the privacy agreement and
 * phone sign-in, it grants the permission request and builds the home. It then taps publish and
 * reaches the publish page through PublisherFlowTest.pickLabelAndPublish. choose taps the offered
 * topic, shop and rating, and the article read back from the server must carry the chosen topic
 * and shop ids. grantAsked is shared with other tests that meet the same permission screen.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.ProfileApi;
import com.uapp.chihuo.server.ShopApi;
import com.uc.platform.app.AppStartTest;
import com.uc.platform.app.LauncherActivity;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.feature.permission.HelpActivity;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.publish.toolbar.PublishInputToolbar;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.widget.navigation.bottom.BottomNavigationView;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The publish page from the app's start: signed in, the home's publish button, two pictures, a label; the page offers
 * the feed server's topics and the shop server's nearby shops, a chosen shop offers its foods, and the post goes out
 * with the chosen topic and shop.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPageStartTest {

    /** Taps the suggestion of the page's rows that shows this text, once it shows. */
    private static boolean choose(View root, String text) {
        View cell = TestHost.findText(root, text);
        // Climbs to the nearest clickable ancestor of the text. A null result from findText skips
        // the loop.
        while (cell != null && !cell.isClickable() && cell.getParent() instanceof View) {
            cell = (View) cell.getParent();
        }
        // Returns false while the text is not shown, has no clickable ancestor or has no click
        // handler, so waitFor can keep polling it until the row appears.
        return cell != null && cell.isClickable() && cell.performClick();
    }

    /** The permission request an intent opens, granted as the device's user grants it. */
    public static void grantAsked(Application app, Intent request) {
        // The intent must open HelpActivity; building it makes the screen issue its permission
        // request.
        assertEquals(HelpActivity.class.getName(), request.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(help).getLastRequestedPermission();
        // The request itself is recorded as a started intent with no component. Asserting that
        // null component also takes the request intent off the queue.
        assertEquals("the device's permission dialog", null, shadowOf(app).getNextStartedActivity().getComponent());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        help.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    @Test
    public void servedTopicsAndShopsAreOfferedAndPostedWithTheDish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.startHost(app);
        String uid = AccountApi.register("cook", "pa55", "大厨");
        AccountApi.account(uid).mobile = "13800000042";
        ProfileApi.addProfile(uid, AccountApi.account(uid).nickname);
        ProfileApi.passExam(uid);
        // the servers: a topic of the topic square, a nearby shop and its foods; the device's pictures
        String topicId = TestHost.postJson(FeedApi.baseUrl() + "/iflow/api/v1/topic", new JSONObject().put("title", "火锅夜"))
                .getJSONObject("data").getString("id");
        ShopApi.publishShop("shop-8", "B0FF8", "川味小馆", "23.13", "113.26");
        ShopApi.publishFood("shop-8", "f-1", "i-1", "毛血旺");
        PublisherFlowTest.devicePictures(app, Color.RED, Color.GREEN);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class)).setup().get();
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.uapp.chihuo.R.id.agree).performClick();
        AppStartTest.signInByPhone(app, "13800000042");
        // signed in: the home screen, and the request for the manifest's permissions, which the user grants
        Map<String, Intent> started = new HashMap<>();
        // Signing in starts two activities in unknown order. Keying them by class name lets each
        // be picked by role.
        for (int i = 0; i < 2; i++) {
            Intent next = AppStartTest.nextStarted(app);
            started.put(next.getComponent().getClassName(), next);
        }
        grantAsked(app, started.get(HelpActivity.class.getName()));
        Intent home = started.get(HomeActivity.class.getName());
        // Waits for the boot to finish and the launcher to close before draining its intents.
        TestHost.waitFor(() -> Booter.isFinished() && launcher.isFinishing());
        // Each call removes one started intent, so the empty loop drains everything the boot
        // opened and leaves later reads with only the publish flow's intents.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the boot opened
        }
        HomeActivity homePage = Robolectric.buildActivity(HomeActivity.class, home).setup().get();

        // the home's publish button: two pictures, a label, the publish page
        ((BottomNavigationView) homePage.findViewById(R.id.navi_bar)).publishIconView.performClick();
        // The publish button first opens a permission request; pickLabelAndPublish then expects
        // the selector's intent.
        grantAsked(app, AppStartTest.nextStarted(app));
        PublishActivity page = PublisherFlowTest.pickLabelAndPublish(homePage, "毛血旺");
        View root = page.getWindow().getDecorView();
        // The topic is chosen first, then the shop. Choosing the shop is what fills the toolbar's
        // food list.
        TestHost.waitFor(() -> choose(root, "火锅夜"));
        TestHost.waitFor(() -> choose(root, "川味小馆"));
        PublishInputToolbar toolbar = page.findViewById(R.id.view_publisher_publish_input_toolbar);
        TestHost.waitFor(() -> toolbar.foodAdapter.getItemCount() > 0);
        // The shop's one published food must be the first one offered.
        assertEquals("毛血旺", toolbar.foodAdapter.foodElements.get(0).title);

        // a chosen shop is rated before the post goes out
        assertTrue("the rating's 推荐 is tapped", choose(root, "推荐"));
        ((EditText) page.findViewById(R.id.et_publisher_publish_title)).setText("火锅夜的毛血旺");
        ((EditText) page.findViewById(R.id.et_publisher_publish_detail)).setText("麻辣鲜香，配菜很足");
        // tapPublish returns the content id the server gave the post, used to read the article
        // back.
        String contentId = PublishTestBase.tapPublish(page);
        JSONObject article = PublishTestBase.get("/iflow/api/v1/article/" + contentId).getJSONObject("data");
        // Only the first topic and the first shop are checked; each must be the one chosen on the
        // page.
        assertEquals(topicId, article.getJSONArray("topicInfos").getJSONObject(0).getString("id"));
        assertEquals("shop-8", article.getJSONArray("shopInfos").getJSONObject(0).getString("id"));
    }
}
