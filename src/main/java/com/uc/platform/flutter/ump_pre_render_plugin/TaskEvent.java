/*
 * Message payload carrying a task and whether it is about to start or finish; the executor sets
 * the message's what to the same constant.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import java.lang.ref.WeakReference;

final class TaskEvent {
    static final int TASK_ON_WILL_START = 0;
    static final int TASK_ON_WILL_FINISH = 1;
    int mEventType;
    /**
     * A weak reference, so an event does not keep its task alive; getTask returns null once the
     * task is collected.
     */
    private WeakReference<Task> taskRef;

    public final Task getTask() {
        return taskRef.get();
    }

    public final void setTask(Task task) {
        this.taskRef = new WeakReference<>(task);
    }
}
