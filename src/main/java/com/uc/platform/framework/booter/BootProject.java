/*
 * Runs one boot project: a dependency graph of BooterTasks fetched by id from the IUmpTasksManager
 * service and wired up through BooterTaskSink (create, addTask/add, dependsOn/asSingleton, build).
 * startProject registers the project as listener on every task, marks it RUNNING and schedules.
 * Scheduling moves every node with no unfinished prerequisites out of pendingTasks, sorts those
 * tasks by threadPriority, records them in runningTasks and starts them on the shared pool. Each
 * task completion releases its dependents and reposts scheduling to the main thread. Once an end
 * node finishes and nothing is pending or unfinished, finishRunnable reports the timings, notifies
 * listeners and shuts the pool down.
 */
package com.uc.platform.framework.booter;

import android.os.Handler;
import android.os.Looper;

import com.uc.platform.framework.booter.stat.TaskRecord;
import com.uc.platform.service.module.IUmpTasksManager;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BootProject implements BooterTask.TaskListener {

    static final int STATE_IDLE = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_FINISHED = 2;

    /**
     * Goes IDLE to RUNNING in startProject and to FINISHED in finishRunnable; BootScheduler
     * reads it to run one project at a time.
     */
    int state = STATE_IDLE; // state 需要在多个线程间使用
    /**
     * Copy-on-write, so listeners can be iterated in finishRunnable while another thread adds one.
     */
    public List<Listener> listeners = null;
    public String bootTag = null;
    DagResolver dagResolver = null;
    // 用于统计并上报 task 运行间的指标数据
    TaskMonitor monitor;
    // 运行状态下的 task 信息
    private final List<BooterTask> runningTasks = new CopyOnWriteArrayList<>();
    // 主线程 handler
    Handler mMainHandler;
 // 调度结束回调
    private Runnable finishRunnable;
    // 调度任务
    private Runnable scheduleRunnable;

    public ExecutorService executor;

    public BootProject() {
        listeners = new CopyOnWriteArrayList<>();
        monitor = new TaskMonitor(bootTag);
        // Both scheduleRunnable and finishRunnable are posted here, so rescheduling and finishing
        // run on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        dagResolver = new DagResolver();
        scheduleRunnable = new Runnable() {
            @Override
            public void run() {
                BootProject.this.scheduleTasks();
            }
        };
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                // Two end tasks finishing together on pool threads can both post this: finish once.
                if (state == STATE_FINISHED) {
                    return;
                }
                TaskMonitor monitor = BootProject.this.monitor;
                // mStartTime is set in startProject, so totalTime covers the whole project from
                // start to finish.
                monitor.totalTime = System.currentTimeMillis() - monitor.mStartTime;
                // Records arrive in completion order. Sorting by begin offset lists them in start
                // order.
                Collections.sort(monitor.records, monitor.beginTimeComparator);
                // Builds a comma-joined name list. For example, records a, b, c give "a,b,c", with
                // no trailing comma.
                StringBuffer buffer = new StringBuffer();
                int size = monitor.records.size();
                for (int i = 0; i < size; i++) {
                    TaskRecord record = monitor.records.get(i);
                    BooterLog.i("Boot_ExecuteMonitor", "task exeinfo:" + record.toString());
                    buffer.append(record.taskName);
                    if (i != size - 1) {
                        buffer.append(",");
                    }
                }
                String taskSequence = buffer.toString();
                if (BootConfig.sDebug) {
                    BooterLog.i("Boot_ExecuteMonitor", "show start infos, task size:" + monitor.records.size());
                    BooterLog.i("Boot_ExecuteMonitor", "task exeinfo task seq:" + taskSequence);
                }
                // The timeline reporter is called only when this round is not skipped and a
                // callback was supplied at create.
                if (!BootConfig.isSkipReport()) {
                    String name = bootTag;
                    List<TaskRecord> records = monitor.records;
                    long totalTime = monitor.totalTime;
                    if (monitor.timelineCallback != null) {
                        monitor.timelineCallback.onProjectFinished(name, records, totalTime);
                    }
                    BootConfig.isReportEnabled();
                }
                // Set before listeners are notified, so BootScheduler sees this project as no
                // longer running and can start the next idle one.
                state = STATE_FINISHED;
                // Unhooks the project from every task, so later task callbacks no longer reach
                // onFinished.
                dagResolver.removeTaskListener(BootProject.this);
                IUmpTasksManager manager = ServiceLocator.getInstance().getService(IUmpTasksManager.class);
                if (manager != null) {
                    manager.clear();
                }
                for (Listener listener : listeners) {
                    listener.onFinish(BootProject.this);
                }
                // shutdown() lets queued work finish but accepts no new tasks. The executor is
                // null when no task was ever added through add.
                if (executor != null) {
                    executor.shutdown();
                }
            }
        };
    }

    public interface Listener {
        void onStart(BootProject project);

        void onFinish(BootProject project);
    }// end of Listener

    /**
     * Registering the same listener twice has no effect.
     */
    public final void addListener(Listener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Builder for a project. Each call works on the current task, firstTask.
     */
    public static final class BooterTaskSink {

        /**
         * Set to null by build, so calling add or dependsOn after build throws a
         * NullPointerException.
         */
        private BootProject project;

        /**
         * The task the next dependsOn or asSingleton applies to.
         */
        public BooterTask firstTask;

        // 不需要执行的任务
        public List<BooterTask> tasks;

        /**
         * Tasks marked with asSingleton, each of which becomes a prerequisite of every later added
         * task.
         */
        private List<BooterTask> pendingDependents;

        BooterTaskSink(BootProject bootProject) {
            project = bootProject;
            pendingDependents = new ArrayList<>();
        }

        /**
         * An unknown id is ignored and leaves firstTask unchanged. A task whose canStart() is
         * false becomes current and goes into the tasks list, but it is never added, so it never
         * runs and dependsOn skips edges that touch it.
         */
        public final BooterTaskSink addTask(String taskId, Boolean onMainThread) {
            BooterTask task = findTask(taskId);
            if (task == null) {
                return this;
            }

            // 如果任务不需要执行 则执行时延中不做处理
            if (!task.canStart()) {
                if (tasks == null) {
                    tasks = new ArrayList<>();
                }
                if (!tasks.contains(task)) {
                    tasks.add(task);
                }
                firstTask = task;
                return this;
            }

            return add(task, onMainThread);
        }

        public BooterTaskSink add(BooterTask task, Boolean onMainThread) {
            if (task == null) {
                return this;
            }

            // The pool is created lazily on the first real add, so a project whose tasks all fail
            // canStart() has no executor.
            project.ensureExecutor();
            firstTask = task;
            // addTask ignores a task already in pendingTasks, but the task still becomes current
            // and gets its fields reassigned.
            project.addTask(task);

            // 任务使用工程的线程池执行
            task.executor = project.executor;
            task.listener = project.monitor;
            task.runOnMainThread = onMainThread;

            //保证所有pending的依赖都加上
            linkPendingDependents();
            return this;
        }

        /**
         * Every named task becomes a prerequisite of firstTask. Returns null when there is no
         * current task, so any chained call on the result fails.
         */
        public final BooterTaskSink dependsOn(String...tasks) {
            if (firstTask == null) {
                return null;
            }
            // For example, addTask("b").dependsOn("a") adds the edge a → b, so b's pendingCount
            // becomes 1.
            for (String taskName : tasks) {
                BooterTask task = findTask(taskName);
                if (task == null) {
                    BooterLog.i("Boot_Project", "task is null, tasId is:" + taskName);
                    continue;
                }

                // No edge is added when either end is a task that cannot start. A task that never
                // runs would otherwise block its dependents forever.
                if (this.tasks != null && (this.tasks.contains(task) || this.tasks.contains(firstTask))) {
                    continue;
                }

                // addDependency ignores tasks that have no node in this project.
                project.dagResolver.addDependency(task, firstTask);
            }
            return this;
        }

        /**
         * 将任务加入依赖队列
         */
        public final BooterTaskSink asSingleton() {
            // Makes the current task a prerequisite of every task added later through add.
            if (firstTask != null) {
                if (tasks == null || !tasks.contains(firstTask)) {
                    if (!pendingDependents.contains(firstTask)) {
                        pendingDependents.add(firstTask);
                    }
                }
            }
            return this;
        }

        /**
         * Detaches the project from the sink and empties the singleton queue before the project is
         * handed to the scheduler.
         */
        public final BootProject build() {
            BootProject tmp = project;
            project = null;
            firstTask = null;
            pendingDependents.clear();
            return tmp;
        }

        // 让当前任务依赖所有已排队的任务
        private void linkPendingDependents() {
            // Runs on every add, and the queue is cleared only by build, so a queued task
            // gates all later tasks.
            for (BooterTask t : pendingDependents) {
                project.dagResolver.addDependency(t, firstTask);
            }
        }

        // 寻找task任务
        private static BooterTask findTask(String taskName) {
            // Tasks are shared objects looked up by name. With no manager service, every lookup
            // gives null and the call is ignored.
            IUmpTasksManager manager = ServiceLocator.getInstance().getService(IUmpTasksManager.class);
            BooterTask task = null;
            if (manager != null) {
                task = (BooterTask) manager.getTask(taskName);
            }
            return task;
        }
    }

    /**
     * Entry point for building. The reporter gets the sorted records when the project finishes.
     */
    public static BooterTaskSink create(ProjectReporter timelineCallback) {
        BootProject project = new BootProject();
        project.setMonitorCallback(timelineCallback);
        return new BooterTaskSink(project);
    }

    private void setMonitorCallback(ProjectReporter callback) {
        monitor.timelineCallback = callback;
    }

    @Override
    public void onFinished(BooterTask task) {
        BooterLog.i("Boot_Project", "onTaskSucceed task:" + task.taskName + ", project:" + this);
        // 某一个节点任务完成，将其依赖的任务节点信息进行刷新
        dagResolver.releaseDependents(task);
        DagResolver.GraphNode node = dagResolver.nodeMap.get(task);
        boolean isFinished = false;
        // A node with no outgoing edges is an end node. With a → b, finishing a reschedules, and
        // finishing b checks for the end of the project.
        if ((node != null) && (node.dependents == null)) {
            // node.dependents 为 null，代表当前节点为结束节点
            isFinished = true;
        }

        // 如果isFinished结束，则发布结束消息
        if (isFinished) {
            if (isAllFinished()) {
                BooterLog.i("Boot_Project", "Boot project finished:" + this);
                // 移除调度任务
                mMainHandler.removeCallbacks(finishRunnable);
                // 放在消息的最前面执行
                mMainHandler.postAtFrontOfQueue(finishRunnable);
            }
        } else {
            // Remove then post at the front keeps a single pending schedule pass, ahead of other
            // main-thread work.
            mMainHandler.removeCallbacks(scheduleRunnable);
            mMainHandler.postAtFrontOfQueue(scheduleRunnable);
        }
    }

    /**
     * pendingTasks and nodeMap are filled together, so every pending task has a node.
     */
    final void addTask(BooterTask task) {
        DagResolver dagResolver = this.dagResolver;
        // 不允许task和 name 都相同的情况
        if (task != null && !dagResolver.pendingTasks.contains(task)) {
            dagResolver.pendingTasks.add(task);
           // 为任务创建图节点
            dagResolver.nodeMap.put(task, dagResolver.new GraphNode(task.taskName));
        }
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so extra ready tasks wait in
     * the queue and never add threads. By default the 60-second keep-alive does not apply to core
     * threads.
     */
    final void ensureExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(BootConfig.getThreadCount(),
                    BootConfig.getThreadCount(), 60L,
                    TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);
                @Override
                public Thread newThread(Runnable r) {
                    // Threads are named "Boot Thread #1", "#2" and so on.
                    return new Thread(r, "Boot Thread #" + mCount.getAndIncrement());
                }
            });
        }
    }

    /**
     * Called by BootScheduler.startNextProject when no other project is running.
     */
    final void startProject() {
        BooterLog.i("Boot_Project", "Boot project start");
        DagResolver dagResolver;
        if (BootConfig.sDebug) { // task的调度链依据图表节点的拓扑关系进行debug
            dagResolver = this.dagResolver;
            if (dagResolver.topologyTasks == null) {
                dagResolver.topologyTasks = new ArrayList();
            }
            dagResolver.printTopology();
        }

        // Must happen before any task starts, or an early completion would never reach onFinished.
        this.dagResolver.addTaskListener(this);
        state = STATE_RUNNING;
        // Baseline that TaskMonitor subtracts to get each record's beginTime.
        monitor.mStartTime = System.currentTimeMillis();
        for (Listener projectListener : listeners) {
            projectListener.onStart(this);
        }
        // The first pass runs on the caller's thread. Later passes come from onFinished through
        // the main handler.
        scheduleTasks();
        // 没有任何任务被加入时，直接发布结束消息
        if (this.dagResolver.pendingTasks.isEmpty() && runningTasks.isEmpty()) {
            mMainHandler.post(finishRunnable);
        }
   }

    /**
     * Synchronized because it runs from startProject and from main-handler posts, and it changes
     * pendingTasks.
     */
    synchronized void scheduleTasks() {
        // 状态为 3 的工程不再调度
        if (state == 3) {
            return;
        } else {
            DagResolver dagResolver = this.dagResolver;
            BooterLog.i(DagResolver.TAG, "getExecutableTask begin prject:" + dagResolver);
            ArrayList taskQueue = new ArrayList();
            // Ready indexes are collected in ascending order and removed from the last down. For
            // [a,b,c] with a and c ready, it removes 2 then 0 and leaves [b].
            if (dagResolver.pendingTasks.size() > 0) {
                List<Integer> readyIndexes = new ArrayList<>();
                int size = dagResolver.pendingTasks.size();
                for (int i = 0; i < size; i++) {
                    BooterTask task = dagResolver.pendingTasks.get(i);
                    DagResolver.GraphNode node = dagResolver.nodeMap.get(task);
                    if (node != null && node.isReady()) {
                        taskQueue.add(task);
                        readyIndexes.add(i);
                        BooterLog.i(DagResolver.TAG, "can start [" + task.taskName + "]");
                    }
                }
                // 从后往前按下标移除可执行的任务
                for (int i = readyIndexes.size() - 1; i >= 0; i--) {
                    int index = readyIndexes.get(i);
                    dagResolver.pendingTasks.remove(index);
                }
            }

            // 任务排序
            if (taskQueue.size() > 0) {
                // 执行 tasks 根据 priority 进行排序
                TaskSorter.sortByPriority(taskQueue);
            }
            if (taskQueue.size() > 0) {
                Iterator<BooterTask> iterator = taskQueue.iterator();

                Object next;
                BooterTask runTask;
                // 保证首先是tasks 监听执行状态
                while (iterator.hasNext()) {
                    next = iterator.next();
                    runTask = (BooterTask)next;
                    if (!this.runningTasks.contains(runTask)) {
                        this.runningTasks.add(runTask);
                    }
                }

                // The loop's update step runs runTask.start() after the body, so each task gets
                // bootTag first and is then started.
                for(iterator = taskQueue.iterator(); iterator.hasNext(); runTask.start()) {
                    next = iterator.next();
                    runTask = (BooterTask)next;
                    runTask.tag = this.bootTag;
                }
            }
        }
    }

    /**
     * runningTasks is never pruned, so this checks every task started so far, along with the tasks
     * still pending.
     */
    private boolean isAllFinished() {
        if (dagResolver.pendingTasks.size() > 0) {
            return false;
        }
        synchronized (runningTasks) {
            for (BooterTask booterTask : runningTasks) {
                if (!booterTask.isFinished()) {
                    return false;
                }
            }
        }
        return true;
    }

}
