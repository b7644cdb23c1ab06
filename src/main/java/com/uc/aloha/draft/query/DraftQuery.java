package com.uc.aloha.draft.query;

import android.os.Handler;
import android.os.Looper;

import com.uc.aloha.draft.DraftQueryListener;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.manager.DraftManager;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the saved drafts of a user by draft type (1 saved, 2 publishing, 3 publish failed) and
 * tags, newest first; the answer comes on the main thread.
 */
public final class DraftQuery {
    private DraftQuery() {
    }

    public static final class Holder {
        /** Makes the draft store's directory before the first query. */
        public static void init() {
            DraftManager.Holder.getInstance().draftRoot();
        }
    }

    /**
     * Drafts whose type is in types, of userId, carrying one of tags (any tags when tags is null
     * or empty); from offset, at most limit of them (all when limit is 0).
     */
    public static void queryDrafts(final List<Integer> types, final List<String> tags, final String userId,
                                   final int offset, final int limit, final DraftQueryListener listener) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The read runs off the main thread; the listener must not be null and is called
                // on the main thread.
                final List<ALHDraftInfo> result = query(types, tags, userId, offset, limit);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryDraftInfoList(result);
                    }
                });
            }
        });
    }

    public static List<ALHDraftInfo> query(List<Integer> types, List<String> tags, String userId, int offset, int limit) {
        List<ALHDraftInfo> found = new ArrayList<>();
        for (DraftManager.Entry entry : DraftManager.Holder.getInstance().readAll()) {
            // A null types list or null userId applies no filter for that field.
            if (types != null && !types.contains(entry.draft.getType())) {
                continue;
            }
            if (userId != null && !userId.equals(entry.userId)) {
                continue;
            }
            // A draft matches when it shares at least one tag.
            if (tags != null && !tags.isEmpty() && Collections.disjoint(tags, entry.tags)) {
                continue;
            }
            found.add(entry.draft);
        }
        // Sorted by updateTime, newest first.
        Collections.sort(found, (a, b) -> Long.compare(b.getUpdateTime(), a.getUpdateTime()));
        // The offset is clamped to 0 through size. For example, with 5 drafts, offset 3 and limit
        // 10 give the last two, while offset 9 gives an empty list.
        int from = Math.min(Math.max(offset, 0), found.size());
        int to = limit > 0 ? Math.min(from + limit, found.size()) : found.size();
        // Copied, so the result is not a view onto the working list.
        return new ArrayList<>(found.subList(from, to));
    }
}
