package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.uapp.chihuo.host.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.ProfileApi;
import com.uapp.chihuo.server.UploadApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.flutter.boost.BoostConfig;
import com.uc.flutter.boost.BoostInitializer;
import com.uc.flutter.boost.DartSide;
import com.uc.platform.account.profile.ProfileRepository;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.account.update.LoginAvatarFragment;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;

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

/** Avatar change from the sign-up's avatar step (LoginAvatarFragment): the album picture opens in the avatar crop page, whose crop the step shows;
 *  it is uploaded to the bucket as a JPEG and saved as the profile's avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarChangeTest {

    /** The next activity started in the app (an intent without a component, as the album's pick, is skipped). */
    private static Intent nextStarted(Application app) {
        // A started activity with a component must be queued: an empty queue yields null and this
        // line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void theAvatarStepShowsAndUploadsTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AccountTestSetup.start();
        // Starts signed out, so the sign-in below is the account whose profile gets the avatar.
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        // Points the profile requests at ProfileApi, where the saved avatar is read back below.
        System.setProperty("chihuo.ucBaseUrl", ProfileApi.install());
        TestHost.startUploads(app);

        String uid = AccountTestSetup.signIn("grill", "coal", "烤串");
        // The profile exists before the avatar is saved to it.
        ProfileApi.addProfile(uid, "烤串");

        Robolectric.buildActivity(Activity.class).setup();   // the app's top activity
        // Permission and mounted storage are set before the tap, so the album and crop steps find
        // them ready.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AtomicReference<String> confirmed = new AtomicReference<>();

        // the sign-up's avatar step: the user taps the avatar
        Bundle args = new Bundle();
        args.putString("name", "烤串");
        LoginAvatarFragment step = new LoginAvatarFragment();
        // Opening the step starts an AccountEntryActivity; the next line builds it from that
        // started intent.
        NavigationImpl.openFragment(step, args);
        AccountEntryActivity stepHost = Robolectric.buildActivity(AccountEntryActivity.class, nextStarted(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("烤串", ((TextView) stepHost.findViewById(R.id.avatar_nickname)).getText().toString());
        // Confirming stays off until an avatar has been chosen.
        assertFalse(LoginAvatarFragment.isButtonEnabled(step));
        stepHost.findViewById(R.id.avatar_image).performClick();

        // the album opens; the user picks a picture
        Intent album = nextStarted(app);
        assertEquals(AccountHelpActivity.class.getName(), album.getComponent().getClassName());
        AccountHelpActivity helper = Robolectric.buildActivity(AccountHelpActivity.class, album).create().get();
        // The helper must have asked the album with ACTION_PICK and finished once it got the
        // picture.
        assertEquals(Intent.ACTION_PICK, pickFromAlbum(helper, Color.BLUE).getAction());
        assertTrue(helper.isFinishing());

        // the picture opens in the avatar crop page; the user confirms the crop
        Intent cropPage = nextStarted(app);
        assertEquals(AccountEntryActivity.class.getName(), cropPage.getComponent().getClassName());
        AccountEntryActivity host = Robolectric.buildActivity(AccountEntryActivity.class, cropPage).setup().get();
        confirmCrop(host);

        // the step shows the square crop and can be confirmed
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) stepHost.findViewById(R.id.avatar_image)).getDrawable()).getBitmap();
        // Tolerates one pixel of rounding between the crop's width and height.
        assertEquals(shown.getHeight(), shown.getWidth(), 1.0);   // square, to the crop's rounding
        assertTrue(LoginAvatarFragment.isButtonEnabled(step));
        // the crop is uploaded to the bucket as a JPEG and becomes the profile's avatar
        waitFor(() -> !ProfileApi.profile(uid).optString("avatar").isEmpty());
        String avatar = ProfileApi.profile(uid).optString("avatar");
        assertTrue(avatar, avatar.startsWith(UploadApi.endpoint() + "/"));
        byte[] uploaded = UploadApi.object(avatar.substring(UploadApi.endpoint().length() + 1));
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Only the header is read, which is enough for the MIME type without decoding pixels.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // confirming ends the step
        stepHost.findViewById(R.id.avatar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stepHost.isFinishing());

        // a cancelled album reaches no callback and uploads nothing
        AccountManager.getInstance().pickAvatar(new com.uc.platform.account.avatar.AvatarCropCallback() {
            @Override public void onCancelled() { confirmed.set("cancelled"); }
            @Override public void onConfirmed(String photoUrl, Bitmap photoBitmap) { confirmed.set(photoUrl); }
        });
        // Cleared after registering, so any value found later can only come from the cancelled
        // album.
        confirmed.set(null);
        AccountHelpActivity second = Robolectric.buildActivity(AccountHelpActivity.class, nextStarted(app)).create().get();
        // The cancel answers the album page's pending pick request.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, confirmed.get());
        assertTrue(second.isFinishing());
        AccountSDKAPI.logout();
    }

    /** The device's album answers the album page's pick with a new picture of that colour; returns the pick. */
    static Intent pickFromAlbum(AccountHelpActivity albumPage, int color) throws Exception {
        Intent pick = shadowOf(albumPage).getNextStartedActivityForResult().intent;
        // 400×300 is not square, so a square picture on the step shows the crop was applied.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer is a file URI of the PNG just written.
        shadowOf(albumPage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return pick;
    }

    /** The avatar crop page laid out on a phone's screen, and its crop confirmed. */
    static void confirmCrop(AccountEntryActivity cropHost) {
        android.view.View page = cropHost.getCurrentFragment().requireView();
        // Laid out by hand at 1080×1920 so the crop page has a size when confirm is tapped.
        page.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        page.findViewById(com.uc.platform.home.R.id.iv_publisher_editor_clip_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
