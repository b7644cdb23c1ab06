/* Stand-in for the UT analytics SDK (not served): page tracking (name, properties and stay time per page object). */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTPageHitHelper {

    private static final UTPageHitHelper sInstance = new UTPageHitHelper();

    private static final class PageState {
        String name;
        final Map<String, String> properties = new HashMap<>();
        boolean skipped;
        boolean appeared;
        long appearAt;
    }

    private final Map<Object, PageState> mPages = new WeakHashMap<>();
    private final Map<String, String> mNextPageProperties = new HashMap<>();
    private PageState mCurrentPage;
    private String mLastCacheKeySpmUrl;

    public static UTPageHitHelper getInstance() {
        return sInstance;
    }

    /** The spm-url of the page most recently given one (on appear, or by its page properties). */
    public synchronized String getLastCacheKeySpmUrl() {
        return mLastCacheKeySpmUrl;
    }

    synchronized String getCurrentPageName() {
        return mCurrentPage == null ? null : mCurrentPage.name;
    }

    private PageState state(Object page) {
        PageState state = mPages.get(page);
        if (state == null) {
            state = new PageState();
            state.name = page.getClass().getSimpleName();
            mPages.put(page, state);
        }
        return state;
    }

    private void putProperties(PageState state, Map<String, String> properties) {
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            state.properties.put(entry.getKey(), entry.getValue());
            if ("spm-url".equals(entry.getKey())) {
                mLastCacheKeySpmUrl = entry.getValue();
            }
        }
    }

    synchronized void skipPage(Object page) {
        if (page != null) {
            state(page).skipped = true;
        }
    }

    /** A skipped page appears only when ignoreSkip is set; the pending next-page properties go to it. */
    synchronized void pageAppear(Object page, String customPageName, boolean ignoreSkip) {
        if (page == null) {
            return;
        }
        PageState state = state(page);
        if (state.skipped && !ignoreSkip) {
            return;
        }
        if (customPageName != null && !customPageName.isEmpty()) {
            state.name = customPageName;
        }
        putProperties(state, mNextPageProperties);
        mNextPageProperties.clear();
        state.appeared = true;
        state.appearAt = System.currentTimeMillis();
        mCurrentPage = state;
    }

    /** Returns the page hit (event 2001, ARG3 the stay in ms) to send, or null if the page had not appeared. */
    synchronized Map<String, String> pageDisAppear(Object page) {
        PageState state = page == null ? null : mPages.get(page);
        if (state == null || !state.appeared) {
            return null;
        }
        state.appeared = false;
        if (mCurrentPage == state) {
            mCurrentPage = null;
        }
        Map<String, String> hit = new HashMap<>(state.properties);
        hit.put(UTHitBuilders.UTHitBuilder.FIELD_PAGE, state.name);
        hit.put(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, "2001");
        hit.put(UTHitBuilders.UTHitBuilder.FIELD_ARG3, String.valueOf(System.currentTimeMillis() - state.appearAt));
        return hit;
    }

    synchronized void updatePageName(Object page, String name) {
        if (page != null && name != null && !name.isEmpty()) {
            state(page).name = name;
        }
    }

    synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) {
            putProperties(state(page), properties);
        }
    }

    synchronized Map<String, String> getPageProperties(Object page) {
        PageState state = page == null ? null : mPages.get(page);
        return state == null ? null : new HashMap<>(state.properties);
    }

    synchronized void updatePageUtparam(Object page, String utparam) {
        if (page != null && utparam != null) {
            state(page).properties.put("utparam-cnt", utparam);
        }
    }

    synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mNextPageProperties.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    synchronized void updateNextPageUtparam(String utparam) {
        if (utparam != null) {
            mNextPageProperties.put("utparam-url", utparam);
        }
    }
}
