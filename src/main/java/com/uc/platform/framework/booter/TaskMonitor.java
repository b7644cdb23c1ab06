/*
 * Collects one TaskRecord per finished task, holding its start offset from the project start and
 * its duration. When a duration reaches the long-task threshold and toasts are enabled, a toast is
 * shown on the main thread. BootProject's finish step sorts the records with beginTimeComparator
 * and hands them to the ProjectReporter.
 */
package com.uc.platform.framework.booter;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.uc.platform.framework.booter.stat.TaskRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 用于统计所执行任务的排期以及耗时等信息的统计
 */
public final class TaskMonitor {

    String projectName;
    long mStartTime;
    long totalTime;
    ProjectReporter timelineCallback;
    // note: TaskMonitor 需要存在于多线程中，如果一个 task 执行完毕到另一个数据生成数据会存在线程安全问题
    List<TaskRecord> records = new ArrayList(); // 线程安全变更为同步操作

    public TaskMonitor(String name) {
        projectName = name;
    }

    /**
     * Synchronized because tasks finish on several pool threads. For example, with mStartTime
     * 1000, a start of 1150 and an end of 1600, beginTime is 150 and costTime is 450. At the
     * default threshold of 400 that counts as a long task.
     */
    public synchronized final void recordTask(String taskName, String taskCategory, long timeStart, long timeEnd) {
        TaskRecord record = new TaskRecord();
        record.taskName = taskName;
        record.taskCategory = taskCategory;
        record.beginTime = timeStart - mStartTime;
        record.costTime = timeEnd - timeStart;
// 长时间执行的任务会进行 toast 提示
        if (record.costTime >= BootConfig.getLongTaskThresholdMs()) {
            final Object[] args = new Object[] {taskName, record.costTime};
            final String format = "task %s run too long, cost time: %s";
            if (BootConfig.isLongTaskToastEnabled()) {
                // Created on the first long task, and only if toasts are enabled.
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String content = args == null ? format: String.format(format, args);
                        Toast.makeText(BootConfig.getContext(), content, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
        records.add(record);
    }

    private Handler mHandler; // 主线程 handler，用于部分需要放置在主线程的数据处理逻辑

    // TaskRecord 自定义比较器
    Comparator<TaskRecord> beginTimeComparator = new Comparator<TaskRecord>()
    {
        // Orders records by ascending beginTime.
        public int compare(TaskRecord record1, TaskRecord record2) {
            long types = record1.beginTime - record2.beginTime;
            return (int)types;
        }
    };


}
