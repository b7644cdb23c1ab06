package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.uapp.chihuo.host.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.uapp.chihuo.server.ProfileApi;
import com.uapp.chihuo.server.UploadApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.app.AppStartTest;
import com.uc.platform.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * A new user's start: after the privacy prompt and the phone sign-in, the boot opens the nickname step; a tap on the
 * avatar opens the album, the picked picture the avatar crop page, and the crop is uploaded to the picture bucket and
 * saved as the profile's avatar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserStartTest {

    @Test
    public void aNewUsersAvatarIsUploadedFromTheNicknameStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the host app, whose boot later opens the nickname step.
        AppStartTest.startHost(app);
        // Granted before launch so the avatar flow is not stopped asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A MAIN intent to the launcher, as a start from the home screen.
        Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class))
                .setup();
        // The privacy prompt shows after the launcher starts; the loop waits for it, then agrees.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.uapp.chihuo.R.id.agree).performClick();
        AppStartTest.signInByPhone(app, "13800000077");
        // After the phone sign-in the SDK holds the new user, whose profile gets the avatar.
        String uid = AccountSDKAPI.getAccountInfo().getUid();

        // a new user: the boot opens the nickname step; the user taps the avatar
        AccountEntryActivity step = Robolectric.buildActivity(AccountEntryActivity.class, AppStartTest.nextStarted(app))
                .setup().get();
        // Runs the step's pending work so its avatar container is laid out before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) step.findViewById(R.id.modify_avatar_container)).getChildAt(0).performClick();

        // the album opens; the user picks a picture
        Intent album = AppStartTest.nextStarted(app);
        assertEquals(AccountHelpActivity.class.getName(), album.getComponent().getClassName());
        AccountHelpActivity helper = Robolectric.buildActivity(AccountHelpActivity.class, album).create().get();
        // Green, unlike the blue used by AvatarChangeTest.
        AvatarChangeTest.pickFromAlbum(helper, Color.GREEN);

        // the picture opens in the avatar crop page; the user confirms the crop
        AccountEntryActivity cropHost = Robolectric.buildActivity(AccountEntryActivity.class, AppStartTest.nextStarted(app))
                .setup().get();
        AvatarChangeTest.confirmCrop(cropHost);

        // the crop is uploaded to the bucket and becomes the profile's avatar
        waitFor(() -> !ProfileApi.profile(uid).optString("avatar").isEmpty());
        String avatar = ProfileApi.profile(uid).optString("avatar");
        // The avatar URL must lie under the bucket endpoint; the rest is the object key, which
        // must hold bytes.
        assertTrue(avatar, avatar.startsWith(UploadApi.endpoint() + "/"));
        assertTrue(UploadApi.object(avatar.substring(UploadApi.endpoint().length() + 1)).length > 0);
    }
}
