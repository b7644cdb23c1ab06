/*
 * Singleton entry point that launches ScanActivity and passes its outcome to the caller's listener
 * at most once. startScan stores the listener and starts the activity. ScanActivity reports
 * through proxyCallback, which forwards one success or failure under a class lock and then clears
 * the listener.
 */
package com.quaretor.barcode;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alipay.mobile.mascanengine.MaScanResult;

public class BarcodeScanner {

    private BarcodeScanListener resultCallback;

    /**
     * Forwards to resultCallback and then nulls it, both under the BarcodeScanner.class lock. A
     * second report, such as a back press after a result, therefore reaches no one, and a report
     * made before startScan is dropped.
     */
    BarcodeScanListener proxyCallback = new BarcodeScanListener() {
        @Override
        public final void onSuccess(MaScanResult result) {
            synchronized (BarcodeScanner.class) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                    resultCallback = null;
                }
            }
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            synchronized (BarcodeScanner.class) {
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode, errorMessage);
                    resultCallback = null;
                }
            }
        }
    };

    public static BarcodeScanner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 开始扫码
     * @param context 用来启动扫码Activity
     * @param barcodeScanListener 扫码结果回调
     */
    public final void startScan(@NonNull Context context, @NonNull BarcodeScanListener barcodeScanListener) {
        // A new startScan replaces any earlier listener that has not yet been called.
        resultCallback = barcodeScanListener;
        Intent intent = new Intent(context, ScanActivity.class);
        // NEW_TASK lets a context that is not an Activity, such as an application context, start
        // the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private BarcodeScanner() {
    }

    // 静态内部类
    static final class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initialises this holder class.
         */
        private static final BarcodeScanner INSTANCE = new BarcodeScanner();
    }
}
