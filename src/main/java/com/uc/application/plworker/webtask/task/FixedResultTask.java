/*
 * Nezha plugin that answers every JS bridge request with the same preset string and ignores the
 * argument. It does no attach or detach work and registers no events.
 */
package com.uc.application.plworker.webtask.task;

import com.uc.nezha.plugin.Plugin;

public class FixedResultTask extends Plugin {
    /**
     * Until this is set, getJsBridge returns null.
     */
    public String result;

    @Override // com.uc.nezha.plugin.Plugin
    public final String getJsBridge(String str) {
        return this.result;
    }

    @Override // com.uc.nezha.plugin.Plugin
    public final void onAttach() {
    }

    @Override // com.uc.nezha.plugin.Plugin
    public final void onDetach() {
    }

    @Override // com.uc.nezha.plugin.Plugin
    public final String[] getEventNames() {
        return new String[0];
    }
}
