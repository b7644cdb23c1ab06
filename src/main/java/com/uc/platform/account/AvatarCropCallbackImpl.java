/*
 * Links the crop screen to AccountManager. A confirmed crop goes once to the waiting
 * avatarCallback, and then the saved file is uploaded; cancelling only logs.
 */
package com.uc.platform.account;

import android.graphics.Bitmap;

import com.uc.platform.account.avatar.AvatarCropCallback;
import com.uc.platform.base.log.PlatformLog;

final class AvatarCropCallbackImpl implements AvatarCropCallback {
	final AccountManager accountManager;

	AvatarCropCallbackImpl(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	@Override
	public void onConfirmed(String saveUri, Bitmap result) {
		if(accountManager.avatarCallback != null){
			accountManager.avatarCallback.onConfirmed(saveUri, result);
			// Cleared so that the waiting callback fires for this crop only.
			accountManager.avatarCallback = null;
		}
		PlatformLog.d("ChihuoAccountManager", "onCropCompleted: saveUri:" + saveUri);
		accountManager.uploadAvatar(saveUri);
	}

	@Override
	public void onCancelled() {
		PlatformLog.d("ChihuoAccountManager", "onCropCanceled");
	}
}
