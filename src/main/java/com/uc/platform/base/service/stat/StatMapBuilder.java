/*
 * Collects string key/value pairs for a statistics event and hands them back as a HashMap. A
 * builder comes from one of the static factories, is filled by chained put calls, and is finished
 * with build. For the aggregate type, build also writes the aggregated value under its value name
 * and the count under "ev_an".
 */
package com.uc.platform.base.service.stat;

import java.util.HashMap;
import java.util.Map;

public class StatMapBuilder {

    /**
     * 没有聚合
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 经过聚合操作
     */
    public static final int TYPE_AGG_SUM = 1;

    /**
     * Holds the entries. build returns this same map object, so a later put through the builder
     * also shows up in a map that was already returned.
     */
    private HashMap<String, String> mMap;

    /**
     * Key under which build stores mValue. It is read only for TYPE_AGG_SUM, so it stays null for
     * newInstance().
     */
    private String mValueName;
    private long mValue;
    private int mCount;

    private int mType;

    private StatMapBuilder(String valueName, int type, long value, int count) {
        this.mMap = new HashMap<>();
        this.mValueName = valueName;
        this.mType = type;
        this.mValue = value;
        this.mCount = count;
    }

    public static StatMapBuilder newInstance() {
        // Normal builders carry value 1 and count 1, but build ignores both because the type is
        // not TYPE_AGG_SUM.
        return newInstance(null, TYPE_NORMAL, 1L, 1);
    }

    /**
     * 新建一个自定义统计内容聚合的 map
     */
    public static StatMapBuilder newAggregateInstance(long value) {
        String valueName = "ev_vl";
        int count = 1;
        // Example: newAggregateInstance(5).put("a", "b").build() gives {a=b, ev_vl=5, ev_an=1}.
        return newInstance(valueName, TYPE_AGG_SUM, value, count);
    }

    /**
     * 新建一个自定义统计内容聚合的 map
     */
    public static StatMapBuilder newAggregateInstance(String valueName, long value,
        int count) {
        return newInstance(valueName, TYPE_AGG_SUM, value, count);
    }

    private static StatMapBuilder newInstance(String valueName, int type, long value,
        int count) {
        return new StatMapBuilder(valueName, type, value, count);
    }


    public StatMapBuilder put(String key, String value) {
        this.mMap.put(key, value);
        return this;
    }

    public StatMapBuilder put(Map<String, String> map) {
        if (map == null) {
            return this;
        }
        this.mMap.putAll(map);
        return this;
    }

    /**
     * Behaves the same as put(Map): a null map is ignored, and incoming values overwrite existing
     * keys.
     */
    public StatMapBuilder putAll(Map<String, String> map) {
        if (map == null) {
            return this;
        }
        this.mMap.putAll(map);
        return this;
    }

    public int getType() {
        return this.mType;
    }

    public String getAggValueName() {
        return this.mValueName;
    }

    public long getAggValue() {
        return this.mValue;
    }

    public int getAggCount() {
        return this.mCount;
    }


    public HashMap<String, String> build() {
        // The aggregate entries are written last, so they replace any caller entry with the same
        // key. Calling build again rewrites them with the same values.
        if (this.mType == TYPE_AGG_SUM) {
            this.mMap.put(getAggValueName(), String.valueOf(getAggValue()));
            this.mMap.put("ev_an", String.valueOf(getAggCount()));
        }
        return this.mMap;
    }
}
