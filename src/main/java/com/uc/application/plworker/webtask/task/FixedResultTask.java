package com.uc.application.plworker.webtask.task;

import com.uc.nezha.plugin.BasePlugin;

/**
 * Plugin whose script is always the preset result, whatever name is asked for; it declares no
 * script names and does nothing on attach or detach.
 */
public class FixedResultTask extends BasePlugin {
    public String result;

    @Override // com.uc.nezha.plugin.BasePlugin
    public final String getScript(String str) {
        return this.result;
    }

    @Override // com.uc.nezha.plugin.BasePlugin
    public final void onAttach() {
    }

    @Override // com.uc.nezha.plugin.BasePlugin
    public final void onDetach() {
    }

    @Override // com.uc.nezha.plugin.BasePlugin
    public final String[] getScriptNames() {
        return new String[0];
    }
}
