package com.uc.channelsdk.base.export;

import java.util.HashMap;

/**
 * 业务数据接口
 */
public interface IChannelStat {


    /**.
     * 上报统计数据
     * @param data 数据
     */
    public void onStatHashMap(HashMap<String,String> data);
}
