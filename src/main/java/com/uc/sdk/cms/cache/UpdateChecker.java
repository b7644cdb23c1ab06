/*
 * Decides when CMS data is refreshed, posting all timing through one Handler on the main looper.
 * Refreshes come from a persisted next-check time, a poll that re-arms itself at a stored interval
 * in minutes, and two sorted sets of per-code entries that fire when a code's effective or end
 * time arrives. startAllCheck starts them all. Each entry timer is armed for the first entry in
 * its set. When it fires, the due entries are taken out under the instance lock, the timer is
 * re-armed, and the per-code checks run on the thread pool.
 */
package com.uc.sdk.cms.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.NamedHandler;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;
import com.uc.sdk.cms.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Description: 更新检查的类，管理和触发配置的更新逻辑
 */
public class UpdateChecker {
    /**
     * Lazy holder: the checker is created on the first getInstance call.
     */
    static final class InstanceHolder {
        private static final UpdateChecker instance = new UpdateChecker();
    }

    public static UpdateChecker getInstance() {
        return InstanceHolder.instance;
    }

    private UpdateChecker() {
    }

    /**
     * Entries waiting for their end time, kept in compareTo order; they are added and drained only
     * inside synchronized methods.
     */
    private TreeSet<CheckEntry> expiredEntries = new TreeSet<>();

    /**
     * Entries waiting for their effective time, handled the same way by checkEffective.
     */
    TreeSet<CheckEntry> effectiveEntries = new TreeSet<>();

    /**
     * Set by startAllCheck; this class never reads it.
     */
    public boolean started = false;

    /**
     * Runs the due update check at once, then arms the poll and both entry timers. Calling it
     * again replaces the pending messages rather than adding more.
     */
    public final void startAllCheck() {
        Logger.d("CMSChecker startAllCheck");
        started = true;
        checkUpdateIfDue();
        schedulePollCheck();
        startExpiredTimer();
        startEffectiveTimer();
    }

    /**
     * * App页面切到前台时调用。如果当前时间大于nextCheckUpdateTime执行更新
     */
    private void checkUpdateIfDue() {
        //如果当前时间大于或等于下次检查的时间则执行
        long next = SharedPreferencesUtils.getLong("cms_pref", "next_check_update_time", 0);
        // The stored time is in milliseconds; the default 0 makes the first call always check.
        if (System.currentTimeMillis() >= next) {
            Logger.d("CMSChecker checkUpdate, app switch foreground.");
            doCheckUpdate();
        }
    }

    /**
     * 注册检查更新的定时器
     *
     * @param delayTime
     */
    public final void scheduleUpdateCheck(long delayTime) {
        // Clearing first leaves at most one pending update check, and a later call moves it to the
        // new delay.
        getHandler().removeMessages(CheckHandler.MSG_CHECK_UPDATE);
        getHandler().sendMessageDelayed(getHandler().obtainMessage(CheckHandler.MSG_CHECK_UPDATE), delayTime);
    }

    private void schedulePollCheck() {
        int pollCheckIntervalTime =
                SharedPreferencesUtils.getInt("cms_pref",
                        "poll_check_interval_time", 30);
        // For the default of 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
        long delayTime = pollCheckIntervalTime * 60 * 1000;
        getHandler().removeMessages(CheckHandler.MSG_POLL_CHECK_UPDATE);
        getHandler().sendMessageDelayed(getHandler().obtainMessage(CheckHandler.MSG_POLL_CHECK_UPDATE), delayTime);
    }

    public static void setNextCheckUpdateTime(long nextUpdateTime) {
        long timeInterval = nextUpdateTime - System.currentTimeMillis();
        // A time now or in the past is replaced by five minutes from now (300000 ms), so the
        // stored next check is never already due.
        if (timeInterval <= 0) {
            nextUpdateTime = System.currentTimeMillis() + 300000L;
        }
        Logger.d("resetCheckNextUpdateTime nextUpdateTime="
                + nextUpdateTime);
        SharedPreferencesUtils.putLong("cms_pref",
                "next_check_update_time", nextUpdateTime, false);
    }

    public final void resetNextUpdateTime() {
        Logger.d("resetNextUpdateTimeDefault");
        setNextCheckUpdateTime(System.currentTimeMillis() + 300000L);
    }

    /**
     * 设置间隔多久检查一次接口
     *
     * @param checkUpdateTime int
     */
    public static void setPollCheckInterval(int checkUpdateTime) {
        // Zero or negative intervals fall back to 30 minutes; schedulePollCheck reads the value
        // when it arms the next poll.
        if (checkUpdateTime <= 0) {
            checkUpdateTime = 30;
        }
        Logger.d(String.format("resetCheckUpdateTimer checkInterval [%d] min", checkUpdateTime));
        SharedPreferencesUtils.putInt("cms_pref",
                "poll_check_interval_time", checkUpdateTime);
    }

