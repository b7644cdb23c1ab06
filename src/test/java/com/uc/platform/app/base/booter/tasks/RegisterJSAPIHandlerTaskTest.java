/*
 * Drives the jsApiHandler boot task through a simulated page and checks each answer string, of the
 * form callback|code|payload. setUp rebuilds the same sequence for every test: it registers the
 * lifecycle callbacks and the plworker config, starts the web core, runs the task, then opens a
 * page on pages.example. Each test calls APIs by name with JSON arguments and checks the code and
 * payload. Some tests first run extra boot steps (ucParam, the share SDK, the account and the feed
 * server) or set shared static state such as CommentDialogs.pendingText and system properties.
 */
package com.uc.platform.app.base.booter.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.feature.plworker.PlWorkerConfigService;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.web.comment.CommentDialogs;
import com.uc.sdk.cms.TestPlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The boot task jsApiHandler registers the app's JS APIs with the web container: a page's call reaches the
 *  base, biz or comment handler and its answer goes back to the page; a page's mill act update fetches the
 *  challenges that its getData then gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterJSAPIHandlerTaskTest {

    /** The 63 names the task registers. */
    private static final List<String> API_NAMES = Arrays.asList(
            "base.openURL", "base.getABTestInfo", "biz.getCMSResource", "base.hasStoragePermission",
            "base.requestStoragePermission", "base.getVersion", "base.copyToClipboard", "base.getClipboard",
            "biz.ucparams", "biz.getPushState", "biz.gotoPushSetting", "biz.share", "webview.close",
            "webview.statusBar", "biz.route", "base.imageCropURL", "base.request", "infoflow.request",
            "base.cancelRequest", "base.showToast", "base.showAlert", "base.selectImage", "base.uploadImage",
            "biz.checkLocationPermission", "biz.gotoPermissionSetting", "biz.getEnv", "base.uploadImages",
            "base.cancelUploadImage", "base.clearImage", "base.showKeyboard", "base.reportUlog", "base.ulog",
            "base.postMessage", "biz.showPushGuide", "base.updateUTEntryParam",
            "security.encrypt", "security.sign", "security.miniwua", "spam.sign",
            "device.getNetworkStatus", "ut.toUT2",
            "comment.openInputPanel", "comment.cleanTextInputCache", "comment.updateArticleInfo",
            "infoflow.onPageReady", "infoflow.retry",
            "biz.writePost", "biz.completeTest", "biz.saveData", "biz.getData", "biz.updateMillAct",
            "biz.getViewRect", "biz.getCurrentPageInfo", "biz.getAppLayerStatus", "faq.notifyFeed",
            "faq.notifyInsertedImages", "faq.notifyOperateStatus", "biz.openApp",
            "applayer.display", "applayer.close", "applayer.getInfo", "applayer.navToUrl", "applayer.setModalThreshold");

    /**
     * Created in setUp, so every test starts from a fresh page on pages.example; call() sends all
     * requests through it.
     */
    private TestHost.JsPage page;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        PlWorkerConfigService.register();
        // the boot order: the web core first, then the handlers
        TestHost.startWebCore(app);
        // The handlers go onto the core started just above, and the page is created afterwards, so
        // its calls reach them.
        new RegisterJSAPIHandlerTask("jsApiHandler").run();
        page = new TestHost.JsPage("https://pages.example/article.html");
    }

    /**
     * Always passes the callback id "cb", so every answer starts "cb|" and a success starts with
     * the 5 characters "cb|0|".
     */
    private String call(String api, String args) throws Exception {
        return page.call(api, args, "cb");
    }

    @Test
    public void dataSavedByAPageIsReadBackThroughTheBizHandler() throws Exception {
        // The data is itself a JSON string escaped inside the arguments. A successful save answers
        // code 0 with an empty payload.
        assertEquals("cb|0|", call("biz.saveData", "{\"key\":\"mill_act\",\"data\":\"{\\\"step\\\":2}\"}"));
        String answer = call("biz.getData", "{\"key\":\"mill_act\"}");
        assertTrue(answer, answer.startsWith("cb|0|"));
        // substring(5) strips "cb|0|" and leaves a JSON object whose data field holds the saved
        // string unchanged.
        assertEquals("{\"step\":2}", new JSONObject(answer.substring(5)).getString("data"));
    }

    @Test
    public void theChallengesAMillActUpdateFetchesAreWhatGetDataGivesThePage() throws Exception {
        // The UC params, the account and the feed server must all be up before the mill act update
        // can fetch anything, and the system property points the fetch at the local feed server.
        TestHost.appWithUcParams(RuntimeEnvironment.getApplication());
        AccountTestSetup.start();
        FeedApi.install();
        System.setProperty("chihuo.ucBaseUrl", FeedApi.baseUrl());
        // Exactly one challenge is published under act_id million_subsidy, so the saved array must
        // have length 1.
        FeedApi.publishChallenge(new JSONObject().put("act_id", "million_subsidy").put("challenge_id", "ch-9")
                .put("shop", new JSONObject().put("id", "s1").put("title", "Noodle bar")));

        // The update answers 0 at once and the fetch finishes later, which is why getData is
        // polled below.
        assertEquals("cb|0|", call("biz.updateMillAct", "{}"));
        String saved = "";
        // Polls at most 200 times 25 ms (5 s). optString gives "" while nothing is saved under the
        // key, and that keeps the loop going.
        for (int i = 0; i < 200 && saved.isEmpty(); i++) {
            Thread.sleep(25);
            saved = new JSONObject(call("biz.getData", "{\"key\":\"million_subsidy\"}").substring(5)).optString("data");
        }
        // The saved value is a JSON array of the challenge objects as published, with the nested
        // shop kept.
        JSONArray challenges = new JSONArray(saved);
        assertEquals(1, challenges.length());
        assertEquals("ch-9", challenges.getJSONObject(0).getString("challenge_id"));
        assertEquals("Noodle bar", challenges.getJSONObject(0).getJSONObject("shop").getString("title"));
    }

    @Test
    public void textCopiedByAPageComesBackFromTheClipboardThroughTheBaseHandler() throws Exception {
        assertEquals("cb|0|", call("base.copyToClipboard", "{\"text\":\"Noodle bar, 3rd street\"}"));
        String answer = call("base.getClipboard", "{}");
        assertEquals("Noodle bar, 3rd street", new JSONObject(answer.substring(5)).getString("text"));
    }

    @Test
    public void cleaningTheCommentDraftAnswersAndDropsTheKeptText() throws Exception {
        // Stands in as a half-written draft so the test can see the clean call clear it.
        CommentDialogs.pendingText = "half-written comment";
        assertEquals("cb|0|", call("comment.cleanTextInputCache", "{}"));
        assertNull(CommentDialogs.pendingText);
    }

    @Test
    public void aShareToAPlatformOtherThanWeChatIsRefusedWithOneAnswer() throws Exception {
        // the platform and the share SDK, as the boot starts them
        TestPlatform.start(RuntimeEnvironment.getApplication());
        new ShareSDKInitTask("share").run();
        // A non-WeChat platform is refused with code 3 and the payload "platform error".
        assertEquals("cb|3|platform error", call("biz.share",
                "{\"scene\":\"article\",\"contentType\":\"shareText\",\"platform\":\"qq\",\"text\":\"Noodles\"}"));
        // the call ends there: no share to WeChat follows and answers the page again
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 25 ms, with the main looper idled each time, give any later answer
            // about half a second to arrive.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // callbacks records every answer the page received, so a size of 1 shows the refusal was
        // the only one.
        assertEquals(page.callbacks.toString(), 1, page.callbacks.size());
    }

    @Test
    public void anAppLinkThatNoInstalledAppOpensIsAnsweredAsAnError() throws Exception {
        // Gives the link a foreground activity to start from.
        Robolectric.buildActivity(Activity.class).setup(); // the page's screen, on top
        // With checking on, Robolectric's startActivity throws ActivityNotFoundException when no
        // activity matches the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: no app takes the link
        String answer = call("biz.openApp", "{\"url\":\"noapp://open\"}");
        // Only the error code 4 is checked, not its payload.
        assertTrue(answer, answer.startsWith("cb|4|"));
    }

    @Test
    public void aPageOffTheAppsHostsIsRefusedByTheHandlers() throws Exception {
        // After this task runs, other.example is outside the allowed hosts.
        new UCParamTask("ucParam").run(); // the app's host whitelist, as the start sets it up
        TestHost.JsPage other = new TestHost.JsPage("https://other.example/article.html");
        // Each of the three handlers refuses the same way: code 1 with the API name as payload.
        assertEquals("cb|1|base.getClipboard", other.call("base.getClipboard", "{}", "cb"));
        assertEquals("cb|1|biz.getData", other.call("biz.getData", "{\"key\":\"mill_act\"}", "cb"));
        assertEquals("cb|1|comment.cleanTextInputCache", other.call("comment.cleanTextInputCache", "{}", "cb"));
    }

    @Test
    public void everyNameTheTaskRegistersHasAHandlerAndOthersNone() throws Exception {
        // Pins the list at 63 so a name added or dropped by mistake fails here.
        assertEquals(63, API_NAMES.size());
        // Malformed arguments get code 3 from a registered name; the loop proves every listed name
        // is registered.
        for (String api : API_NAMES) {
            // a registered API checks its arguments before running; an unknown one is refused as a method
            assertEquals(api, "cb|3|args is not a JSON object", call(api, "not json"));
        }
        // A name never registered gets code 2 with the name as payload, which is a different
        // answer from the argument error.
        assertEquals("cb|2|biz.unknown", call("biz.unknown", "{}"));
    }
}
