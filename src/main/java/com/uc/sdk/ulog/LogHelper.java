package com.uc.sdk.ulog;

import android.util.Log;

public final class LogHelper {
    
    /**
     * 输出调试信息，附带错误堆栈信息
     * 
     * @param throwable 打印堆栈
     * @param msg
     */
    public static void d(final String tag, final String msg, final Throwable throwable) {
        // The trace follows four spaces, and the text is passed as msg with no params. The trace
        // string is built even when the D level is filtered out.
        LogInternal.d(tag, msg + "    " + android.util.Log.getStackTraceString(throwable));
    }
    
}
