package com.uc.platform.app.base.booter;

import android.content.Intent;

import com.uc.platform.app.AppBootStats;
import com.uc.platform.app.base.booter.stat.BootStatReporter;
import com.uc.platform.app.base.booter.tasks.TaskInitHelper;
import com.uc.platform.app.base.booter.tasks.ThirdIntentTask;
import com.uc.platform.app.base.version.VersionInstallInfo;
import com.uc.platform.framework.booter.BootProject;
import com.uc.platform.framework.booter.BootScheduler;
import com.uc.platform.framework.booter.BootTimes;
import com.uc.platform.framework.booter.BootType;
import com.uc.platform.framework.booter.BooterLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.booter.ProjectReporter;
import com.uc.platform.framework.booter.stat.TaskRecord;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Boot 器，统一绑定启动逻辑
 *
 */
public final class Booter {
    /**
     * 启动完成的回调接口
     */
    public interface BootFinishListener {
        /**
         * 启动完成的回调方法.
         */
        void onBootFinished();
    }

    static Intent launchIntent;
    private static String bootFrom;
    private static String bootChannel;
    static BootType bootType;

    static boolean coldStart;
    static BootProject currentProject;
    static BootProject.Listener bootListener;

    private static BootFinishListener finishCallback;

    public static void markColdStart() {
        coldStart = true;
    }

    public static Intent getLaunchIntent() {
        return launchIntent;
    }

    public static BootType getBootType() {
        return bootType;
    }

    public static void clearFinishCallback() {
        finishCallback = null;
    }

    public static void setFinishCallback(BootFinishListener callback) {
        finishCallback = callback;
    }

    public static void normalBoot(String from, String channel) {
        BooterLog.info(TAG, "normalBoot start");
        // 已经有启动项目执行了
        if (currentProject != null) {
            BooterLog.info(TAG, "normalBoot start, CurrentProject is Not NULL");
            return;
        }

        bootListener = new BootProject.Listener() {
            @Override
            public void onStart(BootProject project) {
                BootTimes.bootTaskStart = System.currentTimeMillis();
            }

            @Override
            public void onFinish(BootProject project) {
                AppBootStats.report(bootType, bootFrom, bootChannel);
                StringBuffer builder = new StringBuffer().append("\n").append("============BootReport=============").append("\n")
                        .append("* BootType:").append(BootTimes.bootType.name()).append("\n")
                        .append("* IsNewInstall:").append(VersionInstallInfo.isNewInstall()).append("\n")
                        .append("* BaseContextAttach timecost:").append(BootStatReporter
                        .elapsedBetween(BootTimes.baseContextAttachStart, BootTimes.baseContextAttachEnd))
                        .append("\n")
                        .append("* ApplicationOnCreate timecost:").append(BootStatReporter
                        .elapsedBetween(BootTimes.appCreateStart, BootTimes.appCreateEnd))
                        .append("\n")
                        .append("* BootTask timecost:").append(BootStatReporter
                        .elapsedBetween(BootTimes.bootTaskStart, BootTimes.bootTaskEnd))
                        .append("\n")
                        .append("===Summary===").append("\n")
                        .append("T1 Application onCreate time cost.").append("\n")
                        .append("T2 From start to HomeScreen Show time cose.").append("\n")
                        .append("-----For ColoBoot T2 from Application onCreate. That is to say, T2 contains T1.")
                        .append("\n")
                        .append("-----For warmBoot T2 from LauncherActivity onCreate.")
                        .append("\n")
                        .append("\n")
                        .append("T0 timecost:")
                        .append(BootStatReporter.isValid(BootTimes.appCreateStart) &&
                                BootStatReporter.isValid(BootTimes.appCreateEnd) ?
                                BootStatReporter.elapsedBetween(BootTimes.appCreateStart, BootTimes.appCreateEnd)
                                : 0)
                        .append("\n")
                        .append("\n")
                        .append("T1 timecost:")
                        .append(BootStatReporter.isValid(BootTimes.appCreateStart)
                                && BootStatReporter.isValid(BootTimes.homeScreenShown) ?
                                BootStatReporter
                                        .elapsedBetween(BootTimes.appCreateStart, BootTimes.homeScreenShown)
                                : (BootStatReporter.isValid(BootTimes.activityCreateStart) && BootStatReporter
                                .isValid(BootTimes.homeScreenShown) ? BootStatReporter
                                .elapsedBetween(BootTimes.activityCreateStart, BootTimes.homeScreenShown) : 0))
                        .append("\n").append("\n====================================").append("\n");
                BooterLog.info("BootStat", builder.toString());

                // 启动完成后的收尾工作在后台执行
                BackgroundExecutor.post(2, new BootCompleteTask());

                // 通知外部回调接口
                if (finishCallback != null) {
                    finishCallback.onBootFinished();
                }
            }
        };
        launchIntent = null;
        bootType = resolveBootType(null);
        Booter.bootFrom = from;
        Booter.bootChannel = channel;
        BooterLog.info(TAG, "normalBoot with bootyType: " + bootType.name());
        startBootProject();
    }

