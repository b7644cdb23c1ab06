/*
 * A presenter bound to MessageController with an empty onCreate. Its onMessage reacts only to
 * "msg_test_native", reading "key_toast" from the bundle and using an empty string when the bundle
 * is null.
 */
package com.uc.platform.framework.mvp;

import android.os.Bundle;
import android.text.TextUtils;

public class DefaultPresenter extends BasePresenter<MvpContract.MvpView, MessageController> implements MvpContract.Presenter {

    @Override
    public final void onCreate() {

    }

    @Override
    public void onMessage(String what, Bundle bundle) {
        String msg = "";
        if (TextUtils.equals("msg_test_native", what)) {
            msg = bundle == null ? "" : bundle.getString("key_toast");
            String log = "onMessage what=" + what + ", msg=" + msg;
        }
    }


}
