// Stand-in for the UC web core's CoreStatImpl (native web core, a host that is not here): the core's stats the
// factory hands the browser; the stats themselves are StatsUtil's records.
package com.uc.core.stat;

import com.uc.webview.browser.interfaces.ICoreStat;

public final class CoreStatImpl implements ICoreStat {
    public static final class InstanceHolder {
        public static final CoreStatImpl INSTANCE = new CoreStatImpl();
    }

    private CoreStatImpl() {
    }
}
