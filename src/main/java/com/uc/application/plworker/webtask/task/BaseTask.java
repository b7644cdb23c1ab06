package com.uc.application.plworker.webtask.task;

import com.uc.nezha.plugin.Plugin;

/**
 * A background page's task: a Nezha plugin that listens to no events and does nothing on attach
 * or detach.
 */
public abstract class BaseTask extends Plugin {
    @Override
    protected void onAttach() {
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected String[] getEventNames() {
        // An empty array, so the plugin subscribes to no events at all.
        return new String[0];
    }
}
