/*
 * Presenter for the scanner screen. Its lifecycle hooks and onMessage are all empty, so it does no
 * work on create, start or incoming messages.
 */
package com.uc.platform.toolbox.scanner;

import android.os.Bundle;

import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;

public class ScannerPresenter extends BasePresenter<ScannerContract.View, MessageController> implements ScannerPresenterTag {

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onStart() {
    }

    @Override
    public void onMessage(String key, Bundle argument) {
    }
}
