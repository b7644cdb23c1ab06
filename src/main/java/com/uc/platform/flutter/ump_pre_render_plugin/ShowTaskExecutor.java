/*
 * Runs queued tasks one at a time. A loop on a pool thread takes the next task, posts a start
 * event to a dedicated handler thread, blocks in await until the task is signalled, then posts a
 * finish event. The volatile isRunning flag is checked only between tasks, so clearing it stops
 * the loop after the current take and wait return. start and finish both run on the single handler
 * thread, so they are processed one after another.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;

public final class ShowTaskExecutor {
    private final String TAG = ShowTaskExecutor.class.getSimpleName();
    /**
     * Written from other threads by pause and resume and read by the loop; volatile makes those
     * writes visible.
     */
    public
    volatile boolean isRunning = false;
    BlockTaskQueue taskQueue;
    ShowTaskHandler handler;
    HandlerThread mHandlerThread;

    public ShowTaskExecutor(BlockTaskQueue taskQueue) {
        mHandlerThread = new HandlerThread("handlerThread");
        // The thread is started before getLooper so that a looper exists for the handler.
        mHandlerThread.start();
        this.taskQueue = taskQueue;
        handler = new ShowTaskHandler(mHandlerThread.getLooper());
    }

    public void start() {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The flag is tested only here; a loop blocked in take keeps waiting until a
                    // task arrives.
                    while (isRunning) {
                        Task task = taskQueue.tasks.take();
                        if (task != null) {
                            TaskEvent event = new TaskEvent();
                            event.setTask(task);
                            event.mEventType = TaskEvent.TASK_ON_WILL_START;
                            Message startMsg = handler.obtainMessage(TaskEvent.TASK_ON_WILL_START, event);
                            startMsg.sendToTarget();

                            // Blocks this pool thread until signal is called, either by the
                            // page-finished call or by the timeout posted in start.
                            task.await();

                            event = new TaskEvent();
                            event.setTask(task);
                            event.mEventType = TaskEvent.TASK_ON_WILL_FINISH;
                            Message finishMsg = handler.obtainMessage(TaskEvent.TASK_ON_WILL_FINISH, event);
                            finishMsg.sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt, ends the loop, and isRunning keeps
                    // its value.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches task start and finish events on the handler thread.
     */
    static final class ShowTaskHandler extends Handler {
        ShowTaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both msg.what and mEventType must match before a start or finish is dispatched.
            TaskEvent event = (TaskEvent) msg.obj;
            //start task
            if (msg.what == TaskEvent.TASK_ON_WILL_START && event.mEventType == TaskEvent.TASK_ON_WILL_START) {
                (event.getTask()).start();
            }

            //finish task
            if (msg.what == TaskEvent.TASK_ON_WILL_FINISH && event.mEventType == TaskEvent.TASK_ON_WILL_FINISH) {
                (event.getTask()).finish();
            }
        }
    }
}
