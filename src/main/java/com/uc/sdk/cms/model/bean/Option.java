/*
 * Polling settings mapped by fastjson: poll interval, next update value and a summary string.
 */
package com.uc.sdk.cms.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Option {
    @JSONField(name = "poll_interval")
    public int pollInterval;
    @JSONField(name = "next_update")
    public long nextUpdate;
    @JSONField(name = "sum_info")
    public String sumInfo;
}
