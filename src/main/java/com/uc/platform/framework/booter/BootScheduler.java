/*
 * Process-wide queue that runs BootProjects one at a time, in enqueue order. enqueue adds a
 * project once and tries to start work. The start step stops at a RUNNING project, or starts the
 * first IDLE one after registering the scheduler as its listener. When that project calls
 * onFinish, the next idle project starts. Finished projects stay in the list and are skipped.
 */
package com.uc.platform.framework.booter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 任务工程调度器
 */
public final class BootScheduler implements BootProject.Listener {

    private static String TAG = "BootScheduler";
    public List<BootProject> projects = new ArrayList();

    BootScheduler() {
    }

    public static BootScheduler getInstance() {
        return BootScheduler.SchedulerHolder.instance;
    }

    /**
     * Null projects are rejected, and a project already queued is not added again.
     */
    public synchronized final boolean enqueue(BootProject project, boolean isParallel) {
        if (project == null) {
            return false;
        }
        else {
            if (!this.projects.contains(project)) {
                this.projects.add(project);
            }
            this.startNextProject();
            return true;
        }
    }

    /**
     * 开始下一个 Task Project (BootProject 需要进行自身状态标识)
     */
    private void startNextProject() {
        BooterLog.i(TAG, "checkStart");
        Iterator it = this.projects.iterator();
        // For example, [P1 FINISHED, P2 IDLE, P3 IDLE] starts P2, and P3 waits for P2's onFinish.
        while(it.hasNext()) {
            BootProject project = (BootProject)it.next();
            if (project.state == BootProject.STATE_RUNNING) {
                BooterLog.i(TAG, "has running project");
                return;
            }

            if (project.state == BootProject.STATE_IDLE) {
                BooterLog.i(TAG, "find idle project");
                project.addListener(this);
                project.startProject();
                break;
            }
        }
    }

    @Override
    public void onStart(BootProject project) {
        BooterLog.i(TAG, "Project onStart:" + project.bootTag);
    }

    @Override
    public void onFinish(BootProject project) {
        BooterLog.i(TAG, "Project onFinish:" + project.bootTag + ", state:" + project.state);
        // The project sets its state to FINISHED before notifying listeners, so this walk passes
        // it and starts the next idle project.
        startNextProject();
    }

    static final class SchedulerHolder {
        private static final BootScheduler instance = new BootScheduler();
    }
}
