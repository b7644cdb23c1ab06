// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.protocol.record;

import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class EfsJSONLog implements ILogProtocol {
    private final String logType;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public EfsJSONLog(String logType) {
        this.logType = logType;
    }

    public void putMap(Map<String, ?> map) {
        if (map != null) {
            values.putAll(map);
        }
    }

    @Override
    public String getLogType() {
        return logType;
    }

    public Map<String, Object> getValues() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public String toString() {
        return logType + " " + values;
    }
}
