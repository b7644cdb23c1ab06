/*
 * Presenter contract for the feeds web page, adding nothing to the base presenter.
 */
package com.uc.platform.home.web;

import com.uc.platform.framework.mvp.MvpContract;

public interface FeedsWebBridge extends MvpContract.Presenter {

}
