/*
 * Presenter type for the security guard screen; it adds no methods.
 */
package com.uc.platform.toolbox.securityguard;

import com.uc.platform.framework.mvp.MvpContract;

public interface SecurityGuardController extends MvpContract.Presenter {
}
