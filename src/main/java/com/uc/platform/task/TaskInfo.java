/*
 * Record for one task: its id, priority, stage, dependencies and implementing class.
 * PriorityComparator orders tasks by priority, and createInstance builds the task object from
 * clazz by passing id to its constructor.
 */
package com.uc.platform.task;

import java.lang.reflect.Constructor;
import java.util.Comparator;

public final class TaskInfo {

    @SuppressWarnings("ComparatorCombinators")
    public static final class PriorityComparator implements Comparator<TaskInfo> {

        @Override
        public int compare(TaskInfo task1, TaskInfo task2) {
            // Ascending order, so priority 1 sorts before 5, and equal priorities compare as 0.
            // Integer.compare avoids the overflow that subtraction would hit with extreme values.
            return Integer.compare(task1.priority, task2.priority);
        }
    }

    public String id;

    public int priority;

    public String target;

    public Class<?> clazz;

    public String[] dependencies;

    public TaskStage stage;

    public boolean force;

    public boolean singleton;

    public TaskInfo(String id, int priority, String target, Class<?> clazz,
                    String[] dependencies, TaskStage stage, boolean force, boolean singleton) {
        this.id = id;
        this.priority = priority;
        this.target = target;
        this.clazz = clazz;
        this.dependencies = dependencies;
        this.stage = stage;
        this.force = force;
        this.singleton = singleton;
    }

    public <T> T createInstance() {
        T instance = null;
        try {
            // clazz must have a public constructor taking one String, which receives id. If there
            // is none or construction throws, the stack trace is printed and null is returned. The
            // cast to T is unchecked, so a wrong type fails only where the caller uses the result.
            Constructor<?> constructor = clazz.getConstructor(String.class);
            constructor.setAccessible(true);
            instance = (T) constructor.newInstance(id);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return instance;
    }
}
