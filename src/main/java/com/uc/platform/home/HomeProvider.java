/*
 * Implements the home-module service, registered through AutoService. openHome starts HomeActivity
 * from the current top activity, and isHome reports whether that top activity is a HomeActivity.
 * Both read the top activity from AppContext. With no top activity, openHome does nothing and
 * isHome returns false.
 */
package com.uc.platform.home;

import android.content.Intent;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.service.module.home.IHomeProvider;

@Keep
@AutoService({IHomeProvider.class})
public class HomeProvider implements IHomeProvider {
    @Override
    public void openHome() {
        Intent mIntent = new Intent();
        if (AppContext.getInstance().getTopActivity() == null) {
            return;
        }
        mIntent.setClass(AppContext.getInstance().getTopActivity(), HomeActivity.class);
        AppContext.getInstance().getTopActivity().startActivity(mIntent);
    }

    @Override
    public boolean isHome() {
        if (AppContext.getInstance().getTopActivity() instanceof HomeActivity) {
            return true;
        }
        return false;
    }

}
