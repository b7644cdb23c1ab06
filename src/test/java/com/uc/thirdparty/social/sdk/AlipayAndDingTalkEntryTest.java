/*
 * Starts the account and share SDKs as the app does, then checks the Alipay and DingTalk entries.
 * Alipay support is expected to follow whether the Alipay package is installed in Robolectric's
 * package manager. The Alipay entry activity, given a response whose transaction names a
 * registered callback, finishes. DingTalk, with no app configured, has no API and its entry
 * activity does not finish.
 */
package com.uc.thirdparty.social.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.app.base.booter.tasks.ShareSDKInitTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.thirdparty.social.sdk.alipay.APCallback;
import com.uc.thirdparty.social.sdk.alipay.APShareEntryActivity;
import com.uc.thirdparty.social.sdk.alipay.AlipayApiHolder;
import com.uc.thirdparty.social.sdk.dd.DDShareActivity;
import com.uc.thirdparty.social.sdk.dd.DDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Alipay and DingTalk entries: the SDK answers whether the app is there; the entry activity takes the share response. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipayAndDingTalkEntryTest {

    @Test
    public void alipayShareResponseReachesTheEntryAndDingTalkWithoutConfigIsNotThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AccountTestSetup.start();
        // The Alipay app id is set before ShareSDKInitTask runs, so it is in place for the share
        // init.
        System.setProperty("chihuo.accountAlipayAppId", "ap-test-app");
        new ShareSDKInitTask("share").run();

        // Before any package is installed the answer is false; installing only the package name
        // below turns it true.
        assertFalse(AlipayApiHolder.isAlipayAppSupported());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        assertTrue(AlipayApiHolder.isAlipayAppSupported());

        // The callback is registered under the same name that the response carries as its
        // transaction, "shareWebPage42".
        ThirdpartySocialSDK.registerCallback("shareWebPage42", new APCallback() { });
        Intent response = new Intent().putExtra("_alipay_resp_errcode", 0).putExtra("_alipay_resp_transaction", "shareWebPage42");
        APShareEntryActivity entry = Robolectric.buildActivity(APShareEntryActivity.class, response).create().get();
        // An error code of 0 with a known transaction makes the entry finish right after create.
        assertTrue(entry.isFinishing());

        // the share init configures no DingTalk app: no API, DingTalk counts as absent, its entry takes nothing
        assertNull(DDUtils.getDDShareApi(app));
        assertFalse(DDUtils.isDDInstalled());
        Intent ddResponse = new Intent().putExtra("_dd_errcode", 0).putExtra("_dd_transaction", "t1");
        assertFalse(Robolectric.buildActivity(DDShareActivity.class, ddResponse).create().get().isFinishing());
    }
}
