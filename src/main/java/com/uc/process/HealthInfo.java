/*
 * Tracks health counters for one process and stores them through AsyncSharedPreferences under keys
 * built from the process type, mode and slot. It turns those counters into a restriction reason.
 * Events dispatched by ServiceMonitor arrive in onHealthEvent, which adjusts and persists the
 * counters and, for slot 0, notifies ServiceConfig. getRestrictionLevel then maps the first
 * counter that has reached its limit to a code from the fallback reason table. A short-life streak
 * counts lifetimes of at most ten seconds, and a ShortLifeResetTask posted with a delay on the
 * group Handler can clear it. checkCoreStamp decides when every counter is wiped so the process
 * may be retried.
 */
package com.uc.process;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Locale;

final class HealthInfo {
    /**
     * Process whose type, mode and slot index prefix every persisted key; it also supplies the
     * group Handler used for the delayed reset.
     */
    final ProcessInstance config;
    private int crashCount;
    private int retryCount;
    private int timeoutCount;
    int shortLifeCount;
    private int retryAttempts;
    /**
     * Wall-clock start of the current lifetime; events 3, 23 and 25 reset it, and event 35
     * measures against it.
     */
    private long startTime;
    /**
     * Delayed reset posted on the group Handler. It is kept so a later event 34 can reschedule it
     * and event 35 can cancel it.
     */
    private Runnable pendingReset;

    HealthInfo(ProcessInstance processInstance) {
        this.config = processInstance;
        this.crashCount = readCounter("");
        this.retryCount = readCounter("");
        this.timeoutCount = readCounter("");
        this.shortLifeCount = readCounter("");
        // Only retryAttempts uses the "retry" key; it counts retries granted by the one-day rule
        // in checkCoreStamp.
        this.retryAttempts = readCounter("retry");
        // Timing starts at construction, so a process that ends within ten seconds of creation
        // already counts toward the short-life streak.
        this.startTime = System.currentTimeMillis();
        if (TestConfig.testEnabled && (TestConfig.testEnabled && !TestConfig.skipCheck)) {
            resetCounters();
        }
    }

