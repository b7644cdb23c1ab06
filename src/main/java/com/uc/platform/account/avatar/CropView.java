/*
 * View contract for the crop screen, adding nothing to MvpContract.MvpView.
 */
package com.uc.platform.account.avatar;

import com.uc.platform.framework.mvp.MvpContract;

public interface CropView extends MvpContract.MvpView {
}