    public static void thirdBoot(Intent intent, String from, String channel) {
        BooterLog.info(TAG, "thirdBoot start, intent is NULL? " + (intent == null));
        // 已经有启动项目执行了，直接取消该项目
        if (currentProject != null) {
            BooterLog.info(TAG, "thirdBoot start, CurrentProject is Not NULL");
            BootProject currentProject = Booter.currentProject;
            if (currentProject.executor != null) {
                currentProject.executor.shutdownNow();
            }
            BootScheduler.getInstance().projects.remove(currentProject);
        }

        // 创建启动三方 intent 的项目
        bootListener = new BootProject.Listener() {
            @Override
            public void onStart(BootProject project) {
                BootTimes.bootTaskStart = System.currentTimeMillis();
            }

            @Override
            public void onFinish(BootProject project) {
                //given 3rd intent task
                final BootProject.BooterTaskSink sink = BootProject.create(new ProjectReporter() {

                    @Override
                    public void onProjectFinished(String name, List<TaskRecord> tasks, long mDuration) {
                        BootStatReporter.reportProjectFinished(name, tasks);
                    }
                });
                TaskInitHelper.SingletonHolder.getInstance();
                BooterTask task = new ThirdIntentTask("thirdIntentHandler");
                Boolean isLightReboot = Boolean.TRUE;
                if (!task.canStart()) {
                    if (sink.tasks == null) {
                        sink.tasks = new ArrayList<>();
                    }
                    if (!sink.tasks.contains(task)) {
                        sink.tasks.add(task);
                    }
                    sink.firstTask = task;
                } else {
                    sink.add(task, isLightReboot);
                }

                BootProject project2 = sink.build();
                project2.bootTag = "third";
                project2.addListener(new BootProject.Listener() {
                    @Override
                    public void onStart(BootProject project) {
                    }

                    @Override
                    public void onFinish(BootProject project) {
                        AppBootStats.report(bootType, bootFrom, bootChannel);
                        StringBuffer builder = new StringBuffer().append("\n").append("============BootReport=============").append("\n")
                                .append("* BootType:").append(BootTimes.bootType.name()).append("\n")
                                .append("* IsNewInstall:").append(VersionInstallInfo.isNewInstall()).append("\n")
                                .append("* BaseContextAttach timecost:").append(BootStatReporter
                                .elapsedBetween(BootTimes.baseContextAttachStart, BootTimes.baseContextAttachEnd))
                                .append("\n")
                                .append("* ApplicationOnCreate timecost:").append(BootStatReporter
                                .elapsedBetween(BootTimes.appCreateStart, BootTimes.appCreateEnd))
                                .append("\n")
                                .append("* BootTask timecost:").append(BootStatReporter
                                .elapsedBetween(BootTimes.bootTaskStart, BootTimes.bootTaskEnd))
                                .append("\n")
                                .append("===Summary===").append("\n")
                                .append("T1 Application onCreate time cost.").append("\n")
                                .append("T2 From start to HomeScreen Show time cose.").append("\n")
                                .append("-----For ColoBoot T2 from Application onCreate. That is to say, T2 contains T1.")
                                .append("\n")
                                .append("-----For warmBoot T2 from LauncherActivity onCreate.")
                                .append("\n")
                                .append("\n")
                                .append("T0 timecost:")
                                .append(BootStatReporter.isValid(BootTimes.appCreateStart) &&
                                        BootStatReporter.isValid(BootTimes.appCreateEnd) ?
                                        BootStatReporter.elapsedBetween(BootTimes.appCreateStart, BootTimes.appCreateEnd)
                                        : 0)
                                .append("\n")
                                .append("\n")
                                .append("T1 timecost:")
                                .append(BootStatReporter.isValid(BootTimes.appCreateStart)
                                        && BootStatReporter.isValid(BootTimes.homeScreenShown) ?
                                        BootStatReporter
                                                .elapsedBetween(BootTimes.appCreateStart, BootTimes.homeScreenShown)
                                        : (BootStatReporter.isValid(BootTimes.activityCreateStart) && BootStatReporter
                                        .isValid(BootTimes.homeScreenShown) ? BootStatReporter
                                        .elapsedBetween(BootTimes.activityCreateStart, BootTimes.homeScreenShown) : 0))
                                .append("\n").append("\n====================================").append("\n");
                        BooterLog.info("BootStat", builder.toString());

                        // 启动完成后的收尾工作在后台执行
                        BackgroundExecutor.post(2, new BootCompleteTask());
                        // 通知外部回调接口
                        if (finishCallback != null) {
                            finishCallback.onBootFinished();
                        }
                    }
                });
                BootScheduler.getInstance().enqueue(project2, false);
            }
        };

        launchIntent = intent;
        bootType = resolveBootType(intent);
        Booter.bootFrom = from;
        Booter.bootChannel = channel;
        BooterLog.info(TAG, "thirdBoot with bootyType: " + bootType.name());
        startBootProject();
    }

