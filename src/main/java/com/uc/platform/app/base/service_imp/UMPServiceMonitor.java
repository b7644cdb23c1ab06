/*
 * Each stat method builds a fixed message and passes it to record. record stamps it with the time
 * of day, appends it to an in-memory list and writes it to PlatformLog. The list is shared across
 * threads and guarded by this instance's lock, for both writes and reads. getServiceMonitorInfo
 * returns a copy, so callers can iterate it without holding the lock.
 */
package com.uc.platform.app.base.service_imp;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.service.module.IUMPServiceMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records each startup step with its time; the toolbox's service log shows the lines.
 */
@Keep
@AutoService(IUMPServiceMonitor.class)
public class UMPServiceMonitor implements IUMPServiceMonitor {

    /**
     * Holds lines in call order, such as "09:05:03.042 framework init".
     */
    private final List<String> mInfo = new ArrayList<>();

    private synchronized void record(String line) {
        // Locale.ROOT keeps the digits ASCII whatever the device locale.
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        mInfo.add(time + " " + line);
        // The log line carries only the message, without the time prefix.
        PlatformLog.i("UMPServiceMonitor", line);
    }

    @Override
    public void statFrameworkInit() {
        record("framework init");
    }

    @Override
    public void statUpaasInit() {
        record("upaas init");
    }

    @Override
    public void statAccountSDkInit() {
        record("account sdk init");
    }

    @Override
    public void statChannelInit() {
        record("channel init");
    }

    @Override
    public void statSecurityGuardInit(boolean isSuccess, String errCode) {
        // For example, a failure with code 12 records "security guard init failed: 12". A null
        // errCode prints as "null".
        record("security guard init " + (isSuccess ? "success" : "failed") + ": " + errCode);
    }

    @Override
    public void statUpaasStateChange(int state) {
        record("upaas state: " + state);
    }

    @Override
    public void statUTInit() {
        record("ut init");
    }

    @Override
    public void statCMSInit() {
        record("cms init");
    }

    @Override
    public synchronized List<String> getServiceMonitorInfo() {
        // The copy is a snapshot, so later records don't change a list already returned.
        return new ArrayList<>(mInfo);
    }
}
