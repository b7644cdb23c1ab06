/*
 * Reports login state by asking the service locator for the account service; a missing service
 * counts as logged out.
 */
package com.uc.platform.account.login_guide;

import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;

public final class LoginHelper {
    public static boolean isLogin() {
        IAccountService accountService =
                ServiceLocator.getInstance().getService(IAccountService.class);
        return null != accountService && accountService.isLogin();
    }
}
