/*
 * Base for queued tasks that sort by priority, then by enqueue sequence, and that hold the
 * executor thread until they are released. enqueue stamps the task with the next counter value and
 * adds it to the shared priority queue. The executor takes the task and blocks in await, while
 * start runs on the handler thread and arms a timeout. signal releases that wait, either from
 * outside or from the timeout. finish removes the task and resets the counter once the queue is
 * empty.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.PriorityBlockingQueue;

class BaseTask implements Task {
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned from the queue's counter on enqueue; breaks ties among equal priorities so earlier
     * tasks sort first.
     */
    private int sequence;
    private TaskPriority priority = TaskPriority.DEFAULT;
    private Boolean running = false;
    /**
     * Milliseconds before the timer posted in start signals a task that has not yet been released.
     */
    protected int duration = 3000;
    protected WeakReference<BlockTaskQueue> taskQueue;
    /**
     * Each signal adds one token and each await takes one, so a signal sent before await is not
     * lost.
     */
    private PriorityBlockingQueue<Integer> signalQueue;

    public BaseTask() {
        taskQueue = new WeakReference<>(BlockTaskQueue.QueueHolder.INSTANCE);
        signalQueue = new PriorityBlockingQueue<>();
    }

    @Override
    public void start() {
        running = true;
        CurrentTask.currentTask = this;
        // The handler binds to the calling thread's looper; when start is called from the
        // executor's handler, that is its handler thread.
        Handler handler = new Handler(Looper.myLooper());
        // Release the waiting executor if the task is still running after the timeout
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    signal();
                }
            }
        }, getDuration());
    }

    @Override
    public void finish() {
        running = false;
        BlockTaskQueue taskQueue = this.taskQueue.get();
        if (taskQueue.tasks.contains(this)) {
            taskQueue.tasks.remove(this);
        }
        // Resetting only when the queue is empty keeps the sequences of still-queued tasks
        // comparable with new ones.
        if (taskQueue.tasks.size() == 0) {
            taskQueue.counter.set(0);
        }
        CurrentTask.currentTask = null;
    }

    @Override
    public TaskPriority getPriority() {
        return priority;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void await() throws Exception {
        signalQueue.take();
    }

    @Override
    public void signal() {
        signalQueue.add(1);
    }

    /**
     * Orders by priority ordinal (higher first), then by sequence for equal priorities.
     */
    public int comparePriority(Task task) {
        TaskPriority priority1 = this.getPriority();
        TaskPriority priority2 = task.getPriority();
        if (priority1 == priority2) {
            // Example: two DEFAULT tasks with sequences 3 and 5 compare as 3 - 5 = -2, so the one
            // enqueued first sorts ahead.
            return this.getSequence() - task.getSequence();
        } else {
            // Reversed subtraction puts the larger ordinal first: if this task has ordinal 2 and
            // the other has 0, the result is 0 - 2 = -2, so this task sorts ahead.
            return priority2.ordinal() - priority1.ordinal();
        }
    }

    @Override
    public int compareTo(Task another) {
        return this.comparePriority(another);
    }

    @Override
    public String toString() {
        return "task name : " + getClass().getSimpleName() + " sequence : " + this.sequence + " TaskPriority : " + priority;
    }

    public void enqueue() {
        BlockTaskQueue taskQueue = TaskScheduler.SchedulerHolder.getInstance().taskQueue;
        // Enqueueing a task that is already present does nothing and keeps its sequence.
        if (!taskQueue.tasks.contains(this)) {
            // After a reset the first task gets sequence 1.
            int counterId = taskQueue.counter.incrementAndGet();
            this.setSequence(counterId);
            taskQueue.tasks.add(this);
        }
    }

}
