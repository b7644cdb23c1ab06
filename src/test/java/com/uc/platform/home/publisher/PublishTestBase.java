/*
 * Base class the publish tests extend, so they share one runtime set-up. Before each test it
 * builds the app context, signs in, switches to the test business environment and starts the local
 * feed server. It then points the base URL at that server, empties the draft keys and installs a
 * publish callback that records into published and failed. After each test the callback and draft
 * keys are reset, because both are process-wide singletons that would otherwise carry over into
 * the next test. waitFor, tapPublish and get are the helpers subclasses use to drive pages and
 * read the server back.
 */
package com.uc.platform.home.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.FeedApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.PublisherUgcManager;
import com.uc.platform.home.publisher.model.PublishState;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.publish.PublishViewModel;
import com.uc.platform.home.publisher.publish.model.adapters.Header;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import com.uc.platform.home.publisher.publish.secondedit.PublishSecondEditViewModel;
import android.content.Intent;
import android.os.Bundle;
import java.util.HashMap;
import com.uc.platform.home.publisher.publish.ugc.listener.PublishCallback;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.util.base.context.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The set-up the publish tests share: a signed-in user, the feed server, a clean draft and the publish callback. */
abstract class PublishTestBase {

    /**
     * Set by the publish callback, which may run off the test thread; AtomicReference makes the
     * write visible to the thread that checks it.
     */
    protected final AtomicReference<Header.Attachment> published = new AtomicReference<>();
    /**
     * Holds "code message" of the last publish error, or null if none was reported.
     */
    protected final AtomicReference<String> failed = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The order matters: the app parameters and context holder must exist before the account
        // layer starts and the sign-in runs.
        TestHost.appWithUcParams(app);
        AppContextHolder.initialize(app);
        AccountTestSetup.start();
        signIn();
        // The developer setting's test environment: posts go out as plain JSON.
        ServiceLocator.getInstance().getService(IAppConfig.class).changeBizEnv(IAppConfig.BizEvn.TEST);
        // The server must be running before BASE_URL is set, because its URL is read from it.
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        // Any draft model a previous test left in the singleton is dropped, so each test starts a
        // publish from nothing.
        DraftKeys.getInstance().clear();
        PublisherUgcManager.Holder.getInstance().callback = new PublishCallback() {
            @Override
            public void onStageChanged(Header.Attachment attachment) {
                published.set(attachment);
            }


            @Override
            public void onError(int code, String message) {
                failed.set(code + " " + message);
            }
        };
    }

    @After
    public void tearDown() {
        // Removes the callback so the next test's set-up installs a fresh one; otherwise an old
        // test's references would still be called.
        PublisherUgcManager.Holder.getInstance().callback = null;
        DraftKeys.getInstance().clear();
    }

    protected static void signIn() throws Exception {
        // Robolectric may keep the account state across tests in one run, and signing in again is
        // skipped then.
        if (AccountSDKAPI.isLogin()) {
            return;
        }
        AccountTestSetup.signIn("poster", "s3cret", "吃货");
    }

    /**
     * A polled check that may throw; the exception ends waitFor at once instead of being retried.
     */
    interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Polls in real time for up to 30 seconds. Each round runs the main looper's pending work and
     * sleeps 20 ms so background threads can move on, and it fails with "timed out" once the
     * deadline passes.
     */
    protected static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps the publish page's publish button and waits for the post's outcome; answers the content id it was posted as. */
    protected static String tapPublish(PublishActivity page) throws Exception {
        // the publisher's buttons share one 300 ms click throttle (real time): a tap just before must not swallow this one
        ReflectionHelpers.setStaticField(ThrottledClickListener.class, "lastClickTime", 0L);
        page.findViewById(R.id.btn_publisher_publish).performClick();
        // Gets the page's own PublishViewModel, the one the publish button updates.
        PublishViewModel viewModel = new ViewModelProvider(page).get(PublishViewModel.class);
        // An upload status of 7 or higher counts as finished, so a failing status also ends the
        // wait instead of timing out.
        waitFor(() -> viewModel.getUgcLiveData().getValue() != null && viewModel.getUgcLiveData().getValue().uploadStatus >= 7);
        PublishUgcModel ugc = viewModel.getUgcLiveData().getValue();
        // Only 7 counts as success; on any other status the server's error message becomes the
        // failure text.
        assertEquals(ugc.errMsg, 7, ugc.uploadStatus);
        // The content id that get() uses to read the posted article back from the server.
        return ugc.attachment.contentId;
    }

    protected static JSONObject get(String path) throws Exception {
        // Plain GET against the local feed server; a non-2xx answer makes getInputStream throw,
        // which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(FeedApi.baseUrl() + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop once the whole body is
            // buffered.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 and must be one JSON object.
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
