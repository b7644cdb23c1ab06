/*
 * Holds the fixed table of boot tasks and hands it out sorted, creating task objects only when
 * asked. The constructor builds one TaskInfo per task, keys it by id in mTaskDescMap, appends it
 * to mSortTaskList and sorts that list with TaskInfo.PriorityComparator.
 * TaskInitHelper.registerTasks reads getSortTasks() to feed the booter. Task objects are created
 * lazily by getTask or getAllTasks through TaskInfo.createInstance and cached in mTaskMap until
 * clear() drops them, while descriptors and order stay fixed.
 */
package com.uc.platform.app.base.booter.tasks;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.service.module.IUmpTasksManager;
import com.uc.platform.task.TaskInfo;
import com.uc.platform.task.TaskStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: umptask manager
 */
@AutoService(IUmpTasksManager.class)
@Keep
public class UmpTasksManager implements IUmpTasksManager {
    /**
     * Holds one descriptor per task id; its keys match the first argument of each TaskInfo and the
     * ids that other entries list as dependencies.
     */
    private Map<String, TaskInfo> mTaskDescMap;
    /**
     * Caches created task objects by id. It is filled lazily by getTask and getAllTasks and
     * emptied by clear(), never by the constructor.
     */
    private Map<String, Object> mTaskMap;
    //task启动顺序
    private List<TaskInfo> mSortTaskList;


