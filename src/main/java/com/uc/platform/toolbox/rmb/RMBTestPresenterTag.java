/*
 * Marker type for the RMB test presenter; it adds no members.
 */
package com.uc.platform.toolbox.rmb;

import com.uc.platform.framework.mvp.MvpContract;

public interface RMBTestPresenterTag extends MvpContract.Presenter {
}
