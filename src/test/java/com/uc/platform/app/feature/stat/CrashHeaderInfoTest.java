/*
 * Drives the start-up reporting path in order. setUp builds the crash SDK instance and its version
 * info, then starts the platform with fixed apk info. The tests add crash header info through the
 * bridges, or initialise EFS reporting and inspect what it sent. The crash SDK, the platform and
 * the EFS reporter are static state shared across tests. For that reason startPlatform returns
 * early once the platform's client API is set, and the EFS test reads the last sent log rather
 * than the first.
 */
package com.uc.platform.app.feature.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.efs.sdk.base.EfsReporter;
import com.efs.sdk.base.protocol.record.EfsJSONLog;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;
import com.uc.platform.base.service.net.sysimpl.SysHttpService;
import com.uc.platform.base.service.stat.IStatService;
import com.uc.platform.base.service.net.IHttpService;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.DeviceUtil;
import com.uc.platform.framework.util.IdUtil;

import org.chromium.base.CrashSdkBridge;
import org.chromium.base.WebViewActionHistory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Crash and EFS reporting as the start sets them up (MainAppLike: initCrashSdk, initPlatform, then
 *  StatsReporter.initEfs): the crash SDK holds the header info the app adds (k_uid, wk_arch_64) and
 *  EFS reports carry the user id and the app's version headers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHeaderInfoTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh Robolectric application, so AppContext is pointed at the current
        // one every time.
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().mApplication = app;
        // what AppBootstrap.initCrashSdk does before it posts HeaderInfoTask
        VersionInfo version = new VersionInfo();
        // The first test reads mSubVersion back from the crash SDK, which checks that this object
        // reached it through updateVersionInfo.
        version.mVersion = "";
        version.mBuildId = "";
        version.mSubVersion = "app";
        CrashApi.createInstanceEx(app, "", false);
        CrashApi.getInstance().updateVersionInfo(version);
        startPlatform();
    }

    /** What AppBootstrap.initPlatform gives the platform as the apk info (MobilePlatform needs more services than a test has). */
    private void startPlatform() throws Exception {
        // PlatformInnerAPI keeps its client API in a static field. A non-null value means an
        // earlier test in this JVM already ran init, so it is not run twice.
        Field clientAPI = PlatformInnerAPI.class.getDeclaredField("clientAPI");
        clientAPI.setAccessible(true);
        if (clientAPI.get(null) != null) {
            return;
        }
        // init is not public, so it is looked up by its exact five parameter types and called
        // through reflection.
        Method init = PlatformInnerAPI.class.getDeclaredMethod("init", Application.class, IStatService.class,
                IHttpService.class, IApkInfoService.class, ISecurityGuardService.class);
        init.setAccessible(true);
        // These values come back in EFS reports: bver 1.2.0, bserial 210301, product chihuo and
        // bsver app, as efsReportsCarryTheUserIdAndTheVersionHeaders asserts.
        IApkInfoService apkInfo = new IApkInfoService() {
            @Override public String getAppVersionName() { return "1.2.0"; }
            @Override public String getAppBuildSequence() { return "210301"; }
            @Override public String getAppPfid() { return "20000"; }
            @Override public String getAppSubversion() { return "app"; }
            @Override public String getAppPrd() { return "chihuo"; }
        };
        // A dynamic proxy implements IStatService and answers every call with null.
        IStatService stat = (IStatService) Proxy.newProxyInstance(IStatService.class.getClassLoader(),
                new Class[]{IStatService.class}, (proxy, method, args) -> null);
        init.invoke(null, app, stat, new SysHttpService(), apkInfo, new ISecurityGuardService() {
            @Override protected String getSecureNo() { return ""; }
        });
    }

    @Test
    public void crashSdkHoldsTheHeaderInfoTheAppAdds() {
        // what HeaderInfoTask adds, through the app's bridge to the crash SDK
        String utdid = IdUtil.getUtdid();
        // k_uid carries the device id. wk_arch_64 carries "true" or "false" from
        // DeviceUtil.isArm64, which the assert below compares with String.valueOf of the same
        // call.
        CrashSdkBridge.addHeaderInfo("k_uid", utdid);
        CrashSdkBridge.addHeaderInfo("wk_arch_64", DeviceUtil.isArm64() ? "true" : "false");

        Map<String, String> header = CrashApi.getInstance().getHeaderInfo();
        // A null id would let the next assert pass by comparing null with a missing key, so the id
        // is checked first.
        assertNotNull(utdid);
        assertEquals(utdid, header.get("k_uid"));
        assertEquals(String.valueOf(DeviceUtil.isArm64()), header.get("wk_arch_64"));
        assertEquals("app", CrashApi.getInstance().getVersionInfo().mSubVersion);
    }

    @Test
    public void nullValuesAreNotAddedAndActionsGoToTheCachedLog() {
        // The bridge drops a null value instead of storing the key.
        CrashSdkBridge.addHeaderInfo("k_null", null);
        assertFalse(CrashApi.getInstance().getHeaderInfo().containsKey("k_null"));

        WebViewActionHistory.addHeader("webview_ver", "3.22");
        assertEquals("3.22", CrashApi.getInstance().getHeaderInfo().get("webview_ver"));

        // The null action is skipped, so two entries remain. Each has the form of a number in
        // parentheses, another number, a colon, four spaces and the action, for example "(1)1234:
        // loadUrl".
        WebViewActionHistory.logAction("loadUrl");
        WebViewActionHistory.logAction(null);
        WebViewActionHistory.logAction("goBack");
        List<String> actions = CrashApi.getInstance().getCachedInfo("webview action history:");
        assertEquals(2, actions.size());
        assertTrue(actions.get(0).matches("\\(\\d+\\)\\d+:    loadUrl"));
        assertTrue(actions.get(1).endsWith(":    goBack"));
    }

    @Test
    public void efsReportsCarryTheUserIdAndTheVersionHeaders() throws Exception {
        // initEfs builds the reporter with the utdid as uid and with debug false, which
        // getSdkConfig exposes.
        StatsReporter.initEfs(app);

        Map<String, Object> config = StatsReporter.getSdkConfig();
        assertEquals(IdUtil.getUtdid(), config.get("uid"));
        assertEquals(Boolean.FALSE, config.get("debug"));

        // commitRecordLogByEfs sends the record under log type perf. The sent values carry both
        // the record's own keys and the version headers from the apk info given in startPlatform.
        Map<String, Object> record = new HashMap<>();
        record.put("w_type", "anr");
        StatsReporter.commitRecordLogByEfs("perf", record);

        // The reporter sits in a private static field, read here by reflection. The last sent log
        // is taken, since other tests in this class share the reporter and may have sent earlier
        // ones.
        Field field = StatsReporter.class.getDeclaredField("reporter");
        field.setAccessible(true);
        List<EfsJSONLog> sent = ((EfsReporter) field.get(null)).getSentLogs();
        EfsJSONLog log = sent.get(sent.size() - 1);
        assertEquals("perf", log.getLogType());
        Map<String, Object> values = log.getValues();
        assertEquals("anr", values.get("w_type"));
        assertEquals("1.2.0", values.get("bver"));
        assertEquals("app", values.get("bsver"));
        assertEquals("chihuo", values.get("product"));
        assertEquals("210301", values.get("bserial"));
    }

    @Test
    public void efsIsBuiltOnceAndSendSyncUploadsNothing() {
        StatsReporter.initEfs(app);
        Map<String, Object> first = StatsReporter.getSdkConfig();
        // A second initEfs, even with null, leaves the config from the first call in place.
        StatsReporter.initEfs(null);
        assertEquals(first, StatsReporter.getSdkConfig());
        // the stand-in uploads nothing: the reporter's answer comes back unchanged
        assertEquals(-1, StatsReporter.sendSync("http://127.0.0.1/upload", 1, "{}", true, null).code);
    }
}
