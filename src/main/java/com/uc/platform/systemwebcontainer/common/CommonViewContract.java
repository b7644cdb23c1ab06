package com.uc.platform.systemwebcontainer.common;

import com.uc.platform.framework.mvp.MvpContract;

/**
 * View contract for the common web container; adds nothing to MvpView.
 */
public interface CommonViewContract extends MvpContract.MvpView {
}
