package com.uc.platform.account.update;

import com.uc.platform.framework.mvp.MvpContract;

/**
 * Marker tying LoginAvatarPresenter to MvpContract.Presenter.
 */
public interface ILoginAvatarPresenter extends MvpContract.Presenter {
}
