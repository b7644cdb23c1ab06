/*
 * Completes once the left child has matched at least count times. Both children receive every data
 * item, but only the left one decides completion and the last time.
 */
package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event;

/**
 * 计数事件
 * 左侧事件匹配次数达到count时完成
 */
public final class CountEvent extends CompositeEvent {
    private int count;

    public CountEvent(final Event left, final Event right, int count) {
        super(left, right);
        this.count = count;
    }

    @Override
    public void accept(Object data0) {
        EventData data = (EventData) data0;
        if (left != null) {
            left.accept(data);
        }
        if (right != null) {
            right.accept(data);

        }
    }

    @Override
    public boolean hasCompleted() {
        // E.g. with count 3, a left count of 2 gives false and 3 or more gives true; a count of 0
        // is met by any non-negative left count.
        return left.getCompletedCount() >= count;
    }

    @Override
    public long getLastTime() {
        return left.getLastTime();
    }

    @Override
    public void reset() {
        if (left != null) {
            left.reset();
        }
        if (right != null) {
            right.reset();
        }

    }

    @Override
    public Event copy() {
        // Builds a new CountEvent over the same left and right children with the same count.
        return new CountEvent(left, right, count);
    }
}
