/*
 * Builds boot projects out of Step tasks, each of which logs its own name and the thread it ran
 * on. The tests enqueue the projects on the shared BootScheduler and pump the main looper until
 * every project's listener has reported a finish. Step tasks and the listener both append to one
 * static log, so each test clears it first and then checks the order and threads it records.
 */
package com.uc.platform.framework.booter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The boot's rules: a singleton task gates the tasks added after it, tasks run on the main thread or
 *  the boot pool as asked, and the scheduler runs one project at a time, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootSchedulerTest {

    /**
     * Synchronized because pool threads and the main thread append to it at the same time; static
     * and shared by every test, so each test must clear it before it starts.
     */
    private static final List<String> log = Collections.synchronizedList(new ArrayList<>());

    static final class Step extends BooterTask {
        Step(String name) {
            super(name);
        }

        @Override
        public void run() {
            // A pool thread has no Looper of its own, so myLooper() there returns null and the
            // entry ends in "@pool".
            log.add(taskName + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "pool"));
        }
    }

    private static BootProject project(String tag, String... names) {
        BootProject.BooterTaskSink sink = BootProject.create(null);
        // The first task always goes to the main thread and is made a singleton; the tests expect
        // every task added after it to wait for it.
        sink.add(new Step(tag + ":" + names[0]), true).asSingleton();
        for (int i = 1; i < names.length; i++) {
            // Later tasks alternate by index: for ("cold", "privacy", "cms", "home"), cms has i=1,
            // gets false and runs on the pool, while home has i=2, gets true and runs on the main
            // thread.
            sink.add(new Step(tag + ":" + names[i]), i % 2 == 0);
        }
        BootProject project = sink.build();
        // The tag is set after build() because the listener reports finishes by bootTag.
        project.bootTag = tag;
        return project;
    }

    /** Enqueues the projects in turn and runs them; answers their tags in the order they finished. */
    private static List<String> runInTurn(BootProject... projects) throws InterruptedException {
        List<String> finished = Collections.synchronizedList(new ArrayList<>());
        // One listener is shared by all projects, so finished records the order in which they
        // completed across the whole run.
        BootProject.Listener listener = new BootProject.Listener() {
            @Override
            public void onStart(BootProject project) {
            }

            @Override
            public void onFinish(BootProject project) {
                finished.add(project.bootTag);
                log.add("finish " + project.bootTag);
            }
        };
        for (BootProject project : projects) {
            project.addListener(listener);
        }
        // Every project is enqueued before the looper is pumped at all, so only the scheduler
        // decides the order in which they run.
        for (BootProject project : projects) {
            BootScheduler.getInstance().enqueue(project, false);
        }
        // With a 10-second deadline, a project that never finishes gives a short list and a failed
        // assertion rather than a hung test.
        long end = System.currentTimeMillis() + 10_000;
        while (finished.size() < projects.length && System.currentTimeMillis() < end) {
            // idle() runs whatever the scheduler posted to the main thread; the short sleep gives
            // pool tasks time to run between pumps.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return finished;
    }

    @Test
    public void singletonGatesLaterTasksAndProjectsRunOneAtATime() throws Exception {
        log.clear();
        List<String> finished = runInTurn(project("cold", "privacy", "cms", "home"), project("third", "intent"));

        assertEquals(List.of("cold", "third"), finished);
        assertEquals("cold:privacy@main", log.get(0));
        assertTrue(log.containsAll(List.of("cold:cms@pool", "cold:home@main")));
        // the second project starts only once the first has finished
        assertTrue(log.indexOf("third:intent@main") > log.indexOf("finish cold"));
        // 6 = three cold steps + "finish cold" + "third:intent" + "finish third", which proves
        // that no task ran twice and no extra entry appeared.
        assertEquals(6, log.size());
    }

    @Test
    public void aProjectWithNoTaskToRunFinishesAndTheNextOneStarts() throws Exception {
        log.clear();
        // what Booter.thirdBoot builds when its only task cannot start
        BootProject empty = BootProject.create(null).build();
        empty.bootTag = "empty";
        List<String> finished = runInTurn(empty, project("next", "intent"));

        assertEquals(List.of("empty", "next"), finished);
        // The exact log shows the empty project finishing before any task of the next project
        // runs.
        assertEquals(List.of("finish empty", "next:intent@main", "finish next"), log);
    }
}
