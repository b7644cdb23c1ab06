/*
 * Marker presenter type for the user/password login screen; it adds nothing to the base presenter
 * contract.
 */
package com.uc.platform.account.login;

import com.uc.platform.framework.mvp.MvpContract;

public interface UserPwdPresenter extends MvpContract.Presenter {
}
