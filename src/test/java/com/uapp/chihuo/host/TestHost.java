package com.uapp.chihuo.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.uapp.chihuo.server.BundleApi;
import com.uapp.chihuo.server.CmsApi;
import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.UploadApi;
import com.uc.application.plworker.bundle.BundleInfo;
import com.uc.application.plworker.bundle.BundleInfoProvider;
import com.uc.application.plworker.bundle.BundleManager;
import com.uc.application.plworker.manifest.ManifestManager;
import com.uc.base.jssdk.IJsApiInterface;
import com.uc.base.jssdk.JSApiManager;
import com.uc.base.jssdk.JsSdkManager;
import com.uc.base.jssdk.ShellJsInterface;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.musuploader.MusUploadConfig;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.api.CryptoHelper;
import com.uc.platform.app.base.booter.tasks.ARouterTask;
import com.uc.platform.app.base.booter.tasks.CmsInitTask;
import com.uc.platform.app.base.booter.tasks.ControllerInitTask;
import com.uc.platform.app.base.booter.tasks.NezhaInitTask;
import com.uc.platform.app.flutter.FlutterBoostManager;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.h5offline.UCacheConfigProvider;
import com.uc.platform.h5offline.UrlFetcher;
import com.uc.sdk.cms.TestPlatform;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.config2.CmsServerSettings;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.ucache.bundlemanager.BundlePaths;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.upgrade.UpgradeConfig;
import com.uc.webview.browser.interfaces.BrowserClient;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import io.flutter.embedding.engine.FlutterEngine;

/** Set-up that many tests share: the CMS server and the CMS SDK started against it, UT with its hits captured,
 *  and the bundle server with ucache (and the worker bundles) pointed at it. */
public final class TestHost {
    private TestHost() {
    }

    /**
     * UT's application: crash handler reported as disabled, logging off, and no request
     * authentication.
     */
    private static final IUTApplication UT_APP = new IUTApplication() {
        @Override public String getUTAppVersion() { return "app^"; }
        @Override public String getUTChannel() { return "default"; }
        @Override public IUTRequestAuthentication getUTRequestAuthInstance() { return null; }
        @Override public boolean isUTLogEnable() { return false; }
        @Override public boolean isAliyunOsSystem() { return false; }
        @Override public boolean isUTCrashHandlerDisable() { return true; }
        @Override public IUTCrashCaughtListner getUTCrashCraughtListener() { return null; }
    };

    /** Runs the main looper till the condition holds (20 s at the most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline. The loop ends by failing the assertion, so a caller never goes on
        // with the condition unmet.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only what is due now; the sleep gives background threads time to post
            // their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper with its clock going on (players and timers move) till the condition holds (10 s at the
     *  most). */
    public static void waitWhilePlaying(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock 10 ms per turn, so delayed messages and timers come
            // due, which idle() would not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Unlike waitFor, the deadline only ends the loop; the test fails here if the condition
        // still does not hold.
        assertTrue(condition.getAsBoolean());
    }

