// Stand-in for ANet's in-process request listener (anetwork, Alibaba's network SDK, not served).
package anetwork.channel.callback;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface RequestCallback {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceived(byte[] data, int length);

    void onFinished(int code, String desc, StatisticData statistic);
}
