/*
 * Callbacks for log messages, leveled user log events, Java exceptions as JSON strings, and HTTP
 * DNS results with IP list and TTL.
 */
package com.uc.base.net.unet.impl;

import java.util.List;

public interface UnetListener {
    public void onLogMessage(String logid, String msg);
    public void onUserLog(int level, String event, String msg);
    public void onJavaExceptionOccured(String jsonException);
    void onHttpDnsResolved(String domain, List<String> iplist, int ttl);
}
