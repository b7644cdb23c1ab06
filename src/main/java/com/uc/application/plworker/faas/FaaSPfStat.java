/*
 * Holds timing and cache facts for one FaaS run, including its name, code type, total and
 * script-load times, and two InstanceExeStat snapshots. toString renders them as snake_case keys.
 */
package com.uc.application.plworker.faas;

import com.uc.application.plworker.stats.InstanceExeStat;

public final class FaaSPfStat {
    public String faasName;
    public boolean isResponseCache;
    public boolean isRuntimeCache;
    public boolean isTrigger;
    public String codeType;
    public long totalTime;
    public long loadScriptTime;
    public InstanceExeStat compileExeStat;
    public InstanceExeStat codeExeStat;

    @Override
    public String toString() {
        // Null string fields print as 'null' inside the quotes, and null stat objects print as
        // null.
        return "FaaSPfStat{" +
                "faas_name='" + faasName + '\'' +
                ", is_response_cache=" + isResponseCache +
                ", is_runtime_cache=" + isRuntimeCache +
                ", is_trigger=" + isTrigger +
                ", code_type='" + codeType + '\'' +
                ", total_time=" + totalTime +
                ", load_script_time=" + loadScriptTime +
                ", compile_exe_stat=" + compileExeStat +
                ", code_exe_stat=" + codeExeStat +
                '}';
    }
}