    /** POSTs a JSON body to a server on this machine; answers its JSON reply. */
    public static JSONObject postJson(String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The services the locator holds (by interface), to put a test's own in or take one out. */
    @SuppressWarnings("unchecked")
    public static Map<Class<?>, Object> services() {
        try {
            // Private field read by reflection. The map answered is the locator's own, so changes
            // to it take effect in the locator at once.
            java.lang.reflect.Field field = ServiceLocator.class.getDeclaredField("services");
            field.setAccessible(true);
            return (Map<Class<?>, Object>) field.get(ServiceLocator.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's own IAppConfig (an earlier test class may have left its own in the locator). */
    public static void useAppConfig() {
        // Only the entry is taken out; nothing is put in its place here.
        services().remove(IAppConfig.class);
    }

    /** The app context set, and the UC params expanded with no interception (every host on the white list). */
    public static void appWithUcParams(Application app) {
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        // Never intercepts a key, and answers every host as matching both white-list checks.
        UCParamExpander.init(app, new UCParamExpander.Interceptor() {
            @Override public boolean shouldInterceptGetUCParam(String key) { return false; }
            @Override public String onGetUCParam(String key) { return ""; }
            @Override public boolean whitelistEndsMatches(String host) { return true; }
            @Override public boolean whitelistEqualsMatchHost(String host) { return true; }
        });
    }

    /** The app's router started as the boot's router task does, in the start's host (which gives ARouter the route
     *  tables it finds; ARouter keeps the application of its first start; Robolectric makes one per test). */
    public static void startRouter(Application app) throws Exception {
        com.uc.platform.app.AppStartTest.startHost(app);
        new ARouterTask("router").run();
        // ARouter holds its context in a static field (hence the null target) from its first
        // start. It is pointed at this test's application.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** A method call's arguments as Dart sends them: a map of the given key, value pairs. */
    public static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // The pairs must come as key, value with String keys. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The app's Flutter engine, started as its boot starts it (FlutterBoostManager starts it once per process:
     *  again here for each test's application). */
    public static FlutterEngine startFlutter(Application app) {
        // Clearing the flag makes init run again for this test's application instead of returning
        // at once.
        ReflectionHelpers.setField(FlutterBoostManager.getInstance(), "initialized", false);
        FlutterBoostManager.getInstance().init(app);
        // Runs the start work that init posted before the engine is read.
        shadowOf(Looper.getMainLooper()).idle();
        return com.idlefish.flutterboost.a_2.Dr().Dt();
    }

    /**
     * Static, so it is set once per class loader and kept across tests.
     */
    private static boolean controllersStarted;

    /** The app's controllers registered as the boot's controller task does, once per class loader (the controller
     *  center keeps them and takes no class twice). */
    public static void startControllers() {
        if (!controllersStarted) {
            controllersStarted = true;
            new ControllerInitTask("controller").run();
        }
    }

    /** The app context set and the web core started as the boot's nezha task does, with the host's native
     *  library directory (a device has one; Robolectric leaves it unset). */
    public static void startWebCore(Application app) {
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        // The files directory's parent with "/lib": for ".../files" this gives ".../lib".
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getParent() + "/lib";
        new NezhaInitTask("nezha").run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture bucket's server and MusUploader set up against it with no encryption (what is sent is what the
     *  server reads); http.agent set as a device sets it (the OSS SDK builds its User-Agent from it). */
    public static void startUploads(Application app) throws Exception {
        // A value the JVM already has is kept.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
        UploadApi.install();
        // Identity both ways, so bodies reach the server and come back unchanged.
        UploadApi.decrypt = java.util.function.UnaryOperator.identity();
        UploadApi.encrypt = java.util.function.UnaryOperator.identity();
        TestPlatform.start(app);
        MusUploadConfig config = new MusUploadConfig();
        config.mContext = app;
        config.cryptoHelper = new CryptoHelper() {
            public String encryptText(String original) { return original; }
            public byte[] encryptBytes(byte[] data) { return data; }
            public byte[] decrypt(byte[] data) { return data; }
        };
        config.serverUrl = UploadApi.certificateUrl();
        // Both values are set again on the config MusUploader answers after init, so they hold
        // whether or not init kept the ones passed in.
        MusUploader.init(config);
        MusUploader.getConfig().serverUrl = UploadApi.certificateUrl();
        MusUploader.getConfig().cryptoHelper = config.cryptoHelper;
    }

    /** UT set up as the stats job does; returns its tracker with no hits sent yet. */
    public static UTTracker startUt(Application app) {
        UTStatHelper.getInstance().init(app, new HashMap<String, String>(), UT_APP, null);
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        // Cleared so the caller sees only hits sent after this point.
        tracker.clearSentHits();
        return tracker;
    }

    /** A fresh CMS server, the SDK's (test env) URL pointed at it, with plain params. */
    public static void cmsServer() {
        CmsApi.install();
        // Drops what earlier tests published.
        CmsApi.reset();
        CmsServerSettings.setDailyUrl(CmsApi.baseUrl());
        // Environment 1 is stored so the SDK uses the test-env URL set just above.
        PrefsUtil.putInt("3F456909739EFF70DE8B2D238C110F88", "cms_env", 1);
    }

    /** Publishes one data item {"value": value} under the CMS code key. */
    public static void publishValue(String key, String dataId, String value) {
        // The value goes into the JSON text as it is, so it must hold no quote or backslash.
        CmsApi.publish(key, JSON.parseArray("[{\"data_id\":\"" + dataId
                + "\",\"data_type\":\"1\",\"items\":[{\"value\":\"" + value + "\"}]}]"));
    }

    /** Runs the CMS boot task and asks for all codes (in a class loader where the SDK was started already,
     *  the start fetches nothing new); waits till the fetch is done. */
    public static void startCms() throws Exception {
        new CmsInitTask("cms").run();
        CountDownLatch fetched = new CountDownLatch(1);
        // Completion and failure both release the wait. Only a missing answer within 10 s fails
        // the test.
        CMSService.getInstance().forceCheckUpdateAll(new CMSUpdateCallback() {
            @Override
            public void onComplete() {
                fetched.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                fetched.countDown();
            }
        });
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
    }

    /** A fresh bundle server; ucache set up as the start does, its upgrade URL pointed at the server. */
    public static void bundleServer(Application app) throws Exception {
        TestPlatform.start(app);
        BundleApi.install();
        BundleApi.reset();
        BundlePaths.init(app);
        UCacheGlobals.sContext = app;
        UCacheGlobals.environment = new UCacheConfigProvider();
        UCacheGlobals.executor = new UrlFetcher();
        UpgradeConfig.setUpgradeUrl(BundleApi.checkUrl());
    }

    /** What the app's start does for worker bundles (once per class loader); returns their manifest keeper. */
    public static ManifestManager workerBundles() {
        BundleManager bundleManager = BundleManager.getInstance();
        // A null resource means the worker bundles have not been wired in this class loader yet; a
        // second call only answers the existing manager.
        if (bundleManager.resource == null) {
            bundleManager.resource = new BundleInfoProvider();
            bundleManager.listener = new ManifestManager();
            com.uc.ucache.bundlemanager.BundleManager ucache = com.uc.ucache.bundlemanager.BundleManager.getInstance();
            ucache.registerListener(bundleManager);
            ucache.bundleStorage.register("minigame-source", bundleManager.resource);
        }
        return (ManifestManager) bundleManager.listener;
    }

    /** Asks for the worker bundle by name and waits (running the main looper) for the answer. */
    public static BundleInfo loadWorkerBundle(String name) throws Exception {
        AtomicReference<BundleInfo> answer = new AtomicReference<>();
        // An array so the lambda can set the flag. It is polled 200 × 25 ms, about 5 s, with the
        // main looper run each turn.
        boolean[] answered = {false};
        BundleManager.getInstance().loadBundleByName(name, info -> {
            answer.set(info);
            answered[0] = true;
        });
        for (int i = 0; i < 200 && !answered[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("answered for " + name, answered[0]);
        return answer.get();
    }

    /** A zip of the given (entry name, content) pairs. */
    public static byte[] zip(String... nameAndContent) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Same pairing as args: an odd count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < nameAndContent.length; i += 2) {
                zip.putNextEntry(new ZipEntry(nameAndContent[i]));
                zip.write(nameAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The pictures' CDN on the local server: a JPEG of that size in one colour (0xRRGGBB), as the publisher uploads
     *  them, served at the URL answered. */
    public static String pictureUrl(String name, int width, int height, int rgb) throws Exception {
        // TYPE_INT_RGB ignores the top byte of rgb: 0xFF0000 is red. JPEG is lossy, so decoded
        // pixels can differ slightly from rgb.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] bytes = jpeg.toByteArray();
        LocalServer.get().register("/cdn/" + name, exchange -> LocalServer.reply(exchange, 200, "image/jpeg", bytes));
        return LocalServer.get().baseUrl() + "/cdn/" + name;
    }

    /** The first button in the view tree, depth first. */
    public static Button findButton(ViewGroup group) {
        // Only ViewGroup children are descended into. Answers null when the tree has no button.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button b = findButton((ViewGroup) child);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The text view in the view tree that shows exactly this text, depth first. */
    public static TextView findText(View view, String text) {
        // contentEquals compares the characters, so styled (Spanned) text with the same characters
        // also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A page in a web view with the JS bridge injected (register the handlers first): it calls through UCShellJava;
     *  answers are recorded as "callbackId|status|result" and run in the page as javascript: URLs, events as "name:data". */
    public static final class JsPage implements IJsApiInterface {
        /**
         * Built on an activity Robolectric creates and starts.
         */
        public final WebView webView = new WebView(Robolectric.setupActivity(Activity.class));
        public final List<String> callbacks = new ArrayList<>();
        public final List<String> events = new ArrayList<>();
        public final ShellJsInterface shell;
        private final String url;
        private CountDownLatch answered = new CountDownLatch(1);

        public JsPage(String url) {
            this.url = url;
            JSApiManager manager = JsSdkManager.getInstance().getJsApiManager(this);
            manager.addJavascriptInterface();
            manager.injectJsSdkBridge();
            // The object the bridge registered under "UCShellJava" through addJavascriptInterface
            // above; calls from the page go through it.
            shell = (ShellJsInterface) shadowOf(webView).getJavascriptInterface("UCShellJava");
        }

        @Override public void setCustomBrowserClient(BrowserClient client) { }
        @Override public void addJavascriptInterface(Object obj, String name) { webView.addJavascriptInterface(obj, name); }
        @Override public void injectJsSdkBridge(String js) { webView.evaluateJavascript(js, null); }
        @Override public void sendEvent(String eventName, JSONObject data) { events.add(eventName + ":" + data); }
        @Override public void sendCallback(String script) { webView.loadUrl(script); }
        @Override public String getCallerUrl() { return url; }

        @Override
        public void sendCallback(String callbackId, int status, String result, int mode) {
            // The result goes between single quotes as it is, so a quote in it would break the
            // script.
            String script = "javascript:UCShellJava.sdkCallback('" + callbackId + "'," + status + ",'" + result + "');";
            // Guarded because answers can come from a thread other than the test's.
            synchronized (callbacks) {
                callbacks.add(callbackId + "|" + status + "|" + result);
            }
            // The load is posted to the main looper and runs only when the test idles it.
            new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
            answered.countDown();
        }

        /** Calls the API as the page's script does; returns its answer. */
        public String call(String api, String args, String callbackId) throws Exception {
            // A fresh latch for each call, so an earlier answer does not count for this one.
            answered = new CountDownLatch(1);
            shell.sdkInvoke(api, args, callbackId, JSApiManager.MODE_LOAD_URL);
            return answer();
        }

        /** Waits (running the main looper) for the answer to the last call. */
        public String answer() throws Exception {
            // Waits up to 50 × 100 ms = 5 s, running the main looper between waits.
            for (int i = 0; i < 50 && answered.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                answered.await(100, TimeUnit.MILLISECONDS);
            }
            assertEquals("no answer", 0, answered.getCount());
            // One more run so the posted javascript: URL is loaded before the answer is read.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (callbacks) {
                // The latest recorded answer, which is the last call's.
                return callbacks.get(callbacks.size() - 1);
            }
        }
    }
}
