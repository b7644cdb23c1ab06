/*
 * Holds one activity's tracking state: the page info last set for it and a map of page properties.
 * StatGlobalInfo keeps one per activity, creating it when a current-page value is first written
 * and reading it back later.
 */
package com.uc.base.usertrack.model;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.common.util.c.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatActivityInfo {
    /**
     * 当前页面的UTStatControl信息
     */
    private UtStatPageInfo mCurrentPageInfo;
    private Map<String, String> mCurrentPageProperties;

    public StatActivityInfo() {
        // A ConcurrentHashMap rejects null keys and values, which is why both add methods filter
        // nulls before writing.
        mCurrentPageProperties = new ConcurrentHashMap<>();
    }

    public void setCurrentPage(UtStatPageInfo utStatControl) {
        mCurrentPageInfo = utStatControl;
    }

    public UtStatPageInfo getCurrentPageInfo() {
        return mCurrentPageInfo;
    }

    /**
     * 向当前activity添加一个property
     *
     * @param key   key
     * @param value value
     */
    public void addCurrentPageProperty(String key, String value) {
        if (key != null && value != null) {
            mCurrentPageProperties.put(key, value);
        }
    }

    /**
     * 压入key value。重复的key，会以最后一个为准。两个map有重复的key，以新的value为准
     *
     * @param properties 属性list
     */
    public void addCurrentPageProperties(Map<String, String> properties) {
        if (checkNullString(properties)) {
            mCurrentPageProperties.putAll(properties);
        }
    }

    /**
     * Returns false for a null map or for any entry with a null key or value. In the latter case
     * it also reports through Preconditions.checkArgument, and if that returns, no entry of the
     * map is added.
     */
    private boolean checkNullString(Map<String, String> properties) {
        if (properties == null) {
            return false;
        }
        for (Map.Entry<String, String> tmp : properties.entrySet()) {
            if (tmp.getKey() == null || tmp.getValue() == null) {
                Preconditions.checkArgument(false, "map contains null value. key: " + tmp.getKey() + ",value:" + tmp.getValue());
                return false;
            }
        }

        return true;
    }


    public void clearCurrentPageProperties() {
        mCurrentPageProperties.clear();
    }

    public Map<String, String> getCurrentPageProperties() {
        return mCurrentPageProperties;
    }
}
