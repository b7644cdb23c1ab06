// Stand-in for ANet's blocking response (anetwork AIDL, Alibaba's network SDK, not served).
package anetwork.channel.aidl;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

/**
 * Only getDesc reads back here; ANet's class also returns status, body, headers and statistics.
 */
public final class NetworkResponse {
    private int statusCode;
    private String desc;
    private byte[] bytedata;
    private Map<String, List<String>> connHeadFields;
    private StatisticData statisticData;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public void setConnHeadFields(Map<String, List<String>> connHeadFields) {
        this.connHeadFields = connHeadFields;
    }

    public void setStatisticData(StatisticData statisticData) {
        this.statisticData = statisticData;
    }
}
