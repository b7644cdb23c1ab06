// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.plugin;

import com.efs.sdk.base.module.plugin.LogPlugin;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.HashMap;
import java.util.Map;

/** The headers each sent log carries (LogDecorator.create copies them). */
public final class HeaderManager implements LogPlugin {

    public static final class Holder {
        private static final HeaderManager INSTANCE = new HeaderManager();

        public static HeaderManager getInstance() {
            return INSTANCE;
        }
    }

    public final Map<String, String> headers = new HashMap<>();

    @Override
    public void onLog(ILogProtocol protocol) {
    }
}
