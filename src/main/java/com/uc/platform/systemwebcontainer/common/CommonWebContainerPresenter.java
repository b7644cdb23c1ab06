/*
 * Presenter for the system web container fragment; both lifecycle callbacks are empty, and its
 * only state is a WebContainer reference that SystemWebContainerFragment assigns while building
 * its view.
 */
package com.uc.platform.systemwebcontainer.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.systemwebcontainer.WebContainer;

public class CommonWebContainerPresenter extends BasePresenter<CommonViewContract, BaseController> implements CommonPresenterContract {

    WebContainer webView;

    @Override
    public final void onCreate() {
    }

    @Override
    public void onMessage(String eventName, @Nullable Bundle bundle) {
    }
}
