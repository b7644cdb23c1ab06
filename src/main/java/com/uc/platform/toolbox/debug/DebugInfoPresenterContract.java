/*
 * Presenter contract for the debug info page; it adds nothing to the base MVP presenter.
 */
package com.uc.platform.toolbox.debug;

import com.uc.platform.framework.mvp.MvpContract;

public interface DebugInfoPresenterContract extends MvpContract.Presenter {
}
