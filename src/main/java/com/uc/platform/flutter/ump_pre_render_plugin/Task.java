/*
 * Contract for schedulable tasks: lifecycle calls, ordering by priority and sequence, and a
 * blocking await that signal releases.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

interface Task extends Comparable<Task> {
    void start();

    void finish();

    TaskPriority getPriority();

    int getSequence();

    void setSequence(int i);

    void await() throws Exception;

    void signal();
}