    /**
     * Re-arms the timer after adding, because the new entry may now be first in the set.
     */
    public final synchronized void addExpiredResource(String resCode, long effectiveTime, long endTime) {
        CheckEntry checkEntry = new CheckEntry(resCode, effectiveTime, endTime);
        expiredEntries.add(checkEntry);
        startExpiredTimer();
    }

    public final synchronized void addEffectiveResource(String resCode, long effectiveTime, long endTime) {
        CheckEntry checkEntry = new CheckEntry(resCode, effectiveTime, endTime);
        effectiveEntries.add(checkEntry);
        startEffectiveTimer();
    }

    private void startExpiredTimer() {
        // The earliest entry stays in the set, so checkExpired later iterates it along with the
        // remaining entries.
        CheckEntry first = expiredEntries.isEmpty() ? null : expiredEntries.first();
        if (first != null) {
            long expiredGap = first.getExpiredGap();
            Logger.d("CMSChecker startCheckExpiredTimer expiredGap=" + expiredGap);
            // A gap of zero or less arms the check at once; the gap is in seconds.
            getHandler().removeMessages(CheckHandler.MSG_CHECK_EXPIRED);
            // For example, a gap of 90 seconds posts the message 90,000 ms from now.
            getHandler().sendMessageDelayed(getHandler().obtainMessage(CheckHandler.MSG_CHECK_EXPIRED),
                    Math.max(expiredGap, 0) * 1000L);
        }
    }

    private void startEffectiveTimer() {
        // Same as the expired timer: the first entry stays in the set while its delay is
        // scheduled.
        CheckEntry first = effectiveEntries.isEmpty() ? null : effectiveEntries.first();
        if (first != null) {
            long effectiveGap = first.getEffectiveGap();
            Logger.d("CMSChecker startCheckEffectiveTimer effectiveGap=" + effectiveGap);
            getHandler().removeMessages(CheckHandler.MSG_CHECK_EFFECTIVE);
            getHandler().sendMessageDelayed(getHandler().obtainMessage(CheckHandler.MSG_CHECK_EFFECTIVE),
                    Math.max(effectiveGap, 0) * 1000L);
        }
    }

    private CheckHandler handler;

    /**
     * Created lazily with double-checked locking on the class; all timer messages go to this one
     * handler.
     */
    public Handler getHandler() {
        if (handler == null) {
            synchronized (UpdateChecker.class) {
                if (handler == null) {
                    handler = new CheckHandler();
                }
            }
        }
        return handler;
    }

    static final class CheckHandler extends NamedHandler {

        /**
         * Message codes; handleMessage ignores any other what value.
         */
        static final int MSG_CHECK_UPDATE = 1;
        static final int MSG_CHECK_EXPIRED = 2;
        static final int MSG_CHECK_EFFECTIVE = 3;
        static final int MSG_POLL_CHECK_UPDATE = 4;

        CheckHandler() {
            // Bound to the main looper, so handleMessage and every timer callback run on the main
            // thread.
            super("CMSChecker", Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            Logger.d("CMSChecker handleMessage");
            if (msg.what == MSG_CHECK_UPDATE) {
                doCheckUpdate();
            } else if (msg.what == MSG_CHECK_EXPIRED) {
                UpdateChecker.getInstance().checkExpired();
            } else if (msg.what == MSG_CHECK_EFFECTIVE) {
                UpdateChecker.getInstance().checkEffective();
            } else if (msg.what == MSG_POLL_CHECK_UPDATE) {
                Logger.d("CMSChecker checkUpdate, foreground poll.");
                doCheckUpdate();
                // Re-arming after each poll makes polling repeat at the stored interval, while
                // MSG_CHECK_UPDATE fires once per schedule.
                UpdateChecker.getInstance().schedulePollCheck();
            }
        }
    }

    private static void doCheckUpdate() {
        Logger.d("CMSChecker checkUpdate");
        // The persisted-time check and the poll both end here in CmsManager.scheduleRefresh.
        CmsManager.CmsManagerHolder.getInstance().scheduleRefresh();
    }

