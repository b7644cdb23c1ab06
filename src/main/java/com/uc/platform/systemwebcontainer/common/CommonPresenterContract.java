/*
 * Presenter contract for the common web container, adding nothing to MvpContract.Presenter.
 */
package com.uc.platform.systemwebcontainer.common;

import com.uc.platform.framework.mvp.MvpContract;

public interface CommonPresenterContract extends MvpContract.Presenter {
}
