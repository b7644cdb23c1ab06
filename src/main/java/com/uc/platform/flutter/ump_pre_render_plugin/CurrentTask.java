/*
 * Holds the most recently started task, cleared on finish, so the plugin can signal it.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

final class CurrentTask {
    static Task currentTask;
}
