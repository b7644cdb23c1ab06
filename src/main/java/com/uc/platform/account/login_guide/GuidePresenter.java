/*
 * Marker presenter type for the login guide screen; it adds nothing to the base presenter
 * contract.
 */
package com.uc.platform.account.login_guide;

import com.uc.platform.framework.mvp.MvpContract;

public interface GuidePresenter extends MvpContract.Presenter {

}
