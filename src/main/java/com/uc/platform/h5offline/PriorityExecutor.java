/*
 * Provides a lazily created shared thread pool whose waiting runnables are ordered by priority.
 * The pool keeps three core threads, and its PriorityBlockingQueue sorts queued work with
 * PriorityTaskComparator. Higher mPriority runs earlier; plain runnables go ahead of priority
 * tasks with priority 0 or below and behind those with positive priority.
 */
package com.uc.platform.h5offline;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 优先级线程池,根据优先级排序
 */

public class PriorityExecutor {
    final ExecutorService executor;
    private static PriorityExecutor sInstance;

    public static PriorityExecutor getInstance() {
        // The second check inside the lock keeps two racing first callers from each creating a
        // pool.
        if (sInstance == null) {
            synchronized (PriorityExecutor.class) {
                if (sInstance == null) {
                    sInstance = new PriorityExecutor();
                }
            }
        }
        return sInstance;
    }

    private PriorityExecutor() {
        executor = new ThreadPoolExecutor(3, 8, 60, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(11, new PriorityTaskComparator()));
    }

    abstract static class PriorityTask implements Runnable, Comparable {
        final int mPriority;

        public PriorityTask(int priority) {
            mPriority = priority;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            return compareByPriority((PriorityTask) o);
        }

        public final int compareByPriority(@NonNull PriorityTask other) {
            if (other.mPriority == mPriority) {
                return 0;
            } else {
                // Natural order is ascending by priority: it returns -1 when the other task's
                // priority is higher.
                return other.mPriority > mPriority ? -1 : 1;
            }
        }
    }

    static final class PriorityTaskComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            Runnable r1 = (Runnable) o1;
            Runnable r2 = (Runnable) o2;
            int compareResult = 0;
            if ((r1 instanceof PriorityTask) && (r2 instanceof PriorityTask)) {
                // Arguments are swapped so higher priority sorts first: for tasks with priorities
                // 5 and 1, compare(p5, p1) asks p1 against p5, gets -1, and p5 leaves the queue
                // first.
                compareResult = ((PriorityTask) r2).compareByPriority(((PriorityTask) r1));
                return compareResult;
            }
            // a prioritized task with a positive priority runs before a plain runnable
            if (r1 instanceof PriorityTask) {
                return ((PriorityTask) r1).mPriority > 0 ? -1 : 1;
            } else if (r2 instanceof PriorityTask) {
                return ((PriorityTask) r2).mPriority > 0 ? 1 : -1;
            }
            // Two plain runnables compare equal, so their relative order is not fixed.
            return compareResult;
        }
    }
}
