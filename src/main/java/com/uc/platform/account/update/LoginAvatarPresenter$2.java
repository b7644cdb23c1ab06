/*
 * Bridges an avatar crop back to the presenter's view: a confirmed crop shows its bitmap with the
 * given string as the URL, and a cancel changes nothing.
 */
package com.uc.platform.account.update;

import android.graphics.Bitmap;

public final class LoginAvatarPresenter$2 implements com.uc.platform.account.avatar.AvatarCropCallback {
    final LoginAvatarPresenter presenter;

    public LoginAvatarPresenter$2(LoginAvatarPresenter loginAvatarPresenter) {
        this.presenter = loginAvatarPresenter;
    }

    @Override // com.uc.platform.account.avatar.AvatarCropCallback
    public final void onConfirmed(String str, Bitmap bitmap) {
        // An empty string here makes showAvatar show the placeholder instead of the bitmap.
        this.presenter.getView().showAvatar(bitmap, str);
    }

    @Override // com.uc.platform.account.avatar.AvatarCropCallback
    public final void onCancelled() {
    }
}