    /**
     * Checks the counters in a fixed priority (crashCount, retryCount, timeoutCount, then short
     * life) and returns the code for the first match, or 0 when none applies. The first three
     * counters each need a value of at least 3. If both crashCount and retryCount are 3 or more,
     * only the crash group is used.
     */
    final int getRestrictionLevel() {
        int reason;
        // Each counter owns a group of three entries in the reason table.
        if (this.crashCount >= 3) {
            reason = FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(this.config.processType, this.config.gotMode)];
        } else if (this.retryCount >= 3) {
            reason = FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(this.config.processType, this.config.gotMode) + 3];
        } else if (this.timeoutCount >= 3) {
            reason = FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(this.config.processType, this.config.gotMode) + 6];
        } else if (isShortLife()) {
            reason = FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(this.config.processType, this.config.gotMode) + 9];
        } else {
            reason = 0;
        }
        // With no restriction, any stored core stamp is cleared. With a restriction, only the
        // first restriction time is recorded, so repeated calls do not move it until
        // checkCoreStamp zeroes it.
        if (reason == 0) {
            if (!"".equals(readStamp("core_stamp", ""))) {
                org.chromium.base.utils.AsyncSharedPreferences.putString("", stampKey("core_stamp"), "");
            }
        } else if (readCounter("forbidden_time") == 0) {
            // Stored as whole seconds since the epoch in an int, the same unit checkCoreStamp
            // subtracts from.
            writeCounter("forbidden_time", (int) (System.currentTimeMillis() / 1000L));
        }
        return reason;
    }

    /**
     * Applies one event code to the counters and persists each changed value. Codes outside the
     * handled set, and every early return, skip the slot 0 notification at the end.
     */
    final void onHealthEvent(int eventType) {
        switch (eventType) {
            case 3:
                this.crashCount++;
                this.startTime = System.currentTimeMillis();
                writeCounter("", this.crashCount);
                break;
            case 23:
                this.timeoutCount++;
                writeCounter("", this.timeoutCount);
                this.startTime = System.currentTimeMillis();
                break;
            case 25:
                this.startTime = System.currentTimeMillis();
                return;
            // Both codes clear timeoutCount, but only while the process is restricted.
            case 37:
            case 39:
                if (!this.config.isRestricted()) {
                    return;
                }
                this.timeoutCount = 0;
                writeCounter("", this.timeoutCount);
                break;
            // Moves one count from crashCount into retryCount.
            case 6:
                this.crashCount--;
                this.retryCount++;
                writeCounter("", this.crashCount);
                writeCounter("", this.retryCount);
                break;
            case 7:
                this.crashCount = 0;
                this.retryCount = 0;
                writeCounter("", this.crashCount);
                writeCounter("", this.retryCount);
                break;
            // Arms the reset only for qualifying modes, and only when the streak is one below the
            // limit: 4 with a limit of 5, or 9 with a limit of 10. Re-arming removes the earlier
            // post, so only one reset is pending, due 10 000 ms later.
            case 34:
                ProcessInstance processInstance = this.config;
                if (!(processInstance.isGpuProcess() ? ProcessTypes.ProcessTypeChecks.isSpecialType(processInstance.realMode) : ProcessMode.ProcessModeChecks.isTypeOneOrTwo(processInstance.realMode))) {
                    return;
                }
                if (this.shortLifeCount < getMaxShortLife() - 1) {
                    return;
                }
                Handler handler = this.config.group.getHandler();
                if (handler != null) {
                    if (this.pendingReset != null) {
                        handler.removeCallbacks(this.pendingReset);
                    } else {
                        this.pendingReset = new ShortLifeResetTask(this);
                    }
                    handler.postDelayed(this.pendingReset, 10000);
                }
                break;
            case 35:
                // Lifetime since startTime; more than 10 000 ms ends the streak, otherwise the
                // streak grows. Example: 12 500 ms logs as 0 h, 0 min, 12 s, 500 ms and resets
                // shortLifeCount to 0.
                int lifeTime = (int) (System.currentTimeMillis() - this.startTime);
                if (!(lifeTime <= 10000)) {
                    this.shortLifeCount = 0;
                } else {
                    this.shortLifeCount++;
                }
                Object[] logArgs = new Object[2];
                Object[] timeParts = new Object[4];
                int seconds = lifeTime / 1000;
                timeParts[0] = Integer.valueOf(seconds / 3600);
                timeParts[1] = Integer.valueOf((seconds / 60) % 60);
                timeParts[2] = Integer.valueOf(seconds % 60);
                timeParts[3] = Integer.valueOf(lifeTime % 1000);
                logArgs[0] = String.format(Locale.getDefault(), "", timeParts);
                logArgs[1] = Integer.valueOf(this.shortLifeCount);
                SandboxLog.logInfoFormatted("HealthInfo", ".\n. life time: %s, short life count: %d\n.", logArgs);
                // The count is written only once it has reached the short-life limit.
                if (isShortLife()) {
                    writeCounter("", this.shortLifeCount);
                }
                Handler handler2 = this.config.group.getHandler();
                // When a process ends, any pending reset is cancelled and the field is cleared, so
                // the next event 34 creates a fresh task.
                if (handler2 != null && this.pendingReset != null) {
                    handler2.removeCallbacks(this.pendingReset);
                    this.pendingReset = null;
                }
                break;
            default:
                return;
        }
        // Only slot 0 reports health changes to ServiceConfig.
        if (this.config.slotIndex == 0) {
            ServiceConfig.onRenderHealthChanged();
        }
    }

    /**
     * The streak counts as short life once it reaches getMaxShortLife: 5 normally, or 10 when
     * ServiceConfig.fallbackDisabled is set.
     */
    final boolean isShortLife() {
        return this.shortLifeCount >= getMaxShortLife();
    }

    /**
     * When the stamp check at the top sets shouldReset, retryAttempts and forbidden_time are
     * zeroed. Otherwise a retry is granted only while retryAttempts is 0 and more than 86 400 s
     * have passed since forbidden_time. Example: forbidden_time 1 000 000 and now 1 090 000 gives
     * 90 000 > 86 400, so counters reset and retryAttempts becomes 1, which blocks later grants.
     */
    final void checkCoreStamp() {
        String core_timestamp = readStamp("core_stamp", "");
        boolean shouldReset = false;
        if (!TextUtils.isEmpty(core_timestamp)) {
            if (!core_timestamp.equals("")) {
                SandboxLog.logInfoFormatted("HealthInfo", "core timestamp changed - %s <- %s", "", core_timestamp);
                shouldReset = true;
            }
        } else {
            SandboxLog.logInfoFormatted("HealthInfo", "core updated, timestamp: %s", "");
            shouldReset = true;
        }
        if (shouldReset) {
            SandboxLog.log(5, "HealthInfo", ".\nU4 core timestamp changed, retry again\n.", null);
            this.retryAttempts = 0;
            writeCounter("forbidden_time", 0);
        } else if ((this.retryAttempts > 0) || ((int) (System.currentTimeMillis() / 1000L) - readCounter("forbidden_time") <= 86400)) {
            shouldReset = false;
        } else {
            this.retryAttempts++;
            SandboxLog.log(5, "HealthInfo", ".\nMore than one days from forbidden, retry again\n.", null);
            shouldReset = true;
        }
        if (shouldReset) {
            resetCounters();
        }
    }

    /**
     * Zeroes each nonzero counter and persists only the ones that changed. It then persists
     * retryAttempts every time, without changing its value.
     */
    private void resetCounters() {
        if (this.crashCount != 0) {
            this.crashCount = 0;
            writeCounter("", this.crashCount);
        }
        if (this.retryCount != 0) {
            this.retryCount = 0;
            writeCounter("", this.retryCount);
        }
        if (this.timeoutCount != 0) {
            this.timeoutCount = 0;
            writeCounter("", this.timeoutCount);
        }
        if (this.shortLifeCount != 0) {
            this.shortLifeCount = 0;
            writeCounter("", this.shortLifeCount);
        }
        writeCounter("retry", this.retryAttempts);
    }

    /**
     * Key layout is processKind_modeHint.slotIndex.name; for example, type 0, mode 1, slot 0 and
     * name forbidden_time give 0_1.0.forbidden_time.
     */
    private static String buildStampKey(int processKind, int modeHint, int slotIndex, String name) {
        return "" + processKind + "_" + modeHint + "." + slotIndex + "." + name;
    }

    private String stampKey(String name) {
        return buildStampKey(this.config.processType, this.config.gotMode, this.config.slotIndex, name);
    }

    /**
     * A missing key reads as 0.
     */
    private int readCounter(String name) {
        return org.chromium.base.utils.AsyncSharedPreferences.getInt("", stampKey(name), 0);
    }

    /**
     * Package-private so ShortLifeResetTask can persist its reset.
     */
    final void writeCounter(String key, int value) {
        org.chromium.base.utils.AsyncSharedPreferences.putInt("", stampKey(key), value);
    }

    private String readStamp(String key, String defaultValue) {
        return org.chromium.base.utils.AsyncSharedPreferences.getString2("", stampKey(key), defaultValue);
    }

    /**
     * Builds a new ProcessInstance for the id and mode and returns its connection field.
     */
    static HealthInfo forProcess(int procId, int realMode) {
        ProcessInstance config = new ProcessInstance(procId, realMode);
        return config.connection;
    }

    private static int getMaxShortLife() {
        return ServiceConfig.fallbackDisabled ? 10 : 5;
    }
}
