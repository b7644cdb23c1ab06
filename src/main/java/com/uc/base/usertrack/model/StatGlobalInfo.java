/*
 * Keeps process-wide tracking state in one lazily created instance: a weak reference to the
 * current activity, one StatActivityInfo per activity keyed by its hashCode, properties queued for
 * the next page, and a page lifecycle listener. Every current-page method first resolves the
 * current activity and then its entry, so updateCurrentActivity must be called before they have
 * any effect. Until then, or once the activity is collected, writes do nothing and reads return
 * null. Writes create the entry on demand through ensureStatActivityInfo, reads never do, and
 * destoryActivity drops it.
 */
package com.uc.base.usertrack.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.uc.base.usertrack.listener.PageLifeCycleListener;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatGlobalInfo {
    private static final String TAG = "StatGlobalInfo";
    private PageLifeCycleListener mPageLifeCycleListener;
    /**
     * Weak so that tracking never keeps a finished activity alive; after collection
     * getCurrentActivity returns null.
     */
    private WeakReference<Activity> mCurrentActivityRef;

    /**
     * Keyed by Activity.hashCode(); entries stay until destoryActivity removes them.
     */
    private Map<Integer, StatActivityInfo> mActivityInfos;

    //底层使用的类型是concurrentHashMap
    private Map<String, String> mNextPageProperties;

    public StatGlobalInfo() {
        mActivityInfos = new ConcurrentHashMap<>();
        mNextPageProperties = new ConcurrentHashMap<>();
    }

    public static StatGlobalInfo getInstance() {
        return StatGlobalInfo.Holder.sInstance;
    }

    /**
     * Removes only the per-activity entry; the current-activity reference is left as is.
     */
    public void destoryActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        int code = activity.hashCode();
        mActivityInfos.remove(code);
    }

    public void updateCurrentActivity(Activity activity) {
        mCurrentActivityRef = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivityRef == null) {
            return null;
        } else {
            return mCurrentActivityRef.get();
        }
    }

    /**
     * Read-only lookup: returns null when there is no current activity or no entry yet, without
     * creating one.
     */
    public UtStatPageInfo getCurrentPageInfo() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        StatActivityInfo statActivityInfo = mActivityInfos.get(activity.hashCode());
        if (statActivityInfo != null) {
            return statActivityInfo.getCurrentPageInfo();
        }
        return null;
    }

    /**
     * 设置当前页面的埋点信息
     *
     * @param utStatPageInfo 页面UT信息
     */
    public void setCurrentPage(UtStatPageInfo utStatPageInfo) {
        StatActivityInfo currentActivityInfo = ensureStatActivityInfo();
        if (currentActivityInfo == null) {
            return;
        }

        currentActivityInfo.setCurrentPage(utStatPageInfo);
    }

    @NonNull
    private StatActivityInfo ensureStatActivityInfo() {
        // Looks up the entry for the current activity and creates and stores an empty one when it
        // is absent. Returns null when no activity is current, so each caller checks for null.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        StatActivityInfo currentActivityInfo = mActivityInfos.get(activity.hashCode());
        if (currentActivityInfo == null) {
            currentActivityInfo = new StatActivityInfo();
            mActivityInfos.put(activity.hashCode(), currentActivityInfo);
        }
        return currentActivityInfo;
    }

    /**
     * 获取下一级页面的属性值
     *
     * @return 下一级页面属性值
     */
    public Map<String, String> getNextPageProperties() {
        // Returns the live map rather than a copy, so callers that clear or edit it change the
        // shared state.
        return mNextPageProperties;
    }

    /**
     * 向下一级页面添加一个page property
     *
     * @param key   key
     * @param value value
     */
    public void addNextPageProperty(String key, String value) {
        // Unlike addCurrentPageProperty, there is no null check here; ConcurrentHashMap throws
        // NullPointerException for a null key or value.
        mNextPageProperties.put(key, value);
    }

    /**
     * 压入key value。重复的key，会以最后一个为准。两个map有重复的key，以新的value为准
     *
     * @param properties propertylist
     */
    public void addNextPageProperties(Map<String, String> properties) {
        // A null map, or any null key or value in it, makes ConcurrentHashMap throw
        // NullPointerException.
        mNextPageProperties.putAll(properties);
    }

    public void clearNextPageProperties() {
        mNextPageProperties.clear();
    }

    public Map<String, String> getCurrentPageProperties() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        StatActivityInfo statActivityInfo = mActivityInfos.get(activity.hashCode());
        if (statActivityInfo != null) {
            return statActivityInfo.getCurrentPageProperties();
        }
        return null;
    }

    /**
     * 向当前activity添加一个property
     *
     * @param key   key
     * @param value value
     */
    public void addCurrentPageProperty(String key, String value) {
        StatActivityInfo statActivityInfo = ensureStatActivityInfo();
        if (statActivityInfo == null) {
            return;
        }
        statActivityInfo.addCurrentPageProperty(key, value);
    }

    /**
     * 压入key value。重复的key，会以最后一个为准。两个map有重复的key，以新的value为准
     *
     * @param properties 属性list
     */
    public void addCurrentPageProperties(Map<String, String> properties) {
        StatActivityInfo statActivityInfo = ensureStatActivityInfo();
        if (statActivityInfo == null) {
            return;
        }
        statActivityInfo.addCurrentPageProperties(properties);
    }

    /**
     * Clears only the current activity's map; does nothing if no activity is current or if it has
     * no entry yet.
     */
    public void clearCurrentPageProperties() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        StatActivityInfo statActivityInfo = mActivityInfos.get(activity.hashCode());
        if (statActivityInfo != null) {
            statActivityInfo.clearCurrentPageProperties();
        }
    }

    public void setPageLifeCycleListener(PageLifeCycleListener pageLifeCycleListener) {
        this.mPageLifeCycleListener = pageLifeCycleListener;

    }

    public PageLifeCycleListener getPageLifeCycleListener() {
        return mPageLifeCycleListener;
    }

    static class Holder {
        private static StatGlobalInfo sInstance = new StatGlobalInfo();

        private Holder() {
        }
    }
}
