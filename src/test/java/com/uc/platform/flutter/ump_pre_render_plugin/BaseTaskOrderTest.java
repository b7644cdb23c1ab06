/*
 * Checks the ordering and numbering rules of the pre-render task queue held by TaskScheduler's
 * singleton, using Prioritised, a BaseTask whose priority is fixed at construction. The queue
 * outlives a single test, so each test first empties its tasks and resets its counter; the
 * sequence numbers asserted depend on that reset.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pre-render tasks run higher priority first, then in the order they were queued; a task is queued once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTaskOrderTest {

    /**
     * Minimal task whose only behaviour is to report the priority it was given.
     */
    static final class Prioritised extends BaseTask {
        private final TaskPriority priority;

        Prioritised(TaskPriority priority) {
            this.priority = priority;
        }

        @Override
        public TaskPriority getPriority() {
            return priority;
        }
    }

    @Test
    public void higherPriorityFirstThenQueueOrder() throws Exception {
        BlockTaskQueue queue = TaskScheduler.SchedulerHolder.getInstance().taskQueue;
        queue.tasks.clear();
        queue.counter.set(0);
        Prioritised first = new Prioritised(TaskPriority.DEFAULT);
        Prioritised second = new Prioritised(TaskPriority.DEFAULT);
        Prioritised urgent = new Prioritised(TaskPriority.HIGH);
        Prioritised low = new Prioritised(TaskPriority.LOW);

        first.enqueue();
        low.enqueue();
        second.enqueue();
        urgent.enqueue();
        // Enqueuing first a second time adds nothing and leaves its sequence at 1, so the queue
        // holds four tasks, not five.
        first.enqueue();

        assertEquals(4, queue.tasks.size());
        assertEquals(1, first.getSequence());
        // Takes come out as HIGH, then the two DEFAULT tasks by sequence (first, then second),
        // then LOW, even though low was queued before second and urgent.
        assertSame(urgent, queue.tasks.take());
        assertSame(first, queue.tasks.take());
        assertSame(second, queue.tasks.take());
        assertSame(low, queue.tasks.take());
    }

    @Test
    public void finishingTheLastTaskRestartsTheSequence() {
        BlockTaskQueue queue = TaskScheduler.SchedulerHolder.getInstance().taskQueue;
        queue.tasks.clear();
        queue.counter.set(0);
        Prioritised a = new Prioritised(TaskPriority.DEFAULT);
        Prioritised b = new Prioritised(TaskPriority.DEFAULT);
        a.enqueue();
        // Once the only queued task finishes, the next enqueue is numbered 1 again rather than 2.
        a.finish();
        b.enqueue();

        assertEquals(1, b.getSequence());
    }
}
