/*
 * Contract for a state-collecting event in a chain. It accepts items, tracks completion and a last
 * time, resets to collect again, and forwards to a downstream event.
 */
package com.uc.application.plworker.cep.event;

public interface Event<T> {

    /**
     * 是否已收集到相关事件
     */
    boolean hasCompleted();

    /**
     * 该事件最后结束时间
     *
     * @return 如果已结束，则返回非0有效值，否则返回0无效值
     */
    long getLastTime();

    void accept(T action);

    /**
     * 重置状态，用于重新收集
     */
    void reset();

    /**
     * 设置下游接收器
     */
    void setDownstream(Event downstream);

    /**
     * PageEvent returns a new instance with zero counts; CompositeEvent returns itself and so
     * shares its state.
     */
    Event copy();

    /**
     * ActionEvent compares this count before and after processing to detect a new match.
     */
    int getCompletedCount();
}
