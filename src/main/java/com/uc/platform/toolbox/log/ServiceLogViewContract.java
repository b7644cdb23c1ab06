/*
 * View contract for the service log page: the presenter pushes the monitor's log lines to the view
 * through setLogLines.
 */
package com.uc.platform.toolbox.log;

import com.uc.platform.framework.mvp.MvpContract;

import java.util.List;

public interface ServiceLogViewContract extends MvpContract {

    interface ServiceLogView extends MvpContract.MvpView {
        void setLogLines(List<String> logLines);
    }
}
