// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served): a setup task's
// options (shared with the tasks it hands them to; a null value takes the key out), its context, the stats it reports
// and the record of the core the setup loaded (one per process).
package com.uc.webview.export.internal.setup;

import android.content.Context;
import android.util.Pair;

import com.uc.webview.export.internal.interfaces.IWaStat;

import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class UCSubSetupTask<R extends UCSubSetupTask, C extends UCSubSetupTask> extends UCAsyncTask<R, C> {
    private static volatile UCMRunningInfo sLoadedUCM;

    protected ConcurrentHashMap<String, Object> mOptions = new ConcurrentHashMap<>();

    public R setOptions(ConcurrentHashMap<String, Object> options) {
        mOptions = options;
        return (R) this;
    }

    public R setup(String key, Object value) {
        if (value == null) {
            mOptions.remove(key);
        } else {
            mOptions.put(key, value);
        }
        return (R) this;
    }

    public Object getOption(String key) {
        return mOptions.get(key);
    }

    public Context getContext() {
        Object context = mOptions.get("CONTEXT");
        return context instanceof Context ? (Context) context : SetupEnv.context;
    }

    /** A stat the core's preload reports: its key counted. */
    public void callbackStat(Pair<String, ?> stat) {
        IWaStat.WaStat.stat(String.valueOf(stat.first));
    }

    public static UCMRunningInfo getUCM() {
        return sLoadedUCM;
    }

    protected static void setLoadedUCM(UCMRunningInfo info) {
        sLoadedUCM = info;
    }
}
