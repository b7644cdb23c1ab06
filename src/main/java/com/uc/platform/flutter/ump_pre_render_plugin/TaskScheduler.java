/*
 * Singleton that ties the shared task queue to one executor. Its constructor starts the executor's
 * handler thread, but the loop runs only after isRunning is set and start is called.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

public final class TaskScheduler {
    private final String TAG = TaskScheduler.class.getSimpleName();

    BlockTaskQueue taskQueue;

    public ShowTaskExecutor executor;

    private TaskScheduler() {
        // The same queue instance that BaseTask reaches, so tasks that are enqueued are the ones
        // the executor takes.
        taskQueue = BlockTaskQueue.QueueHolder.INSTANCE;
        executor = new ShowTaskExecutor(taskQueue);
    }

    public static final class SchedulerHolder {
        private static final TaskScheduler INSTANCE = new TaskScheduler();

        public static TaskScheduler getInstance() {
            return INSTANCE;
        }
    }
}
