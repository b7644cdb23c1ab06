/*
 * Presenter type for the nickname setup screen, adding nothing to MvpContract.Presenter.
 */
package com.uc.platform.account.update;

import com.uc.platform.framework.mvp.MvpContract;

public interface LoginNickNameBridge extends MvpContract.Presenter {
}
