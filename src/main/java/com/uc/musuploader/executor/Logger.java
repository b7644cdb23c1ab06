/*
 * Forwards error and debug messages to the single LogSink held in the public static logSink field,
 * and drops them while that field is null. It also wraps one upload bean in a new one-element raw
 * List.
 */
package com.uc.musuploader.executor;

import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.ArrayList;
import java.util.List;

public final class Logger {

    static public void error(String tag, String msg) {
        // the log flag is read but does not gate the sink
        boolean enableLog = MusUploader.getInstance().getConfig().enableLog;
        // The field is read into a local once, so the null check and the call see the same sink
        // even if another thread replaces it between them.
        LogSink logSink = Logger.logSink;
        if (logSink != null)
            logSink.error(tag, msg);
    }

    static public void debug(String tag, String msg) {
        // the log flag is read but does not gate the sink
        boolean enableLog = MusUploader.getInstance().getConfig().enableLog;
        LogSink logSink = Logger.logSink;
        if (logSink != null)
            logSink.debug(tag, msg);
    }

    public static List wrapInList(MusUploadBean data) {
        List datas = new ArrayList();
        datas.add(data);
        return datas;
    }

    /**
     * Callers install a sink by assigning this field, and assigning null silences both error and
     * debug.
     */
    static public LogSink logSink;

}
