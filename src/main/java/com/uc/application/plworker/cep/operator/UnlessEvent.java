/*
 * Feeds both children and resets both as soon as the right child completes, so a right match
 * clears earlier left progress and matching starts over.
 */
package com.uc.application.plworker.cep.operator;

import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.CompositeEvent;
import com.uc.application.plworker.cep.event.Event;

/**
 * 排除事件
 * T1 && !T2
 * 只要T1发生且T2没有发生即认为事件被满足
 */
public final class UnlessEvent extends CompositeEvent {
    public UnlessEvent(final Event left, final Event right) {
        super(left, right);
    }

    @Override
    public void accept(Object data0) {
        EventData data = (EventData) data0;
        left.accept(data);
        right.accept(data);
        // A completed nested UnlessEvent on the left also triggers the reset. E.g. in
        // Unless(Unless(A, B), C), the outer node clears A, B and C once A has completed without
        // B.
        if (right.hasCompleted() || (left instanceof UnlessEvent && left.hasCompleted())) {
            final StringBuilder append = new StringBuilder("reset() called with: data = [").append(data);
            append.append("]");
            reset();
        }
    }

    @Override
    public boolean hasCompleted() {
        return left.hasCompleted() && !right.hasCompleted();
    }

    @Override
    public void reset() {
        left.reset();
        right.reset();
    }
}
