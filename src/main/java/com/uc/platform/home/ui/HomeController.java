/*
 * Routes app-wide messages for the home screen to account work: one event makes the account
 * manager refresh the profile, and a later event reporting the profile as refreshed reads it and
 * prefetches a 52 by 52 avatar image through Glide. When the app leaves the foreground, it clears
 * the global entry property on the statistics service if that service is available.
 */
package com.uc.platform.home.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.controller.NonStickyLiveData;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.service.module.base.IUTStat;
import com.uc.platform.service.module.locator.ServiceLocator;

/**
 * 主页controller
 */
public class HomeController extends BaseController {

    public HomeController() {
        mMessageLiveData = new NonStickyLiveData<>();
    }

    @Override
    public void onMessage(String event, Bundle bundle) {
        // 要刷新用户资料了
        if ("event_type_update_user_info".equalsIgnoreCase(event)) {
            // No callback is passed, so this branch learns nothing of the result; only the
            // already-updated event below acts on the new profile.
            AccountManager.getInstance().refreshAccountProfile((AccountManager.ProfileUpdateCallback) null);
            return;
        }

        if ("event_type_already_updated_user_info".equalsIgnoreCase(event)) {
            // 用户资料已更新，缓存签名头像
            UserInfo profile = AccountManager.getInstance().getUserProfile();
            // A null profile skips the prefetch.
            if (profile != null) {
                cacheSignAvatar(profile.avatar);
            }
        }
    }

    @Override
    public void onForegroundStateChanged(boolean foreground) {
        super.onForegroundStateChanged(foreground);
        if (!foreground) {
            IUTStat utStat = ServiceLocator.getInstance().getService(IUTStat.class);
            if (utStat != null) {
                // The entry property is reset to an empty string each time the app goes to the
                // background; a missing service is skipped.
                utStat.updateGlobalEntryProperty("");
            }
        }
    }

    /**
     * 预加载带签名的头像地址
     */
    private void cacheSignAvatar(String avatarSignUrl) {
        PlatformLog.i("HomeController","cacheSignAvatar: avatarSignUrl is " + avatarSignUrl);
        // Adds size options of 52 by 52 to the signed url; the prefetch stores this exact built
        // url, not the raw avatar url.
        String cacheSignUrl = ImageLoader.buildImageUrlWithOptions(
            avatarSignUrl,
            Integer.valueOf(52),
            Integer.valueOf(52),
            true,
            true,
            null, 0, 0);
        PlatformLog.i("HomeController","cacheSignAvatar: cacheSignUrl is " + cacheSignUrl);

        ((GlideRequests) Glide.with(AppContext.getInstance().mContext)).downloadOnly().load(cacheSignUrl).into(new SimpleTarget() {
            // The callback only logs; downloadOnly fetches the file into Glide's cache without
            // decoding it into a bitmap.
            @Override
            public void onResourceReady(@NonNull Object resource,
                                        @Nullable Transition transition) {
                PlatformLog.i("HomeController","onResourceReady: ");
            }
        });
    }

}