    /**
     * The due entries are taken out of expiredEntries under the synchronized lock and the timer is
     * armed for the next one; the scan runs on the thread pool.
     */
    private synchronized void checkExpired() {
        Logger.d("CMSChecker checkExpired");
        // Due entries must leave the set before re-arming; otherwise startExpiredTimer would find
        // an already-due first entry and post with zero delay again and again.
        final List<CheckEntry> entries = takeDue(expiredEntries, true);
        startExpiredTimer();
        // Only the per-code checks run off the main thread; the pool task never touches the set.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                for (CheckEntry e : entries) {
                    if (e == null) {
                        continue;
                    }
                    long expiredGap = e.getExpiredGap();
                    // Every entry whose end time has passed triggers a check.
                    if (expiredGap <= 0) {
                        //到时间，执行检查
                        CmsManager.CmsManagerHolder.getInstance();
                        CMSDataManager.checkUpdate(e.resCode);
                    }
                }
            }
        });
    }

    /**
     * A resource code with its effective and end times, in seconds as compared with
     * TimeUtils.currentTimeSeconds. The ordering is computed from gaps to the current time, so it
     * shifts as time passes.
     */
    static final class CheckEntry implements Comparable {
        String resCode;
        long effectiveTime;
        long endTime;

        /**
         * The ttl argument is stored as effectiveTime.
         */
        CheckEntry(String resCode, long ttl, long endTime) {
            this.resCode = resCode;
            this.effectiveTime = ttl;
            this.endTime = endTime;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CheckEntry)) {
                return false;
            }
            CheckEntry other = (CheckEntry) obj;
            // Equal entries share resCode, so hashing on resCode alone agrees with equals.
            return resCode.equals(other.resCode) && effectiveTime == other.effectiveTime;
        }

        @Override
        public final int hashCode() {
            return resCode.hashCode();
        }

        @Override
        public final int compareTo(@NonNull Object o) {
            CheckEntry e = (CheckEntry) o;
            // TreeSet.add treats a result of 0 as a duplicate and keeps the entry already stored
            // for that code.
            if (StringUtils.equals(resCode, e.resCode)) {
                return 0;
            }
            long effectiveGap = this.getEffectiveGap();
            long otherEffectiveGap = e.getEffectiveGap();
            // A positive gap means the effective time is still ahead.
            boolean thisEffective = effectiveGap > 0; //是否生效
            boolean otherEffective = otherEffectiveGap > 0;
            if (thisEffective && otherEffective) {
                // Both are ahead, so the sooner effective time sorts first; different codes never
                // compare as 0, so equal gaps give -1.
                return effectiveGap > otherEffectiveGap ? 1 : -1;
            } else if (thisEffective) {
                // Only this one is ahead, so its effective gap is weighed against the other's end
                // gap; for example, 200 against 100 returns 1 and this entry sorts after.
                return effectiveGap > e.getExpiredGap() ? 1 : -1;
            } else if (otherEffective) {
                return getExpiredGap() > otherEffectiveGap ? 1 : -1;
            }
            // Neither is ahead, so the earlier end time sorts first.
            return endTime > e.endTime ? 1 : -1;
        }

        /**
         * Seconds until endTime; zero or negative means the end time has passed.
         */
        final long getExpiredGap() {
            return endTime - TimeUtils.currentTimeSeconds();
        }

        /**
         * Seconds until effectiveTime; zero or less means it has arrived.
         */
        final long getEffectiveGap() {
            return effectiveTime - TimeUtils.currentTimeSeconds();
        }
    }


    /**
     * 由handler调用，检查已到生效时间的资源
     */
    private synchronized void checkEffective() {
        Logger.d("CMSChecker checkEffective");
        // Same steps as checkExpired, using the effective gap and the effective timer.
        final List<CheckEntry> entries = takeDue(effectiveEntries, false);
        startEffectiveTimer();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                for (CheckEntry e : entries) {
                    if (e == null) {
                        continue;
                    }
                    long effectiveGap = e.getEffectiveGap();
                    // Entries whose effective time has arrived trigger a check.
                    if (effectiveGap <= 0) {
                        //到时间，执行检查
                        CmsManager.CmsManagerHolder.getInstance();
                        CMSDataManager.checkUpdate(e.resCode);
                    }
                }
            }
        });
    }

    /**
     * Scans the whole set rather than stopping at the first entry not yet due, so a due entry is
     * found wherever the comparator placed it. The gap tested is chosen by the flag. Removal goes
     * through the iterator, which avoids a ConcurrentModificationException, and the returned
     * entries keep the set's order.
     */
    private static List<CheckEntry> takeDue(TreeSet<CheckEntry> set, boolean expired) {
        List<CheckEntry> due = new ArrayList<>();
        Iterator<CheckEntry> it = set.iterator();
        while (it.hasNext()) {
            CheckEntry e = it.next();
            if (e != null && (expired ? e.getExpiredGap() : e.getEffectiveGap()) <= 0) {
                due.add(e);
                it.remove();
            }
        }
        return due;
    }
}
