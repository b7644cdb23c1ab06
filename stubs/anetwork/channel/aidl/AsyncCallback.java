// Stand-in for ANet's remote request listener (anetwork AIDL, Alibaba's network SDK, not served).
package anetwork.channel.aidl;

import android.os.RemoteException;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface AsyncCallback {
    void onResponseCode(int code, Map<String, List<String>> headers) throws RemoteException;

    void onDataReceived(byte[] data, int length) throws RemoteException;

    void onFinished(int code, String desc, StatisticData statistic) throws RemoteException;
}
