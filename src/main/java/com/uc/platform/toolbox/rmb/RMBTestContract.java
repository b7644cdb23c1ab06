/*
 * View contract for the RMB test screen; the presenter pushes message text, the utdid line and
 * channel status through it.
 */
package com.uc.platform.toolbox.rmb;

import com.uc.platform.framework.mvp.MvpContract;

public interface RMBTestContract extends MvpContract {

    interface View extends MvpContract.MvpView {
        void showMessage(String text);

        void showUtdid(String text);

        /**
         * The presenter passes true only when the channel state is 1.
         */
        void showStatus(String channelStatus, boolean rmbConnected);
    }
}
