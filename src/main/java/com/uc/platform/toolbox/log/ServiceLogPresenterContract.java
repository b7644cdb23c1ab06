/*
 * Presenter contract for the service log page; it adds nothing to the base MVP presenter.
 */
package com.uc.platform.toolbox.log;

import com.uc.platform.framework.mvp.MvpContract;

public interface ServiceLogPresenterContract extends MvpContract.Presenter {
}
