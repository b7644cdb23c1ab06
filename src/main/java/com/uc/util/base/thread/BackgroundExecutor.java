/*
 * Runs tasks on one of several shared threads chosen by type: the main looper, lazily started
 * handler threads for background, worker and normal work, or a fixed pool for execute. A posted
 * task is wrapped twice. The outer entry is what the chosen handler runs after the delay. The
 * inner runnable clears the pending record, runs the task, and posts the optional callback either
 * to the main thread or to the poster's own looper. A shared map from each caller's task to its
 * posted wrapper lets removeRunnable cancel by the original reference. Task failures are dropped
 * unless debugMode makes them crash the main thread.
 */
package com.uc.util.base.thread;

import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import com.uc.common.util.diagnostics.TraceDelegate;
import com.uc.sdk.cms.utils.NamedHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程管理器，管理主线程、后台线程、工作线程、普通线程以及线程池
 */
public final class BackgroundExecutor {
  /**
   * At least five threads, otherwise the CPU count plus two. For example, 8 CPUs give 10 threads
   * and 2 CPUs give 5.
   */
  private static final int poolSize = Math.max(com.uc.common.util.a.CpuInfo.getCpuCount() + 2, 5);
  //线程id
  private static int mThreadID = 0;
  //线程池
  private static ExecutorService mThreadPool = Executors.newFixedThreadPool(poolSize,
          new ThreadFactory() {
            // Called only when the pool creates a thread, so the numbers rise by one for each new
            // thread.
            @Override
            public Thread newThread(@NonNull Runnable r) {
              // Pool threads are numbered in creation order, e.g. ThreadManager-pool-1.
              return new Thread(r, "ThreadManager-pool-" + (++mThreadID));
            }
          });

  /**
   * Records the wrapper that was posted for a task and the thread type it went to, which is all
   * removeRunnable needs to find the right queue.
   */
  static final class PendingTask {
    Runnable mRunnable;
    Integer type;

    public PendingTask(Runnable mRunnable, Integer type) {
      this.mRunnable = mRunnable;
      this.type = type;
    }
  }

  /**
   * Maps each caller's task to the wrapper actually posted, so that removeRunnable can cancel the
   * task by the caller's reference.
   */
  private static HashMap<Object, PendingTask> pendingTasks = new HashMap<>();

  @androidx.annotation.IntDef(
      value = {
          THREAD_TYPE_BACKGROUND,
          THREAD_TYPE_WORKER,
          THREAD_TYPE_MAIN,
          THREAD_TYPE_NORMAL,
      }
  )
  @Retention(RetentionPolicy.SOURCE)
  public @interface ThreadType {
  }

  // 后台线程
  private static final int THREAD_TYPE_BACKGROUND = 0;
  // 工作线程
  private static final int THREAD_TYPE_WORKER = 1;
  // 主线程
  private static final int THREAD_TYPE_MAIN = 2;
  // 普通线程
  private static final int THREAD_TYPE_NORMAL = 3;

  /**
   * Not one of the ThreadType values. postInternal sends an unknown type to the main handler
   * through its default branch, while removeRunnable runs a wrapper recorded with this type at
   * once instead of removing it from a queue.
   */
  private static final int THREAD_TYPE_TRANSIENT = 1024;

  /**
   * Created on demand by createMainThread; postInternal and rethrowOnMain make sure it exists
   * before they use it.
   */
  static NamedHandler mainHandler;
  private static NamedHandler backgroundHandler;
  private static HandlerThread backgroundThread;
  private static NamedHandler workHandler;
  private static HandlerThread workThread;
  /**
   * When it is null, tasks run with no timeout check at all.
   */
  private static NamedHandler watchdogHandler;
  /**
   * Controls rethrowOnMain: when true, task failures crash the main thread; when false they are
   * dropped.
   */
  static boolean debugMode = false;
  private static HandlerThread normalHandlerThread;
  private static NamedHandler normalHandler;

