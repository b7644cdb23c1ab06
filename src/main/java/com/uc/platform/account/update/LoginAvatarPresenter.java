/*
 * Drives the avatar step for LoginAvatarFragment through AccountManager. onCreate waits 300 ms,
 * prepares the avatar session and, for a third-party login with an avatar URL, downloads that
 * image with Glide on a background thread. It then hands the image back to the thread that ran
 * onCreate, which shows it and saves it as a PNG whose path goes into AccountManager. pickAvatar
 * routes a cropped image to the view, confirmAvatar uploads any stored path and clears the
 * session, and onViewLifecycleDestroy drops the pending callback.
 */
package com.uc.platform.account.update;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.account.AccountController;
import com.uc.platform.account.AccountManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class LoginAvatarPresenter extends BasePresenter<LoginAvatarContract.AvatarView, AccountController> implements ILoginAvatarPresenter {

    @Override // com.uc.platform.framework.mvp.BasePresenter
    public final void onCreate() {
        // Created on the calling thread, so both the delayed task and the later post run on that
        // thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                AccountManager.getInstance();
                AccountManager.prepareAvatar();
                final AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
                // Only third-party logins with a non-empty avatar URL are filled in ahead of time;
                // other users wait until they pick an image.
                if (accountInfo != null && accountInfo.getLoginType() == LoginType.THIRDPARTY && !TextUtils.isEmpty(accountInfo.getThirdpartyAvatar())) {
                    BackgroundExecutor.post(0, new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                // submit().get() blocks until the download ends, which is why this
                                // runs on BackgroundExecutor and not on the handler's thread.
                                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = ((GlideRequests) Glide.with(AppContext.getInstance().mContext))
                                        .asBitmap().load(accountInfo.getThirdpartyAvatar()).clone();
                                final Bitmap bitmap = requestBuilder.submit().get();
                                handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Back on the handler's thread the view is updated; the
                                        // URL is non-empty here, so the confirm button becomes
                                        // enabled too.
                                        LoginAvatarPresenter.this.getView().showAvatar(bitmap, accountInfo.getThirdpartyAvatar());
                                        // Saving gives confirmAvatar a local file to upload; a
                                        // failed save stores an empty path, which confirmAvatar
                                        // skips.
                                        String saveAvatarToFile = LoginAvatarPresenter.saveAvatarToFile(bitmap);
                                        AccountManager.getInstance().setAvatarPath(saveAvatarToFile);
                                    }
                                });
                            } catch (ExecutionException e) {
                                // A failed or interrupted download is only logged, so the view
                                // keeps its placeholder and no path is stored.
                                e.printStackTrace();
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, 300);
    }

    @Override
    public void onMessage(String msgId, Bundle args) {
        // Only the test message id is handled, by logging; all other ids are ignored.
        if (TextUtils.equals("account_test_msg", msgId)) {
            PlatformLog.d("LoginAvatarPresenter", "onMessage:ACCOUNT_TEST_MSG");
        }
    }

    /**
     * Clears AccountManager's avatar state; confirmAvatar calls this after any upload.
     */
    public static void resetAvatarSession() {
        AccountManager.getInstance();
        AccountManager.clearAvatar();
    }

    /** The avatar is picked from the album and cropped; the crop is shown (and uploaded by AccountManager). */
    public final void pickAvatar() {
        // Each call passes a new LoginAvatarPresenter$2 bound to this presenter.
        AccountManager.getInstance().pickAvatar(new LoginAvatarPresenter$2(this));
    }

    /** Confirms the step: an avatar chosen without a crop (the third-party one) is uploaded now. */
    public final void confirmAvatar() {
        // The path is set by the third-party prefill in onCreate; if it is empty no upload is
        // made, but the session is still reset.
        String path = AccountManager.getInstance().avatarPath;
        if (!TextUtils.isEmpty(path)) {
            AccountManager.getInstance().uploadAvatar(path);
        }
        resetAvatarSession();
    }

    public static boolean isSkipButtonShown() {
        // The CMS value defaults to "0" when absent, and only the exact string "1" shows skip;
        // e.g. "true" or "0" both give false.
        return TextUtils.equals(CMSService.getInstance().getParamConfig("edit_portrait_show_skipbtn", "0"), "1");
    }

    @Override // com.uc.platform.framework.mvp.BasePresenter
    public void onViewLifecycleDestroy() {
        // Drops AccountManager's reference to the avatar callback before the base class tears down
        // the view.
        AccountManager.getInstance().avatarCallback = null;
        super.onViewLifecycleDestroy();
    }

    private static String saveAvatarToFile(Bitmap bitmap) {
        // A null bitmap returns an empty path, the same value that a failed write returns.
        if (bitmap == null) {
            return "";
        }
        String absolutePath = AppContext.getInstance().mContext.getExternalCacheDir().getAbsolutePath();
        // The fixed name means each save replaces the file from the previous save.
        File file = new File(absolutePath + "/temp_wx_avatar.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The returned path is built from the same parts as the file, so callers get exactly
            // the location that was written.
            return absolutePath + "/temp_wx_avatar.png";
        } catch (IOException e) {
            // Any IOException, whether from creating, writing or closing the file, yields an empty
            // path.
            return "";
        }
    }
}
