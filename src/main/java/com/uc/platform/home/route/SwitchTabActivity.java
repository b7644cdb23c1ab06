/*
 * Host activity whose view setup does nothing; SwitchTabRouteFragment names it as its host.
 */
package com.uc.platform.home.route;

import com.uc.platform.framework.base.BaseActivity;
import com.uc.platform.framework.mvp.DefaultPresenter;

public class SwitchTabActivity extends BaseActivity<DefaultPresenter> {
    @Override
    public final void initViews() {
    }
}
