/*
 * Counts a left-then-right match only when the right match comes after this node's creation. It
 * keeps no counters of its own, reporting a count of 1 and the right child's last time.
 */
package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.Log;
import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event;

/**
 * A -> B，且B事件触发时间在事件创建之后
 */
public final class TimedFollowedByEvent extends CompositeEvent {
    private long startTime;
    {
        // startTime is taken when the instance is created, before the constructor body runs, so a
        // node built later needs right matches after that later moment.
        startTime = System.currentTimeMillis();
    }

    public TimedFollowedByEvent(final Event left, final Event right) {
        super(left, right);
    }

    /**
     * 里面没有计数的概念，每条消息进来就会给左右分别喂一份
     */
    @Override
    public void accept(Object data0) {
        EventData data = (EventData) data0;
        Log.debug("FollowedByEvent", "accept: ");
        left.accept(data);
        right.accept(data);
    }

    @Override
    public int getCompletedCount() {
        return 1;
    }

    @Override
    public boolean hasCompleted() {
        // All comparisons are strict. E.g. created at 1000, left at 1200 and right at 1500
        // completes, while right at 1000, or right equal to left's 1200, does not.
        return left.hasCompleted() && right.hasCompleted() && (left.getLastTime() < right.getLastTime()) && startTime < right.getLastTime();
    }

    @Override
    public long getLastTime() {
        // Only right matches advance this node's time, so EventTree reports on a new right match,
        // not on a left match alone.
        return right.getLastTime();
    }

    @Override
    public void reset() {
        left.reset();
        right.reset();
    }
}