    /**
     * Each block below passes, in order: the id, an integer, a fully qualified class name string,
     * the class literal, the ids this task depends on, TaskStage.MAIN_CREATE and two boolean
     * flags. Block order does not decide the final order, because the list is sorted at the end.
     * When the comparator rates two entries equal, Collections.sort is stable and keeps them in
     * insertion order; cms, ucParam, controller and account all pass 1, for example.
     */
    public UmpTasksManager() {
        mTaskDescMap = new HashMap<String, TaskInfo>();
        mSortTaskList = new ArrayList<TaskInfo>();
        mTaskMap = new HashMap<String, Object>();

        //add tasks to TaskDescList
        {
            // appendLoginInfo depends on forceLogin, which itself depends on maincreate, so it
            // sits two steps below maincreate.
            final  String taskId = "appendLoginInfo";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    4,
                    "com.uc.platform.app.base.booter.tasks."+"AppendLoginInfoTask",
                    AppendLoginInfoTask.class,
                    new String[] { "forceLogin" },
                    TaskStage.MAIN_CREATE,
                    true,
                    false);
            // Ids must be unique: a repeated id would replace the earlier map entry while both
            // copies stayed in the sorted list.
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // forceLogin depends only on maincreate and is listed as a dependency by both
            // appendLoginInfo and homeScreen.
            final String taskId = "forceLogin";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    3,
                    "com.uc.platform.app.base.booter.tasks."+"ForceLoginTask",
                    ForceLoginTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    true,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // umid, oss, uPaaS, elite, router, biz and nezha each list maincreate as their only
            // dependency.
            final String taskId = "umid";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    14,
                    "com.uc.platform.app.base.booter.tasks."+"UmidInitTask",
                    UmidInitTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "channel";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    16,
                    "com.uc.platform.app.base.booter.tasks."+"ChannelTask",
                    ChannelTask.class,
                    new String[] { "permission" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // cms has an empty dependency array, which TaskInitHelper skips instead of calling
            // dependsOn.
            final String taskId = "cms";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    1,
                    "com.uc.platform.app.base.booter.tasks."+"CmsInitTask",
                    CmsInitTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "oss";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    20,
                    "com.uc.platform.app.base.booter.tasks."+"OSSInitTask",
                    OssInitTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "uPaaS";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    7,
                    "com.uc.platform.app.base.booter.tasks."+"UPaasInitTask",
                    UPaasInitTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "elite";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    22,
                    "com.uc.platform.app.base.booter.tasks."+"EliteInitTask",
                    EliteInitTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "router";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    10,
                    "com.uc.platform.app.base.booter.tasks."+"ARouterTask",
                    ARouterTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "biz";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    20,
                    "com.uc.platform.app.base.booter.tasks."+"BizInitTask",
                    BizInitTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // maincreate depends on account, privacyPolicy, controller and ucParam, none of which
            // lists dependencies, so these four sit at the root of most of the graph. It is one of
            // the two entries with both flags true; the other is privacyPolicy.
            final String taskId = "maincreate";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    2,
                    "com.uc.platform.app.base.booter.tasks."+"MainCreateTask",
                    MainCreateTask.class,
                    new String[] { "account", "privacyPolicy", "controller", "ucParam" },
                    TaskStage.MAIN_CREATE,
                    true,
                    true);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "share";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    19,
                    "com.uc.platform.app.base.booter.tasks."+"ShareSDKInitTask",
                    ShareSDKInitTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "nezha";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    8,
                    "com.uc.platform.app.base.booter.tasks."+"NezhaInitTask",
                    NezhaInitTask.class,
                    new String[] { "maincreate" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "ucParam";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    1,
                    "com.uc.platform.app.base.booter.tasks."+"UCParamTask",
                    UCParamTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "controller";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    1,
                    "com.uc.platform.app.base.booter.tasks."+"ControllerInitTask",
                    ControllerInitTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // privacyPolicy, like account, controller and ucParam, has no dependencies and is one
            // of maincreate's four prerequisites.
            final String taskId = "privacyPolicy";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    0,
                    "com.uc.platform.app.base.booter.tasks."+"PrivacyPolicyTask",
                    PrivacyPolicyTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    true,
                    true);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // homeScreen depends on router, forceLogin, appendLoginInfo and splash, so through
            // router and forceLogin it also sits behind maincreate.
            final String taskId = "homeScreen";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    12,
                    "com.uc.platform.app.base.booter.tasks."+"HomeScreenTask",
                    HomeScreenTask.class,
                    new String[] { "router", "forceLogin", "appendLoginInfo", "splash" },
                    TaskStage.MAIN_CREATE,
                    true,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // permission depends on homeScreen, and channel, push and location each depend on
            // permission. That puts those three at the end of the longest chain: maincreate,
            // forceLogin, appendLoginInfo, homeScreen, permission.
            // TaskInitHelper.registerPriorityTasks adds the same homeScreen and permission pair by
            // hand.
            final String taskId = "permission";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    15,
                    "com.uc.platform.app.base.booter.tasks."+"PermissionTask",
                    PermissionTask.class,
                    new String[] { "homeScreen" },
                    TaskStage.MAIN_CREATE,
                    true,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "push";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    17,
                    "com.uc.platform.app.base.booter.tasks."+"InitPushTask",
                    InitPushTask.class,
                    new String[] { "permission" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // flutter is the other entry that depends directly on homeScreen.
            final String taskId = "flutter";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    13,
                    "com.uc.platform.app.base.booter.tasks."+"FlutterTask",
                    FlutterTask.class,
                    new String[] { "homeScreen" },
                    TaskStage.MAIN_CREATE,
                    true,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // jsApiHandler depends on nezha rather than maincreate, so it reaches maincreate one
            // step later.
            final String taskId = "jsApiHandler";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    9,
                    "com.uc.platform.app.base.booter.tasks."+"RegisterJSAPIHandlerTask",
                    RegisterJSAPIHandlerTask.class,
                    new String[] { "nezha" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "location";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    18,
                    "com.uc.platform.app.base.booter.tasks."+"LocationTask",
                    LocationTask.class,
                    new String[] { "permission" },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            // splash has no dependencies and is one of homeScreen's four prerequisites.
            final String taskId = "splash";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    2,
                    "com.uc.platform.app.base.booter.tasks."+"SplashTask",
                    SplashTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    true,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        {
            final String taskId = "account";
            TaskInfo taskInfo = new TaskInfo(taskId,
                    1,
                    "com.uc.platform.app.base.booter.tasks."+"AccountSDKInitTask",
                    AccountSDKInitTask.class,
                    new String[] {  },
                    TaskStage.MAIN_CREATE,
                    false,
                    false);
            mTaskDescMap.put(taskId,taskInfo);
            mSortTaskList.add(taskInfo);
        }
        //sort tasks
        Collections.sort(mSortTaskList,new TaskInfo.PriorityComparator());
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it also changes what getTask and
     * getAllTasks can create.
     */
    @Override
    public Map<String, TaskInfo> getAllTaskDesc() {
        return mTaskDescMap;
    }

    @Override
    public Map<String, Object> getAllTasks() {
        // Creates an instance for every descriptor that has none yet. A null stored from
        // createInstance counts as missing, so a later call tries that id again.
        for(Map.Entry<String, TaskInfo> it : mTaskDescMap.entrySet()) {
            if(mTaskMap.get(it.getKey()) == null) {
                mTaskMap.put(it.getKey(),it.getValue().createInstance());
            }
        }
        // The unmodifiable wrapper is a view over mTaskMap, so later getTask calls show up in it
        // and clear() empties it, but callers cannot write through it.
        return Collections.unmodifiableMap(mTaskMap);
    }


    /**
     * Returns the sorted list itself. TaskInitHelper walks it in this order when registering, so
     * reordering it before registration changes the order in which tasks are added.
     */
    @Override
    public List<TaskInfo> getSortTasks() {
        return mSortTaskList;
    }

    /**
     * Returns the cached object for name, or creates, caches and returns one from its descriptor;
     * an unknown name returns null and caches nothing. For example, the first getTask("umid")
     * builds an object through createInstance, and later calls return that same object until
     * clear().
     */
    @Override
    public Object getTask(String name) {
        Object task = mTaskMap.get(name);
        if (task != null) {
            return task;
        }
        TaskInfo desc = mTaskDescMap.get(name);
        if (desc != null) {
            task = desc.createInstance();
            mTaskMap.put(name, task);
        }
        return task;
    }

    /**
     * Drops only the created objects; descriptors and sorted order stay, so the next getTask or
     * getAllTasks builds fresh instances.
     */
    @Override
    public void clear() {
        mTaskMap.clear();
    }
}
