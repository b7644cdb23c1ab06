/*
 * Empty marker interface that extends the MVP framework's presenter contract and adds no methods.
 */
package com.uc.platform.home.feeds.presenter;

import com.uc.platform.framework.mvp.MvpContract;

public interface PresenterContract extends MvpContract.Presenter {

}
