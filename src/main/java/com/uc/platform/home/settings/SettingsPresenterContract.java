/*
 * Presenter contract for settings; it adds nothing to the base MVP presenter.
 */
package com.uc.platform.home.settings;

import com.uc.platform.framework.mvp.MvpContract;

public interface SettingsPresenterContract extends MvpContract.Presenter {
}
