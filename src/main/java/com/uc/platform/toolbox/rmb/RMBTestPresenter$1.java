/*
 * Observes the LiveData returned by a push and turns each Resource into one line of text. The line
 * is written to the presenter's statusLiveData, whose observer passes it to the view's
 * showMessage.
 */
package com.uc.platform.toolbox.rmb;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;

final class RMBTestPresenter$1 implements Observer {
    final RMBTestPresenter presenter;

    RMBTestPresenter$1(RMBTestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object resource) {
        // Both checks must hold for the success text: a SUCCESS status with null data still takes
        // the fail branch and reads "sendRMBMessage fail, status: SUCCESS, message: …".
        String msg = ((Resource) resource).data != null && ((Resource) resource).status == Status.SUCCESS ?
                "sendRMBMessage result=" + JSON.toJSONString(((Resource) resource).data) : "sendRMBMessage fail, status: " + ((Resource) resource).status + ", message: " + ((Resource) resource).message;
        String tag = presenter.TAG;
        presenter.statusLiveData.setValue(msg);
    }
}
