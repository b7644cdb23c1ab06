/* Stand-in for the UT analytics SDK (not served): the tracker; sent hits are kept in memory (getSentHits) and logged, nothing is uploaded. */
package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private static final String TAG = "UTTracker";
    /** At most this many hits are kept; the oldest go first. */
    private static final int MAX_KEPT_HITS = 1000;

    private final Map<String, String> mGlobalProperties = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Map<String, String>> mSentHits = new ArrayList<>();

    /** Each hit is kept as sent, on top of the session and global properties. */
    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> record = new HashMap<>();
        synchronized (mGlobalProperties) {
            record.putAll(mGlobalProperties);
        }
        record.putAll(UTAnalytics.getInstance().getSessionProperties());
        record.putAll(hit);
        synchronized (mSentHits) {
            if (mSentHits.size() >= MAX_KEPT_HITS) {
                mSentHits.remove(0);
            }
            mSentHits.add(Collections.unmodifiableMap(record));
        }
        if (UTAnalytics.getInstance().isLogEnabled()) {
            Log.d(TAG, "send " + record);
        }
    }

    public List<Map<String, String>> getSentHits() {
        synchronized (mSentHits) {
            return new ArrayList<>(mSentHits);
        }
    }

    public void clearSentHits() {
        synchronized (mSentHits) {
            mSentHits.clear();
        }
    }

    public void setGlobalProperty(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mGlobalProperties.remove(key);
        } else {
            mGlobalProperties.put(key, value);
        }
    }

    public String getGlobalProperty(String key) {
        return key == null ? null : mGlobalProperties.get(key);
    }

    public void removeGlobalProperty(String key) {
        if (key != null) {
            mGlobalProperties.remove(key);
        }
    }

    public void skipPage(Object page) {
        UTPageHitHelper.getInstance().skipPage(page);
    }

    public void pageAppear(Object page) {
        UTPageHitHelper.getInstance().pageAppear(page, null, false);
    }

    public void pageAppear(Object page, String customPageName) {
        UTPageHitHelper.getInstance().pageAppear(page, customPageName, false);
    }

    public void pageAppearDonotSkip(Object page) {
        UTPageHitHelper.getInstance().pageAppear(page, null, true);
    }

    public void pageAppearDonotSkip(Object page, String customPageName) {
        UTPageHitHelper.getInstance().pageAppear(page, customPageName, true);
    }

    /** Sends the page hit of a page that had appeared. */
    public void pageDisAppear(Object page) {
        Map<String, String> hit = UTPageHitHelper.getInstance().pageDisAppear(page);
        if (hit != null) {
            send(hit);
        }
    }

    public void updatePageName(Object page, String name) {
        UTPageHitHelper.getInstance().updatePageName(page, name);
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        UTPageHitHelper.getInstance().updatePageProperties(page, properties);
    }

    public Map<String, String> getPageProperties(Object page) {
        return UTPageHitHelper.getInstance().getPageProperties(page);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
        UTPageHitHelper.getInstance().updateNextPageProperties(properties);
    }

    public void updatePageUtparam(Object page, String utparam) {
        UTPageHitHelper.getInstance().updatePageUtparam(page, utparam);
    }

    public void updateNextPageUtparam(String utparam) {
        UTPageHitHelper.getInstance().updateNextPageUtparam(utparam);
    }
}
