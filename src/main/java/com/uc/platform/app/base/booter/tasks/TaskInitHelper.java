/*
 * Feeds boot tasks into a BooterTaskSink. registerTasks copies the sorted task list from the
 * IUmpTasksManager found through ServiceLocator, adding each task with its force flag, its
 * dependencies and its singleton mark. registerPriorityTasks adds a fixed homeScreen and
 * permission pair, with permission depending on homeScreen.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.framework.booter.BooterLog;
import com.uc.platform.framework.booter.BootProject.BooterTaskSink;
import com.uc.platform.service.module.IUmpTasksManager;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.TaskInfo;

import java.util.List;

public final class TaskInitHelper {
    public static void registerTasks(BooterTaskSink taskSink) {
        IUmpTasksManager taskManager =
                ServiceLocator.getInstance().getService(IUmpTasksManager.class);
        if (taskManager == null) {
            BooterLog.i("TaskManager", "coldConfig initTasks is null.");
            return;
        }
        // dependsOn and asSingleton are sent right after addTask for the same entry, in the same
        // order as the chain in registerPriorityTasks, so the three calls for one entry must stay
        // together.
        List<TaskInfo> taskDescList = taskManager.getSortTasks();
        BooterLog.i("TaskManager", "taskDescList" + taskDescList.size());
        for (TaskInfo taskInfo : taskDescList) {
          taskSink.addTask(taskInfo.id, taskInfo.force);
          // An empty dependencies array is skipped, while a null one would throw
          // NullPointerException at .length.
          if (taskInfo.dependencies.length != 0) {
              taskSink.dependsOn(taskInfo.dependencies);
          }
          if (taskInfo.singleton) {
              taskSink.asSingleton();
          }
        }
    }

      public static void registerPriorityTasks(BooterTaskSink taskSink) {
          taskSink.addTask("homeScreen", true)
                  .addTask("permission", true)
                  .dependsOn("homeScreen");
      }

    public static final class SingletonHolder {
        private static final TaskInitHelper instance = new TaskInitHelper();

        public static TaskInitHelper getInstance() {
            return SingletonHolder.instance;
        }
    }
}
