/*
 * Keeps no counters of its own: its count is fixed at 1, its last time is the later of the
 * children's, and completion is recomputed from the children on each query.
 */
package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.Log;
import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event;

/**
 * 左右事件都完成，且左侧事件的最近触发时间晚于右侧
 */
public final class FollowedByEvent extends CompositeEvent {

    public FollowedByEvent(final Event left, final Event right) {
        super(left, right);
    }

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
        // Equal times do not complete: right at 500 with left at 500 gives false, while left at
        // 501 gives true.
        return left.hasCompleted() && right.hasCompleted() && left.getLastTime() > right.getLastTime();
    }

    @Override
    public long getLastTime() {
        // Because EventTree compares last times, a new match on either child can make the tree
        // report, as long as the order condition holds.
        return Math.max(right.getLastTime(), left.getLastTime());
    }

    @Override
    public void reset() {
        left.reset();
        right.reset();
    }
}
