/*
 * Callback contract for a scan: one decoded result, or an error code with its message.
 */
package com.quaretor.barcode;

import com.alipay.mobile.mascanengine.MaScanResult;

public interface BarcodeScanListener {

    void onSuccess(MaScanResult result);

    void onFailure(int errorCode, String errorMessage);
}
