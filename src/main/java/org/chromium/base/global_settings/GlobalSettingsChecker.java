/*
 * Logs an error through SandboxLog when checkSetting is called for a key whose flag for the
 * current process type is false, naming the key, the process type name and the
 * global_settings.json entry to add; a process type of -2 skips the check.
 */
package org.chromium.base.global_settings;

import com.uc.process.GpuDebugFlags;
import com.uc.process.ProcessTypeNames;
import com.uc.process.SandboxLog;

import java.util.Locale;

public final class GlobalSettingsChecker extends GlobalSettings {
    static void checkSetting(String key, boolean forRender, boolean forGpu) {
        int processType = GpuDebugFlags.processType;
        if (processType == -2) {
            return;
        }
        String processTypeName = ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(GpuDebugFlags.processType);
        // Type 0 is checked against forRender and every other type against forGpu; a true flag
        // ends the check without logging.
        if (processType == 0 ? forRender : forGpu) {
            return;
        }
        String format = String.format(Locale.getDefault(), "[%s] is used in %s process\n  your must add\n    \"%s\": '1'\n  to global_settings.json", key, processTypeName, processType == 0 ? "for_render" : "for_gpu");
        SandboxLog.logError("GlobalSettingsEx", format);
    }
}
