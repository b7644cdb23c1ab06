/*
 * Turns a barcode scan outcome into one text line and posts a ScannerPresenter$2 that toasts it.
 * Success gives "type:text"; failure gives "code:message", for example code 3 with "timeout"
 * yields "3:timeout".
 */
package com.uc.platform.toolbox.scanner;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.uc.util.base.thread.BackgroundExecutor;
import com.quaretor.barcode.BarcodeScanListener;

public final class ScannerPresenter$1 implements BarcodeScanListener {

    final ScannerPresenter presenter;

    public ScannerPresenter$1(ScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(MaScanResult result) {
        BackgroundExecutor.post(2, new ScannerPresenter$2(this.presenter, result.type.toString() + ":" + result.text));
    }

    @Override
    public final void onFailure(int code, String message) {
        BackgroundExecutor.post(2, new ScannerPresenter$2(this.presenter, code + ":" + message));
    }
}
