/*
 * Base for events built from a left and a right child event, each of which reports to this event
 * as its downstream. It also holds a completion counter and the times of the first and last
 * completions, which subclasses update as they process input.
 */
package com.uc.application.plworker.cep.event;

/**
 * 由左右两个子事件组成的复合事件
 */
public abstract class CompositeEvent<T> implements Event<T> {

    protected Event left;
    protected Event right;

    private int completedCount;
    private long firstTime;
    private long lastTime;
    protected Event downstream;

    public CompositeEvent(Event left, Event right) {
        this.left = left;
        this.right = right;
        // Children that are null are skipped, so leaf events pass null for both.
        if (this.left != null) {
            this.left.setDownstream(this);
        }
        if (this.right != null) {
            this.right.setDownstream(this);
        }
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    public final void setLastTime(long value) {
        lastTime = value;
    }

    public final void setFirstTime(long value) {
        this.firstTime = value;
    }

    public final long getFirstTime() {
        return firstTime;
    }

    @Override
    public final void setDownstream(Event downstream) {
        this.downstream = downstream;
    }

    protected final void incrementCompletedCount() {
        completedCount++;
        new StringBuilder("increaseCompletedCount: ").append(completedCount);
    }

    public final void setCompletedCount(int count) {
        this.completedCount = count;
    }

    @Override
    public int getCompletedCount() {
        return completedCount;
    }

    /**
     * Returns the same instance, so a caller of this base version shares every counter with the
     * original.
     */
    @Override
    public Event copy() {
        return this;
    }
}
