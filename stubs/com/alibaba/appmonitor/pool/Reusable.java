/*
 * Stand-in for the AppMonitor SDK's pooled object (com.alibaba.appmonitor.pool; not served): cleared when it goes back.
 */
package com.alibaba.appmonitor.pool;

public interface Reusable {
    void clean();
}
