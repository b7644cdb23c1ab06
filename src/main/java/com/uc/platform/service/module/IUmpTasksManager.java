/*
 * Declares lookup of a task object by string id, maps of all task objects and TaskInfo
 * descriptions, a sorted TaskInfo list, and clearing.
 */
package com.uc.platform.service.module;

import androidx.annotation.Keep;

import com.uc.platform.task.TaskInfo;

import java.util.List;
import java.util.Map;

@Keep
public interface IUmpTasksManager {
    Object getTask(String id);

    Map<String, Object> getAllTasks();

    Map<String, TaskInfo> getAllTaskDesc();

    List<TaskInfo> getSortTasks();

    void clear();
}
