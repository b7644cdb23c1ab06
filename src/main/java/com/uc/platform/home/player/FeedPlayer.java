/*
 * Wraps the base feed player with bullet comments and play statistics. The constructor attaches a
 * bullet-comment controller to the cover layer and starts a repository that feeds it comments.
 * onEvent first lets the base class notify its listener, then keeps the comments in step with
 * position, pause, start, seek and speed events. It also accumulates watched time for start and
 * stop reports. reportPlayStart and reportPlayEnd share the statsStarted flag, so each start
 * report is paired with at most one stop report.
 */
package com.uc.platform.home.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.report.ArticleReporter;
import com.uc.platform.home.web.danmaku.DanmakuComment;
import com.uc.platform.home.web.danmaku.DanmakuController;
import com.uc.platform.home.web.danmaku.DanmakuRepository;
import com.uc.platform.home.web.stats.VideoStats;

import java.util.List;

public final class FeedPlayer extends FeedPlayerBase {
    public final FeedPlayerData data;

    /** 弹幕控制器 */
    DanmakuController danmaku;
    /** 弹幕管理器 */
    private final DanmakuRepository danmakuManager;
    /** 用于恢复 Player 时重置弹幕 */
    private boolean resumePending = false;
    /**
     * True between a start report and its matching stop report; it makes repeated start or stop
     * calls no-ops.
     */
    private boolean statsStarted = false;
    /**
     * Last playback position in ms seen by a position update; it is sent as the stop position and
     * reset to 0 after each stop report.
     */
    private long lastPosition = 0;
    /**
     * Watched time in ms, grown in steps of 1000 by position updates and reset to 0 after each
     * stop report.
     */
    private long watchedDuration = 0;

