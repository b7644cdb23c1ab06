package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event2;

/**
 * 与操作T1 && T2
 * T1和T2都需要被满足
 */
public final class AndEvent extends CompositeEvent {
    public AndEvent(final Event2 left, final Event2 right) {
        super(left, right);
    }

    @Override
    public void accept(Object data0) {
        EventData data = (EventData) data0;
        left.accept(data);
        right.accept(data);
        // 如果左右事件都发生了改变，那么更新事件结果
        if (left.matchCount() > 0 && right.matchCount() > 0 && left.latestTimestamp() > latestTimestamp() && right.latestTimestamp() > latestTimestamp()) {
            clearMatch();
            long latestTimestamp = Math.max(left.latestTimestamp(), right.latestTimestamp());
            // The start timestamp is set once, at the first combined match.
            if (startTimestamp() <= 0) {
                setStartTimestamp(latestTimestamp);
            }
            setLatestTimestamp(latestTimestamp);
        }
    }

    @Override
    public boolean isCompleted() {
        return left.isCompleted() && right.isCompleted();
    }

    @Override
    public void reset() {
        left.reset();
        right.reset();
    }
}
