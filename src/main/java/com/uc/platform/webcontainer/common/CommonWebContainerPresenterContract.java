/*
 * Presenter contract for the web container, adding nothing to the base presenter contract.
 */
package com.uc.platform.webcontainer.common;

import com.uc.platform.framework.mvp.MvpContract;

public interface CommonWebContainerPresenterContract extends MvpContract.Presenter {

}