  /**
   * A null task is ignored. The main handler is created lazily, and each type's thread is started
   * on first use.
   */
  private static void postInternal(final @ThreadType int type, Runnable before, final Runnable task,
                            final Runnable callback, final boolean callbackInMainThread, long delay) {
    if (task == null) {
      return;
    }

    if (mainHandler == null) {
      createMainThread();
    }

    Handler handler = null;
    switch (type) {
      case THREAD_TYPE_BACKGROUND:
        // Both fields are checked because the create method fills in whichever one is missing, and
        // it is synchronized, so racing first posts still start only one thread.
        if (backgroundThread == null || backgroundHandler == null) {
          createBackgroundHandler();
        }
        handler = backgroundHandler;
        break;
      case THREAD_TYPE_MAIN:
        handler = mainHandler;
        break;
      case THREAD_TYPE_WORKER:
        if (workThread == null || workHandler == null) {
          createWorkHandler();
        }
        handler = workHandler;
        break;
      case THREAD_TYPE_NORMAL:
        if (normalHandlerThread == null || normalHandler == null) {
          createNormalHandler();
        }
        handler = normalHandler;
        break;
      default:
        handler = mainHandler;
        break;
    }
    if (handler == null) {
      return;
    }

    // Read on the posting thread before any hop, because Looper.myLooper is per thread; read
    // inside the task, it would name the target thread instead.
    Looper currentLooper = Looper.myLooper();
    // This is the posting thread's looper, or the main looper when the poster has none.
    final Looper looper = currentLooper == null ? mainHandler.getLooper() : currentLooper;

    // 线程任务
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        Runnable taskWatchdog = null;
        if (watchdogHandler != null) {
          taskWatchdog = new Runnable() {
            @Override
            public void run() {
              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  if (!Debug.isDebuggerConnected()) {
                    String task_location = task.toString();
                    // Cuts the identity hash after '@' from the task's default toString, for
                    // example com.x.Foo@1a2b becomes com.x.Foo, so the message names the task's
                    // class.
                    int cut_pos = task_location.indexOf('@');
                    if (cut_pos > 0)
                      task_location = task_location.substring(0, cut_pos);
                    throw new RuntimeException(
                        "ThreadManager post(postDelayed) a task run than 30 seconds!\n \tat "
                        + task_location + ".run(unavailable:-1)");
                  }
                }
              });
            }
          };
        }

        if (watchdogHandler != null) {
          // If the task is still running after 30 seconds, an exception is thrown on the main
          // thread, unless a debugger is attached.
          watchdogHandler.postDelayed(taskWatchdog, 30 * 1000);
        }

        synchronized (pendingTasks) {
          // The task leaves the pending map as soon as it starts, so removeRunnable has no effect
          // on a task that is already running.
          pendingTasks.remove(task);
        }

        try {
          // Exceptions from the task are swallowed, except in debug mode, where they are rethrown
          // on the main thread.
          task.run();
        } catch (final Throwable t) {
          rethrowOnMain(t);
        }

        if (watchdogHandler != null) {
          // Removed once the task finishes, so a task that ends within 30 seconds never triggers
          // it; a task that threw also reaches this line, because the catch swallows the error.
          watchdogHandler.removeCallbacks(taskWatchdog);
        }

        if (callback != null) {
          // The callback goes to the poster's looper only when main-thread delivery was not
          // requested and that looper is not the main one; every other case uses mainHandler.
          if (!callbackInMainThread && looper != mainHandler.getLooper()) {
            new Handler(looper).post(callback);
          } else {
            mainHandler.post(callback);
          }
        }
      }
    };

    final Handler targetHandler = handler;
    final Looper targetLooper = looper;
    final Runnable beforeRun = before;

    // 任务入口
    Runnable entry = new Runnable() {
      @Override
      public void run() {
        if (null != null) {
          Handler poster = !callbackInMainThread && targetLooper != mainHandler.getLooper()
              ? new Handler(targetLooper) : mainHandler;
          poster.post(new Runnable() {
            @Override
            public void run() {
              beforeRun.run();
              targetHandler.post(runnable);
            }
          });
        } else {
          runnable.run();
        }
      }
    };

    // Stored before posting. If the post came first, the task could start and clear its record
    // before this put, leaving a stale entry behind.
    synchronized (pendingTasks) {
      PendingTask pendingTask = new PendingTask(entry, type);
      // Posting the same task again replaces its pending entry, so only the latest posting can be
      // removed.
      pendingTasks.put(task, pendingTask);
    }

    // delay is in milliseconds from now, as Handler.postDelayed takes it.
    handler.postDelayed(entry, delay);
  }

  /**
   * 执行一个线程任务,无delay
   *
   * @param type      线程类型
   * @param taskMain  异步任务；
   */
  public static void post(@ThreadType int type, Runnable taskMain) {
    postInternal(type, null, taskMain, null, false, 0);
  }

  /**
   * 执行一个线程任务,完成后在主线程执行 callback
   */
  public static void post(@ThreadType int type, Runnable taskMain, Runnable callback) {
    // true makes the callback always run on the main thread, even when the poster runs on another
    // looper thread.
    postInternal(type, null, taskMain, callback, true, 0);
  }

  /**
   * 延迟执行任务，任务总是投递到主线程
   */
  public static void postDelayed(int type, Runnable taskMain, long delay) {
    // The type argument is ignored; delayed tasks always run on the main thread.
    postInternal(THREAD_TYPE_MAIN, null, taskMain, null, false, delay);
  }

  /**
   * 移除这里面的待处理任务。
   */
  public static void removeRunnable(Runnable task) {
    if (task == null) {
      return;
    }

    PendingTask pendingTask = pendingTasks.get(task);
    if (pendingTask == null) {
      return;
    }

    // This is the outer entry wrapper, which is what the handler queue holds; the caller's own
    // task object is never posted, so it cannot be removed directly.
    Runnable runnable = pendingTask.mRunnable;
    if (runnable == null) {
      return;
    }

    // Only the handler matching the type recorded at post time is searched.
    Handler handler = null;
    switch (pendingTask.type) {
      case THREAD_TYPE_BACKGROUND:
        handler = backgroundHandler;
        break;
      case THREAD_TYPE_MAIN:
        handler = mainHandler;
        break;
      case THREAD_TYPE_WORKER:
        handler = workHandler;
        break;
      case THREAD_TYPE_NORMAL:
        handler = normalHandler;
        break;
      case THREAD_TYPE_TRANSIENT: {
        runnable.run();
        break;
      }
      default:
        break;
    }
    if (handler != null) {
      // Removes every queued copy of the wrapper; a wrapper that is already running is not
      // affected.
      handler.removeCallbacks(runnable);
    }

    synchronized (pendingTasks) {
      // Also cleared in the transient case and for types with no handler, so the record never
      // outlives this call.
      pendingTasks.remove(task);
    }
  }

  /**
   * The looper of the background handler thread, started on first use.
   */
  public static Looper getLooper() {
    // Called every time; it does nothing once both the thread and the handler exist.
    createBackgroundHandler();
    return backgroundThread.getLooper();
  }

  private static synchronized void createBackgroundHandler() {
    if (backgroundThread == null) {
      backgroundThread = new HandlerThread("BackgroundHandler", Process.THREAD_PRIORITY_BACKGROUND);
      backgroundThread.start();
    }

    if (backgroundHandler == null) {
      backgroundHandler = new NamedHandler("BackgroundHandler", backgroundThread.getLooper());
    }
  }

  private static synchronized void createWorkHandler() {
    if (workThread == null) {
      // The worker thread runs at priority 5, which is lower than the background thread's
      // priority.
      workThread = new HandlerThread("WorkHandler", 5);
      workThread.start();
    }

    if (workHandler == null) {
      workHandler = new NamedHandler("WorkHandler", workThread.getLooper());
    }
  }

  private static synchronized void createNormalHandler() {
    if (normalHandlerThread == null) {
      normalHandlerThread = new HandlerThread("sNormalHandler", Process.THREAD_PRIORITY_DEFAULT);
      normalHandlerThread.start();
    }
    if (normalHandler == null) {
      normalHandler = new NamedHandler("sNormalHandler", normalHandlerThread.getLooper());
    }
  }

  /**
   * Synchronized so that concurrent first calls create only one handler; the other create methods
   * follow the same pattern.
   */
  static synchronized void createMainThread() {
    if (mainHandler == null) {
      mainHandler = new NamedHandler("BackgroundHandler.MainThreadHandler + " + 38,
          Looper.getMainLooper());
    }
  }

  /**
   * The task runs on the pool at background priority. If the pool is shut down, the task is
   * dropped without notice.
   */
  public static void execute(final Runnable runnable) {
    try {
      if (!mThreadPool.isShutdown()) {
        mThreadPool.execute(new Runnable() {
          @Override
          public void run() {
            final int priority = Process.THREAD_PRIORITY_BACKGROUND;
            final NamedHandler callbackHandler = null;
            final Runnable callback = null;
            // Set at the start of every task, because pool threads are reused from one task to the
            // next.
            Process.setThreadPriority(priority);
            try {
              runnable.run();
              if (callbackHandler != null && callback != null) {
                callbackHandler.post(callback);
              }
            } catch (final Throwable t) {
              rethrowOnMain(t);
            } finally {
              if (priority != Process.THREAD_PRIORITY_BACKGROUND) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
              }
            }
          }
        });
      }
    } catch (final Exception e) {
      // Catches a rejection if the pool shuts down between the isShutdown check and execute; in
      // debug mode this also crashes the main thread.
      rethrowOnMain(e);
    }
  }

  /** In debug mode a task's failure is thrown again on the main thread, with its stack trace. */
  private static void rethrowOnMain(final Throwable t) {
    // Outside debug mode the throwable is simply lost and nothing is logged.
    if (debugMode) {
      if (mainHandler == null) {
        BackgroundExecutor.createMainThread();
      }
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // Thrown inside a main-thread Runnable, so it escapes the looper and crashes the app,
          // with the original stack text as its message and the throwable as its cause.
          throw new RuntimeException(TraceDelegate.getStackTraceString(t), t);
        }
      });
    }
  }

}
