package com.uc.platform.flutter.ump_pre_render_plugin;

/**
 * Queue priority of a task; BaseTask.comparePriority runs a higher ordinal first.
 */
public enum TaskPriority {
    /**
     * Declaration order is the priority, so reordering the constants changes which task runs
     * first.
     */
    LOW,
    DEFAULT,
    HIGH
}
