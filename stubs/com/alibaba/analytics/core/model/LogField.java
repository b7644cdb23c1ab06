/*
 * Stand-in for the UT analytics SDK's log field names (com.alibaba.analytics.core.model.LogField; not served): the
 * fields the tree's AppMonitor code names.
 */
package com.alibaba.analytics.core.model;

public enum LogField {
    EVENTID
}
