/*
 * View contract for the debug info page: the presenter pushes its list of debug items to the view
 * through setItems.
 */
package com.uc.platform.toolbox.debug;

import com.uc.platform.framework.mvp.MvpContract;

import java.util.List;

public interface DebugInfoViewContract extends MvpContract {

    interface DebugInfoPageView extends MvpContract.MvpView {
        void setItems(List<DebugItem> infoItems);
    }
}
