/*
 * Presenter contract for the crop screen, adding nothing to MvpContract.Presenter.
 */
package com.uc.platform.account.avatar;

import com.uc.platform.framework.mvp.MvpContract;

public interface CropListener extends MvpContract.Presenter {
}
