package com.uc.platform.account.update;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bumptech.glide.p;
import com.bumptech.glide.request.l;
import com.uc.account.sdk.AccountSdk;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.account.AccountModel;
import com.uc.platform.account.AccountUpdateManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class LoginAvatarPresenter extends BasePresenter<LoginAvatarContract.AvatarView, AccountModel> implements ILoginAvatarPresenter {

    @Override // com.uc.platform.framework.mvp.BasePresenter
    public final void onCreate() {
        // The Handler binds to the thread that runs onCreate. The result is posted back to that
        // thread after the background load.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                AccountUpdateManager.getInstance();
                AccountUpdateManager.prepareAvatar();
                final AccountInfo accountInfo = AccountSdk.getAccountInfo();
                // A remote avatar is preloaded only for third-party logins that carry a non-empty
                // avatar url.
                if (accountInfo != null && accountInfo.getLoginType() == LoginType.THIRDPARTY && !TextUtils.isEmpty(accountInfo.getThirdpartyAvatar())) {
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                p requestBuilder = ((GlideRequests) com.bumptech.glide.c_2.aZ(AppContext.getInstance().mContext))
                                        .asBitmap().load(accountInfo.getThirdpartyAvatar()).clone();
                                l target = new l<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
                                // get() blocks until Glide finishes, which is why this runs inside
                                // the posted background task. On ExecutionException or
                                // InterruptedException the trace is printed and the view is never
                                // updated.
                                final Bitmap bitmap = (Bitmap) ((com.bumptech.glide.request.e) requestBuilder.a(target, target,
                                        com.bumptech.glide.util.e.sf())).get();
                                handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        LoginAvatarPresenter.this.getView().showAvatar(bitmap, accountInfo.getThirdpartyAvatar());
                                        // The path is empty when the bitmap is null or the write
                                        // fails, and that empty value is still stored.
                                        String saveAvatarToFile = LoginAvatarPresenter.saveAvatarToFile(bitmap);
                                        AccountUpdateManager.getInstance().setAvatarPath(saveAvatarToFile);
                                    }
                                });
                            } catch (ExecutionException e) {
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
        // This message is only logged; nothing else reacts to it.
        if (TextUtils.equals("account_test_msg", msgId)) {
            PlatformLog.d("LoginAvatarPresenter", "onMessage:ACCOUNT_TEST_MSG");
        }
    }

    public static void resetAvatarSession() {
        AccountUpdateManager.getInstance();
        AccountUpdateManager.clearAvatar();
    }

    public static boolean isSkipButtonShown() {
        // The CMS value defaults to "0", and only an exact "1" shows the skip button.
        return TextUtils.equals(CMSService.getInstance().getParamConfig("edit_portrait_show_skipbtn", "0"), "1");
    }

    @Override // com.uc.platform.framework.mvp.BasePresenter
    public void onViewLifecycleDestroy() {
        // Drops the callback held by AccountUpdateManager so later avatar events don't reach this
        // presenter's destroyed view.
        AccountUpdateManager.getInstance().avatarCallback = null;
        super.onViewLifecycleDestroy();
    }

    /**
     * Writes to one fixed cache file that each call replaces. Returns its absolute path, or "" for
     * a null bitmap or an IOException.
     */
    private static String saveAvatarToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        String absolutePath = AppContext.getInstance().mContext.getExternalCacheDir().getAbsolutePath();
        File file = new File(absolutePath + "/temp_wx_avatar.png");
        // The old file is deleted first so createNewFile starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return absolutePath + "/temp_wx_avatar.png";
        } catch (IOException e) {
            return "";
        }
    }
}