    public FeedPlayer(final Activity activity,
                      final ViewGroup container,
                      final FeedPlayerData data) {
        // The article's first video URL becomes the page URL that the base class resolves, its
        // forward URL becomes the origin link, and no cover URL is passed.
        super(activity, container,
                data.getVideoUrl(),
                data.article.videoUmsId(0),
                data.article.forwardUrl(), null);
        this.data = data;

        // 启动弹幕控制器
        danmaku = new DanmakuController(activity, DimensionUtils.dpToPx(5));
        // bind danmaku views
        danmaku.attachTo(coverLayer.getContainer());
        // refresh danmaku visibility
        refreshDanmakuSwitch();
        // fetch danmaku
        danmakuManager = new DanmakuRepository(data.article);
        // Each non-empty loaded batch is added one comment at a time; null or empty batches, or
        // batches arriving after release has nulled the controller, are ignored.
        danmakuManager.listener = new DanmakuRepository.RepoListener() {
            @Override
            public void onLoaded(List<DanmakuComment> danmaku) {
                int size = danmaku == null ? 0 : danmaku.size();
                if (size > 0 && FeedPlayer.this.danmaku != null) {
                    for (int i = 0; i < size; i++) {
                        FeedPlayer.this.danmaku.addDanmaku(danmaku.get(i));
                    }
                }
            }

            @Override
            public void onCommentAdded(DanmakuComment danmaku) {
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marks that the next start or resume event must restart the comments at the current
        // position instead of resuming them from where they paused.
        resumePending = true;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Opens a stats session as auto-play resumed from a page show; it does nothing if a
        // session is already open.
        reportPlayStart(true, true);
    }

    @Override
    public void release() {
        // The stop report runs before the player is torn down, and the controller is nulled
        // afterwards so later callbacks skip every comment branch.
        reportPlayEnd(1);
        super.release();
        danmaku.release();
        danmaku = null;
    }

    @Override
    public void onEvent(int event, Bundle extras) {
        super.onEvent(event, extras);
        // playback position update
        if (event == 4) {
            if (player != null) {
                int currentMs = player.getCurrentPosition();
                if (danmakuManager != null) {
                    // The repository is asked for comments near the current position on every
                    // position update; its listener adds them to the controller.
                    danmakuManager.loadComments(currentMs);
                }

                // for stats used
                long curPosition = currentMs;
                // Only forward steps shorter than 2000 ms count, each as exactly 1000 ms:
                // positions 3000 then 4100 add 1000, while a seek from 4100 to 60000 or any
                // backward jump adds nothing.
                long delta = curPosition - lastPosition;
                if (delta > 0 && delta < 2000) {
                    watchedDuration += 1000;
                }
                lastPosition = curPosition;
            }
            return;
        }

        // prepared
        if (event == 7) {
            if (player != null) {
                // On prepare the player is restored to its saved position before the start report.
                player.restorePosition();
            }
            // Opens a stats session as auto-play; if onAttach already opened one, this call is a
            // no-op.
            reportPlayStart(true, false);
            return;
        }

        // completion
        if (event == 3) {
            if (danmaku != null) {
                danmaku.pause();
            }
            // Completion closes the session with reason 0; release uses 1 and event 2 uses -1.
            reportPlayEnd(0);
            return;
        }
        // paused
        if (event == 5) {
            if (danmaku != null) {
                danmaku.pause();
            }
            return;
        }
        // started or resumed
        if (event == 6) {
            if (danmaku != null && player != null) {
                // Three cases: a controller never started starts at the current position, one
                // started before a detach restarts there and clears resumePending, and any other
                // one resumes in place.
                if (danmaku.mHasStarted) {
                    if (resumePending) {
                        danmaku.start(player.getCurrentPosition());
                        resumePending = false;
                    } else {
                        danmaku.resume();
                    }
                } else {
                    danmaku.start(player.getCurrentPosition());
                }
            }
            return;
        }
        if (event == 1007) {
            if (danmaku != null) {
                // Event 1007 rewinds the comments to 0 and opens a new stats session if none is
                // open.
                danmaku.seekTo(0);
            }
            reportPlayStart(true, false);
            return;
        }
        // speed changed
        if (event == 18) {
            if (danmaku != null && player != null) {
                // The comment text scale follows the play speed value.
                danmaku.textScale = (player.getPlaySpeed().value);
            }
            return;
        }
        // seek
        if (event == 19) {
            if (danmaku != null) {
                // A missing bundle or key gives -1, and the comments are left where they are.
                int seekToMs = extras != null ? extras.getInt("seek_to_position", -1) : -1;
                if (seekToMs >= 0) danmaku.seekTo(seekToMs);
            }
            return;
        }
        // video address resolved
        if (event == 10) {
            boolean result = BundleUtils.getBoolean(extras, "uri_resolve_result", false);
            if (!result) {
                // A failed resolution is reported directly as a play record, without touching
                // statsStarted.
                VideoStats.reportVideoPlay(data.article, false, false, true);
            }
            return;
        }
        if (event == 2) {
            // If no session is open, this opens one and closes it at once with reason -1; if one
            // is open, the start call is a no-op and only the close runs.
            reportPlayStart(false, false);
            reportPlayEnd(-1);
        }
    }

    /**
     * Syncs the comment text scale with the play speed and hides the comments when the switch
     * preference is off; the preference defaults to on, and this method never shows hidden
     * comments.
     */
    public final void refreshDanmakuSwitch() {
        if (danmaku != null && player != null) {
            danmaku.textScale = (player.getPlaySpeed().value);
            if (!PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON",
                    true)) {
                danmaku.hide();
            }
        }
    }

    private void reportPlayStart(boolean autoPlay, boolean resumeFromPageShow) {
        // A second start before a stop is dropped, so a session's start attributes come from its
        // first caller.
        if (statsStarted) {
            return;
        }
        statsStarted = true;
        VideoStats.reportVideoPlay(data.article, autoPlay, resumeFromPageShow, true);
    }

    private void reportPlayEnd(int reason) {
        if (!statsStarted) {
            return;
        }
        statsStarted = false;
        // The stop report and the article duration report both use the accumulated totals, which
        // are then reset for the next session.
        VideoStats.reportVideoStop(data.article, reason, watchedDuration, lastPosition, true);
        ArticleReporter.InstanceHolder.getInstance().reportAutoDuration(data.article, watchedDuration, true);
        watchedDuration = 0;
        lastPosition = 0;
    }
}
