/*
 * Declares how startup timing is collected: point timestamps, string values and begin/end spans
 * keyed by an integer id, plus reset and retrieval of the collected data.
 */
package com.uc.webview.export.internal.timing;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface IStartupTiming {
    /**
     * 复位。
     */
    public void reset();
    /**
     * 记录时间。
     */
    public void recordTime(int timingId);
    /**
     * 记录属性。
     */
    public void recordValue(int timingId, String value);
    /**
     * 记录耗时，start。
     */
    public void recordBegin(int timingId);
    /**
     * 记录耗时，end。
     */
    public void recordEnd(int timingId);
    /**
     * 获取采样数据。
     */
    public Object getValues();
}