    private static void startBootProject() {
        // 优先存储当前的启动方式
        BootTimes.bootType = bootType;
        // 构建 Task 投递到指定的队列中.
        BootProject.BooterTaskSink sink = BootProject.create(new ProjectReporter() {
            @Override
            public void onProjectFinished(String name, List<TaskRecord> tasks, long mDuration) {
                BootStatReporter.reportProjectFinished(name, tasks);
            }
        });

        // 注册全部的启动项
        if (coldStart) {
            TaskInitHelper.SingletonHolder.getInstance().registerTasks(sink);
        } else {
            TaskInitHelper.SingletonHolder.getInstance().registerPriorityTasks(sink);
        }

        // 构建启动中的项目
        currentProject = sink.build();

        // 属性赋值
        currentProject.bootTag = bootType.name();
        currentProject.addListener(bootListener);
        BooterLog.info(TAG, "boot start Project");
        // 启动器统一启动项目
        BootScheduler.getInstance().enqueue(currentProject, false);
        BooterLog.info(TAG, "boot end");
    }

    // 计算当前的启动逻辑是那条
    private static BootType resolveBootType(Intent intent) {
        if (coldStart) {
            // 冷启动
            return intent == null ? BootType.COLD_NORMAL : BootType.COLD_THIRD;
        } else {
            // 温启动
            return intent == null ? BootType.WARM_NORMAL : BootType.WARM_THIRD;
        }
    }

    private static final String TAG = "Booter";

    /**
     * 是否启动完成
     *
     * @return true 表示启动完成
     */
    public static boolean isFinished() {
        return currentProject == null;
    }
}
