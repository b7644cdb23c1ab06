// Stand-in for ANet's stream listener (anetwork, Alibaba's network SDK, not served): feeds a request's events into its
// StreamResponse and, when given, to a listener (on the handler, when given).
package anetwork.channel.aidl.adapter;

import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.aidl.AsyncCallback;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public final class StreamCallback implements AsyncCallback {
    private interface Call {
        void run() throws RemoteException;
    }

    private final StreamResponse response;
    private final AsyncCallback listener;
    private final Handler handler;

    public StreamCallback(StreamResponse response, AsyncCallback listener, Handler handler) {
        this.response = response;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onResponseCode(final int code, final Map<String, List<String>> headers) {
        response.onResponseCode(code, headers);
        forward(() -> listener.onResponseCode(code, headers));
    }

    @Override
    public void onDataReceived(final byte[] data, final int length) {
        response.onDataReceived(data, length);
        forward(() -> listener.onDataReceived(data, length));
    }

    @Override
    public void onFinished(final int code, final String desc, final StatisticData statistic) {
        response.onFinished(code, desc, statistic);
        forward(() -> listener.onFinished(code, desc, statistic));
    }

    private void forward(final Call call) {
        if (listener == null) {
            return;
        }
        Runnable task = () -> {
            try {
                call.run();
            } catch (RemoteException ignored) {
            }
        };
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
