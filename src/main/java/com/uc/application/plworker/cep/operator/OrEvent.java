/*
 * Completes when either child completes. After each data item, its count is the sum of the
 * children's counts and its last time is the later of their last times.
 */
package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event;

/**
 * 或事件 T1 || T2
 */
public final class OrEvent extends CompositeEvent {
    public OrEvent(final Event left, final Event right) {
        super(left, right);
    }

    @Override
    public void accept(Object data0) {
        EventData data = (EventData) data0;
        left.accept(data);
        right.accept(data);
        setCompletedCount(left.getCompletedCount() + right.getCompletedCount());
        // First time is set from the earlier of the two last times, and only while it is still 0
        // or less. E.g. children at 0 and 400 give a first time of 0, so it is set again on the
        // next item.
        long latestTimestamp = Math.min(left.getLastTime(), right.getLastTime());
        if (getFirstTime() <= 0) {
            setFirstTime(latestTimestamp);
        }
        latestTimestamp = Math.max(left.getLastTime(), right.getLastTime());
        setLastTime(latestTimestamp);
    }



    @Override
    public boolean hasCompleted() {
        return left.hasCompleted() || right.hasCompleted();
    }

    /**
     * 清除标志位
     */
    @Override
    public void reset() {
        left.reset();
        right.reset();
    }
}
