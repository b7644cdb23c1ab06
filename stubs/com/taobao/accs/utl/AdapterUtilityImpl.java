// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
package com.taobao.accs.utl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class AdapterUtilityImpl {

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context, Process.myPid()));
    }
}
