package com.uc.sdk.cms.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.track.StatDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public final class ThreadPool {

    private ExecutorService singlePool;
    private ExecutorService fixedPool;
    private ScheduledExecutorService scheduledPool;

    // 线程编号从0开始
    private final static AtomicInteger integer = new AtomicInteger();

    private ThreadPool() {
    }

    /**
     * 单例持有类
     */
    static final class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM runs class
         * initialisation once, so every caller gets this one instance.
         */
        private static final ThreadPool instance = new ThreadPool();
    }

    /**
     * 获取{@link ThreadPool}实例
     *
     * @return {@link ThreadPool}
     */
    public static ThreadPool getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 在子线程处理任务
     *
     * @param runnable 任务
     */
    public final void execute(final Runnable runnable) {
        // Any Throwable, Error included, is caught, so a failing task does not end its pool
        // thread. The failure is reported as "ev_error"/"task_execute" with pool "normal"; "msg"
        // may be null.
        getFixedPool().execute(new Runnable() {
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    final Map<String, String> params = new HashMap<String, String>(8);
                    params.put("pool", "normal");
                    params.put("msg", throwable.getMessage());
                    StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "task_execute", params);
                }
            }
        });
    }

    /**
     * 在子线程处理延迟任务
     *
     * @param runnable 任务
     * @param delayInMs 延迟时间
     */
    public final void schedule(final Runnable runnable, final long delayInMs) {
        // The delay is in milliseconds. Failures are reported the same way, with pool "schedule".
        final ScheduledExecutorService scheduledThreadPool = getScheduledPool();
        scheduledThreadPool.schedule(new Runnable() {
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    final Map<String, String> params = new HashMap<String, String>(8);
                    params.put("pool", "schedule");
                    params.put("msg", throwable.getMessage());
                    StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "task_execute", params);
                }
            }
        }, delayInMs, TimeUnit.MILLISECONDS);
    }

    /**
     * 在单线程池中处理任务
     *
     * @param runnable 任务
     */
    public final void executeSingle(final Runnable runnable) {
        // Tasks given here run one at a time in submission order.
        getSinglePool().execute(new Runnable() {
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    final Map<String, String> params = new HashMap<String, String>(8);
                    params.put("pool", "single");
                    params.put("msg", throwable.getMessage());
                    StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "task_execute", params);
                }
            }
        });
    }

    /**
     * 在主线程处理任务
     *
     * @param runnable 任务
     */
    public final void postToMain(final Runnable runnable) {
        getMainHandler().post(new Runnable() {
            public final void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    final Map<String, String> params = new HashMap<String, String>(8);
                    params.put("pool", "ui");
                    params.put("msg", throwable.getMessage());
                    StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "task_execute", params);
                }
            }
        });
    }

    private Handler mMainHandler;

    /**
     * Created lazily on first post. It is bound to the main looper, so every task posted through
     * it runs on the UI thread.
     */
    private Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    /**
     * Synchronized so that concurrent first callers share one pool. It has four low-priority
     * daemon threads from CmsThreadFactory.
     */
    private synchronized ExecutorService getFixedPool() {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(4, new CmsThreadFactory());
        }
        return fixedPool;
    }

    /**
     * Same lazy, synchronized creation as the fixed pool, with its own four cms threads.
     */
    private synchronized ScheduledExecutorService getScheduledPool() {
        if (scheduledPool == null) {
            scheduledPool = Executors.newScheduledThreadPool(4, new CmsThreadFactory());
        }
        return scheduledPool;
    }

    private synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            // This pool uses the default thread factory, so its thread is not named "cms-thread",
            // not daemon and keeps normal priority.
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }

    // 自定义线程工厂
    static final class CmsThreadFactory implements ThreadFactory {

        public final Thread newThread(@NonNull final Runnable runnable) {
            // The counter is static and shared by every factory, so the fixed and scheduled pools
            // never repeat a name. The first thread is "cms-thread:0".
            final int threadNum = integer.getAndIncrement();
            final Thread thread = new Thread(runnable, "cms-thread:" + threadNum);

            // 设置优先级（最低优先级）
            thread.setPriority(Thread.MIN_PRIORITY);

            // 设置业务线程为守护线程，不阻塞Jvm结束
            thread.setDaemon(true);
            return thread;
        }

    }

}
