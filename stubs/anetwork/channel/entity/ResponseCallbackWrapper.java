// Stand-in for ANet's listener wrapper (anetwork, Alibaba's network SDK, not served): hands a request's events to
// the remote listener; a listener that fails is logged.
package anetwork.channel.entity;

import android.os.RemoteException;

import anet.channel.util.NetworkLog;
import anetwork.channel.aidl.AsyncCallback;
import anetwork.channel.callback.RequestCallback;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public final class ResponseCallbackWrapper implements RequestCallback {
    private final AsyncCallback listener;
    private final RequestWrapper request;

    public ResponseCallbackWrapper(AsyncCallback listener, RequestWrapper request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        try {
            listener.onResponseCode(code, headers);
        } catch (RemoteException e) {
            NetworkLog.error("anet.ResponseCallbackWrapper", "onResponseCode failed", request.seqNo, e);
        }
    }

    @Override
    public void onDataReceived(byte[] data, int length) {
        try {
            listener.onDataReceived(data, length);
        } catch (RemoteException e) {
            NetworkLog.error("anet.ResponseCallbackWrapper", "onDataReceived failed", request.seqNo, e);
        }
    }

    @Override
    public void onFinished(int code, String desc, StatisticData statistic) {
        try {
            listener.onFinished(code, desc, statistic);
        } catch (RemoteException e) {
            NetworkLog.error("anet.ResponseCallbackWrapper", "onFinished failed", request.seqNo, e);
        }
    }
}
