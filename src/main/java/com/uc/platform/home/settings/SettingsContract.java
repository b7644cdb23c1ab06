/*
 * MVP contract for the settings screen: its view receives the CaseItem list to show and has a
 * retry callback.
 */
package com.uc.platform.home.settings;

import com.uc.platform.framework.mvp.MvpContract;
import com.uc.platform.home.settings.model.CaseItem;

import java.util.List;

public interface SettingsContract extends MvpContract {

    interface View extends MvpContract.MvpView {
        public void setItems(List<CaseItem> items);

        public void onRetry();
    }

}
