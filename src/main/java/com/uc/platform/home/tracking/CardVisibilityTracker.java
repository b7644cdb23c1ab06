/*
 * Debounces exposure reports for a feed page and sends each article's exposure to UT at most once
 * while the page stays visible. scheduleReport first cancels any queued report, then either clears
 * the sent keys (page hidden) or posts a new report on the main looper. report walks the
 * RecyclerView's attached children and keeps those whose visible part is at least half their width
 * and half their height. It maps each kept child to its ListAdapter item and sends one exposure
 * for each key not already in the shared set, which is emptied only when a hide is scheduled.
 */
package com.uc.platform.home.tracking;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.home.feeds.data.bean.Article;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exposure of a feed page's cards to UT: while the page is visible, a report scheduled after a
 * scroll or a new list sends one "card_show" exposure for each article whose card is at least half
 * on screen and was not sent since the page last became visible; hiding the page starts over.
 */
public final class CardVisibilityTracker {

    /**
     * Each call removes the previous pending runnable, so a burst of calls within 300 ms ends in a
     * single report.
     */
    private static final long REPORT_DELAY_MS = 300L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keys already sent: the article id, or the position as text when the id is null; kept across
     * reports until the page is hidden.
     */
    private final Set<String> reported = new HashSet<>();
    /**
     * The queued report, or null; the runnable sets it back to null when it runs.
     */
    private Runnable pending;

    public void scheduleReport(final String pageName, boolean visible, final RecyclerView recyclerView) {
        // Cancelling first means both a hide and a new schedule drop any report still waiting.
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (!visible) {
            // Clearing the keys lets every card be reported again the next time the page is shown.
            reported.clear();
            return;
        }
        if (recyclerView == null || pageName == null || pageName.isEmpty()) {
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                report(pageName, recyclerView);
            }
        };
        handler.postDelayed(pending, REPORT_DELAY_MS);
    }

    private void report(String pageName, RecyclerView recyclerView) {
        // Only a ListAdapter offers getCurrentList, so with any other adapter nothing is sent.
        if (!(recyclerView.getAdapter() instanceof ListAdapter)) {
            return;
        }
        List<?> data = ((ListAdapter<?, ?>) recyclerView.getAdapter()).getCurrentList();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false for a child wholly off screen. Example: a
            // 1080×600 card showing 1080×290 is skipped, since 290 < 300.
            if (!child.getGlobalVisibleRect(rect) || rect.width() < child.getWidth() * 0.5f
                    || rect.height() < child.getHeight() * 0.5f) {
                continue;
            }
            int position = recyclerView.getChildAdapterPosition(child);
            // Children being added or removed can report -1 (no position) or a position past the
            // current list; items that are not Articles are skipped as well.
            if (position < 0 || position >= data.size() || !(data.get(position) instanceof Article)) {
                continue;
            }
            Article article = (Article) data.get(position);
            // With the position fallback, two id-less articles at different positions get
            // different keys, and an id-less article moved to a new position is reported again.
            String key = article.getId() != null ? article.getId() : String.valueOf(position);
            // add returns false when the key is already present, which skips the duplicate.
            if (!reported.add(key)) {
                continue;
            }
            Map<String, String> props = new HashMap<>();
            props.put("ev_ct", "home");
            props.put("position", String.valueOf(position));
            props.put("item_id", article.getId() == null ? "" : article.getId());
            UTStatHelper.getInstance().exposure(pageName, "foodie", null, "card", "card", "card_show", props);
        }
    }
}
