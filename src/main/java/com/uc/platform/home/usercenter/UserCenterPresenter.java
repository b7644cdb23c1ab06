/*
 * Opens the user center fragment through the app's navigation, passing it an empty argument
 * bundle.
 */
package com.uc.platform.home.usercenter;

import android.os.Bundle;

import com.uc.platform.framework.base.NavigationImpl;

public final class UserCenterPresenter {

    private UserCenterPresenter() {
    }

    /**
     * Opens the user center page.
     */
    public static void open() {
        NavigationImpl.openFragment(new UserCenterFragment(), new Bundle());
    }
}
