/*
 * Feeds each data item to left then right, and completes only while both children report
 * completed; its own count and times advance separately under the condition below.
 */
package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event;

/**
 * 与操作T1 && T2
 * T1和T2都需要被满足
 */
public final class AndEvent extends CompositeEvent {
    public AndEvent(final Event left, final Event right) {
        super(left, right);
    }

    @Override
    public void accept(Object data0) {
        EventData data = (EventData) data0;
        left.accept(data);
        right.accept(data);
        // 如果左右事件都发生了改变，那么更新事件结果
        if (left.getCompletedCount() > 0 && right.getCompletedCount() > 0 && left.getLastTime() > getLastTime() && right.getLastTime() > getLastTime()) {
            // A match counts only when both children have matched since this node's last time, so
            // each side must fire again before the next count. E.g. left at 100 and right at 200,
            // from last time 0, give a count and last time 200; a new left at 300 alone then adds
            // nothing until right also passes 200.
            incrementCompletedCount();
            long latestTimestamp = Math.max(left.getLastTime(), right.getLastTime());
            if (getFirstTime() <= 0) {
                setFirstTime(latestTimestamp);
            }
            setLastTime(latestTimestamp);
        }
    }

    @Override
    public boolean hasCompleted() {
        return left.hasCompleted() && right.hasCompleted();
    }

    @Override
    public void reset() {
        left.reset();
        right.reset();
    }
}
