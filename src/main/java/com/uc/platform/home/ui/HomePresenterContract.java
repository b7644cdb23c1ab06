/*
 * Presenter type for the home screen; it adds no methods of its own.
 */
package com.uc.platform.home.ui;

import com.uc.platform.framework.mvp.MvpContract;

public interface HomePresenterContract extends MvpContract.Presenter {

}
