package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.ProfileApi;
import com.uapp.chihuo.server.UploadApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountModel;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.flutter.boost.BoostConfig;
import com.uc.flutter.boost.BoostInitializer;
import com.uc.flutter.boost.DartSide;
import com.uc.musuploader.api.CryptoHelper;
import com.uc.musuploader.MusUploadConfig;
import com.uc.musuploader.MusUploader;
import com.uc.platform.account.profile.ProfileRepository;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Avatar pick (AccountManager.pickAvatar, as the nickname screen and the Flutter plugin start it): the album picture is saved as a JPEG and handed to the waiting callback before the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarChangeTest {

    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @org.junit.BeforeClass
    public static void userAgent() {
        // An Android device sets http.agent (the OSS SDK builds its User-Agent from it); the JVM host does not.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
    }

    @Test
    public void thePickedPictureReachesTheWaitingCallbackAsAJpegFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        com.uc.platform.base.ucparam.UCParamExpander.init(app, new com.uc.platform.base.ucparam.UCParamExpander.Interceptor() {
            @Override public boolean shouldInterceptGetUCParam(String key) { return false; }
            @Override public String onGetUCParam(String key) { return ""; }
            @Override public boolean whitelistEndsMatches(String host) { return true; }
            @Override public boolean whitelistEqualsMatchHost(String host) { return true; }
        });
        AccountTestSetup.start();
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        System.setProperty("chihuo.ucBaseUrl", ProfileApi.install());
        UploadApi.install();
        com.uc.sdk.cms.TestPlatform.start(app);
        MusUploadConfig config = new MusUploadConfig();
        config.mContext = app;
        config.cryptoHelper = new CryptoHelper() {
            public String encryptText(String original) { return original; }
            public byte[] encryptBytes(byte[] data) { return data; }
            public byte[] decrypt(byte[] data) { return data; }
        };
        config.serverUrl = UploadApi.certificateUrl();
        MusUploader.init(config);
        MusUploader.getConfig().serverUrl = UploadApi.certificateUrl();
        MusUploader.getConfig().cryptoHelper = config.cryptoHelper;

        String uid = AccountApi.register("grill", "coal", "烤串");
        AccountSDKAPI.notifyAccountBind("grill", "coal", new InvalidCredentialHandler() {
            @Override public void onLoginSuccess(LoginType t, ThirdpartyPlatform p, String a, String b, String c, String d, boolean n, String e, String f) { }
            @Override public void onLoginFailure(LoginType t, ThirdpartyPlatform p, int s, String m, String tip) { }
            @Override public void onNotAllowed(int permitType, int status, String message, String tip) { }
        });
        waitFor(AccountSDKAPI::isLogin);

        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AtomicReference<String> confirmed = new AtomicReference<>();
        AccountManager.getInstance().pickAvatar(new com.uc.platform.account.avatar.AvatarCropCallback() {
            @Override public void onCancelled() { confirmed.set("cancelled"); }
            @Override public void onConfirmed(String photoUrl, Bitmap photoBitmap) { confirmed.set(photoUrl); }
        });

        // the album opens; the user picks a picture
        Intent album = shadowOf(top).getNextStartedActivity();
        assertEquals(AccountHelpActivity.class.getName(), album.getComponent().getClassName());
        AccountHelpActivity helper = Robolectric.buildActivity(AccountHelpActivity.class, album).create().get();
        Intent pick = shadowOf(helper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(helper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(helper.isFinishing());

        // the waiting callback gets the picture as a JPEG file, which is what the uploader is handed
        String path = confirmed.get();
        assertTrue(path, path.endsWith(".jpg") && new File(path).isFile());
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(8, options.outWidth);

        // a cancelled album reaches no callback and uploads nothing
        AccountManager.getInstance().pickAvatar(new com.uc.platform.account.avatar.AvatarCropCallback() {
            @Override public void onCancelled() { confirmed.set("cancelled"); }
            @Override public void onConfirmed(String photoUrl, Bitmap photoBitmap) { confirmed.set(photoUrl); }
        });
        confirmed.set(null);
        AccountHelpActivity second = Robolectric.buildActivity(AccountHelpActivity.class, shadowOf(top).getNextStartedActivity()).create().get();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, confirmed.get());
        assertTrue(second.isFinishing());
        AccountSDKAPI.logout();
    }
}
