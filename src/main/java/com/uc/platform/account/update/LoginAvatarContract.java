/*
 * Declares the view side of the sign-up avatar step: a view that can show an avatar given as a
 * bitmap or a url.
 */
package com.uc.platform.account.update;

import android.graphics.Bitmap;

import com.uc.platform.framework.mvp.MvpContract;

/**
 * The avatar step of the sign-up (LoginAvatarFragment): the presenter hands it the chosen avatar.
 */
public interface LoginAvatarContract extends MvpContract {
    interface AvatarView extends MvpContract.MvpView {
        /** An empty url shows the placeholder. */
        void showAvatar(Bitmap bitmap, String url);
    }
}
