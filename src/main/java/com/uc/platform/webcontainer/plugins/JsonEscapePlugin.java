package com.uc.platform.webcontainer.plugins;

import com.uc.nezha.plugin.jsbridge.UcShellPlugin;
import com.uc.sdk.cms.CMSService;

public final class JsonEscapePlugin extends UcShellPlugin {
    // Remote switch, enabled unless the config says otherwise.
    @Override
    public final boolean isUrlEncoded() {
        // Only the exact string "1" enables escaping; a missing key defaults to "1", while any
        // other value, including "true", disables it.
        return "1".equals(CMSService.getInstance().getParamConfig("cd_enable_jssdk_json_escape", "1"));
    }
}
