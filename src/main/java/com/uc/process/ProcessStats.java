/*
 * Collects timing and state statistics for one ProcessInstance by listening to its state events
 * and storing the results in inherited stat fields. setStatus records a wall-clock timestamp for
 * selected event codes, and some codes also trigger a submission. commit turns pairs of timestamps
 * into durations and copies in the slot's mode, reason, pid and restart count. It also adds the
 * monitor's event list when the obtained mode changed or no stop was seen. reset restores every
 * timestamp to -1 so that a pair counts only once both ends have been set.
 */
package com.uc.process;

import android.text.TextUtils;

import com.uc.core.stat.StatsUtil;

import org.chromium.base.ApplicationStatus;

public class ProcessStats extends StatsUtil.StatRecord implements ProcessStateListener {
    private final String statsName;
    private final ProcessInstance target;
    /**
     * Snapshot of the obtained mode at creation; commit compares it with the live realMode.
     */
    private final int initialMode;
    private long startTime;
    private long firstTime;
    private long pendingStart;
    private long loadTime;
    private long resumeTime;
    private long readyTime;
    private long stopTime;
    private long finishTime;
    private long extraValue;
    private long backgroundTime;
    private boolean inForeground;
    /**
     * Each setStatus call sets lastEvent; lastEventCode changes only for error-type events and in
     * onFinish, and is what gets reported.
     */
    private int lastEvent = -1;
    private int lastEventCode = -1;
    private int visibleFlag = -1;
    private int pendingCode = -1;
    private String extraText;

    public ProcessStats(ProcessInstance processInstance) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(processInstance.settingName);
        stringBuilder.append(".stats");
        this.statsName = stringBuilder.toString();
        this.target = processInstance;
        this.initialMode = processInstance.gotMode;
        // Called from the constructor so every field starts in its unset state before the first
        // event.
        reset();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.target.processType));
        stringBuilder.append(" ");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    @Override
    public final void reset() {
        long unset;
        super.reset();
        this.statType = this.target.processType;
        this.statSlot = this.target.slotIndex;
        this.statCoreUpdated = ServiceUtils.checkCoreUpdated() ? 1L : 0L;
        this.statDesiredMode = this.target.desiredMode;
        this.statGotMode = this.initialMode;
        // -1 marks "not seen"; since commit checks for values above 0, a duration is computed only
        // after both of its events have occurred.
        unset = -1;
        this.statRealMode = unset;
        this.statReason = unset;
        this.statCode = unset;
        this.statVisible = unset;
        this.statForeground = unset;
        this.extraText = null;
        this.extraValue = 0;
        this.startTime = unset;
        this.pendingStart = unset;
        this.firstTime = unset;
        this.resumeTime = unset;
        this.loadTime = unset;
        this.readyTime = unset;
        this.stopTime = unset;
        this.finishTime = unset;
        this.pendingCode = -1;
    }

    @Override
    public final void submit() {
        commit(this.target.realMode);
    }

    private void commit(int mode) {
        long time;
        this.statRealMode = mode;
        this.statReason = this.target.getReason();
        this.statLastEvent = this.lastEventCode;
        this.statPid = this.target.pid;
        this.statRestartCount = this.target.restartCount;
        // A code, visibility flag or foreground flag is copied in only when its setter has been
        // called.
        int value = this.pendingCode;
        if (value != -1) {
            this.statCode = value;
        }
        value = this.visibleFlag;
        if (value != -1) {
            this.statVisible = value;
            this.statForeground = this.inForeground ? 1L : 0L;
        }
        this.statExtraValue = this.extraValue;
        this.statEnabled = ServiceConfig.defaultEnabled ? 1L : 0L;
        time = this.pendingStart;
        // Each duration is end minus start, e.g. loadTime 1000 and readyTime 1250 give
        // statReadyTime 250.
        if (time > 0) {
            this.statPendingTime = time - this.startTime;
        }
        time = this.resumeTime;
        if (time > 0) {
            this.statResumeTime = time - this.firstTime;
        }
        time = this.readyTime;
        if (time > 0) {
            this.statReadyTime = time - this.loadTime;
        }
        time = this.stopTime;
        if (time > 0) {
            // A mode change measures the stop from finishTime and attaches the event list.
            // Otherwise the stop is measured from the later of app start and readiness.
            if (this.initialMode != this.target.realMode) {
                this.statStopTime = time - this.finishTime;
                this.statEvents = this.target.monitor.eventList.formatEvents();
            } else {
                this.statStopTime = time - Math.max(ServiceConfig.startTimeMillis, this.readyTime);
            }
        } else if (mode != -2) {
            this.statEvents = this.target.monitor.eventList.formatEvents();
        }
        this.statBackgroundTime = this.backgroundTime;
        if (!TextUtils.isEmpty(this.extraText)) {
            this.statExtraText = this.extraText;
        }
        if (DebugFlags.procLogEnabled) {
            SandboxLog.logInfoFormatted(this.statsName, "commit - %s", toString());
        }
        super.submit();
    }

    @Override
    public final void setStatus(int event) {
        switch (event) {
            case 3:
                // Event 3 begins a new cycle: it clears the previous record before stamping the
                // start time.
                reset();
                this.startTime = System.currentTimeMillis();
                break;
            case 7:
                this.pendingStart = System.currentTimeMillis();
                break;
            case 8:
                this.firstTime = System.currentTimeMillis();
                break;
            case 17:
                this.resumeTime = System.currentTimeMillis();
                break;
            case 23:
                this.loadTime = System.currentTimeMillis();
                break;
            case 25:
                this.readyTime = System.currentTimeMillis();
                break;
            case 30:
            case 47:
            case 52:
                this.finishTime = System.currentTimeMillis();
                break;
            case 34:
                this.stopTime = System.currentTimeMillis();
                // A stop submits with the live real mode; the events below submit with mode -1
                // instead, after noting which event caused it.
                submit();
                break;
            case 38:
            case 43:
            case 53:
                this.lastEventCode = event;
                commit(-1);
                break;
            default:
                break;
        }
        this.lastEvent = event;
    }

    @Override
    public final void setCode(int code) {
        this.pendingCode = code;
    }

    @Override
    public final void setFlags(boolean foreground, boolean visible) {
        this.inForeground = foreground;
        this.visibleFlag = visible ? 1 : 0;
        // In the foreground, background time is cleared. Otherwise it counts from the later of the
        // stop and the app's last move to the background, e.g. stop 5000, background 4000 and now
        // 9000 give 4000.
        if (foreground) {
            this.backgroundTime = 0;
            return;
        }
        long duration;
        long stop = this.stopTime;
        long backgroundSince = ApplicationStatus.getLastBackgroundTime();
        if (stop > backgroundSince) {
            duration = System.currentTimeMillis() - this.stopTime;
        } else {
            duration = System.currentTimeMillis() - backgroundSince;
        }
        this.backgroundTime = duration;
    }

    @Override
    public final void onFinish() {
        // The most recent event becomes the one reported by the next commit.
        this.lastEventCode = this.lastEvent;
    }

    @Override
    public final void setTime(long value) {
        this.extraValue = value;
    }

    @Override
    public final void setName(String text) {
        this.extraText = text;
    }
}
