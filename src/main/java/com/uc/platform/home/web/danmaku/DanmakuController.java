/*
 * Wraps a DanmakuView so that a scrolling comment overlay can be set up, controlled and fed with
 * DanmakuComment items. The constructor builds a DanmakuContext with fixed values: style 2.0,
 * scroll speed 1.5, text scale 1.0, at most 5 right-to-left lines, overlap for scroll and top
 * items, and a BackgroundDrawer. It then installs a callback and binds the parser and context to
 * the view. While UD() is false, start, pause, resume and hide only record pending* fields, and
 * afA later applies them. addDanmaku turns a comment into a right-to-left item whose Bundle tag
 * tells BackgroundDrawer whether to pad it and draw a rounded background. After release nulls the
 * view, each public method returns early, and getCurrentTime returns -1.
 */
package com.uc.platform.home.web.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.ViewGroup;

import com.uc.platform.elite.util.ViewUtils;
import com.uc.platform.home.R;
import com.uc.platform.home.util.DimenUtil;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.android.j;
import master.flame.danmaku.danmaku.model.f;
import master.flame.danmaku.danmaku.model.l;
import master.flame.danmaku.ui.widget.DanmakuView;

public final class DanmakuController {

    private final Context context;

    /**
     * Public and nullable: release sets it to null, and each method here checks it before use.
     */
    public DanmakuView danmakuView;
    /**
     * Passed to jP as it stands in the constructor; setEnlarged instead passes dpToPx of either
     * this value or 1.5 times it.
     */
    private int             baseSize;
    private DanmakuContext danmakuContext;

    /**
     * Read by the callback's a(f) for each item: with textScale 1.5 and exC 20, bl receives
     * (int)(0.5*20) = 10; at 1.0 it receives 0.
     */
    public float textScale = 1.0f;

    // view 尚未准备好时记录 start/pause/hide 的目标状态，待准备完成回调 afA() 里统一应用。
    volatile long pendingStartTime = -1;
    /**
     * Set by pause() before the view is ready; start(), resume() and seekTo() clear it, so the
     * last request wins.
     */
    volatile boolean pendingPause = false;
    public volatile boolean pendingHide = false;
    // view 准备完成并已开始播放后为 true
    public volatile boolean mHasStarted = false;

    /**
     * Its afz returns a new e instance on each call.
     */
    private final master.flame.danmaku.danmaku.a.a_2 parser = new master.flame.danmaku.danmaku.a.a_2() {
        @Override
        public final l afz() {
            return new e();
        }
    };
    /**
     * An empty anonymous subclass, passed to the BackgroundDrawer through ezt.a below.
     */
    private final master.flame.danmaku.danmaku.model.android.b_2.a_2 cacheStufferProxy =
            new master.flame.danmaku.danmaku.model.android.b_2.a_2() {};

    public DanmakuController(Context context, int baseSize) {
        this.context = context;
        this.baseSize = baseSize;
        // TYPE_SCROLL_RL maps to 5; the map is given to both the "1018_Filter" call and the
        // MAXIMUN_LINES notification.
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // Only scroll and fixed-top types get an entry; both are set to true.
        Map<Integer, Boolean> overlappingPair = new HashMap<>();
        overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuView = new DanmakuView(this.context);
        danmakuContext = DanmakuContext.auA();
        // 弹幕样式
        float[] styleValues = {2.0F};
        // The same style code 2 and values array go to ezw and to the DANMAKU_STYLE notification.
        danmakuContext.ezw.a(2, styleValues);
        danmakuContext.b(DanmakuContext.DanmakuConfigTag.DANMAKU_STYLE, 2, styleValues);
        // 关闭重复合并
        if (danmakuContext.exO) {
            danmakuContext.exO = false;
            danmakuContext.ezx.aui();
            danmakuContext.b(DanmakuContext.DanmakuConfigTag.DUPLICATE_MERGING_ENABLED, Boolean.FALSE);
        }
        // 滚动速度系数
        if (danmakuContext.ezl != 1.5F) {
            danmakuContext.ezl = 1.5F;
            master.flame.danmaku.danmaku.model.android.d danmakuFactory = danmakuContext.ezz;
            // The factory is updated only when both ezI and ezJ are non-null; the context-level
            // update and notification run in either case.
            if (danmakuFactory.ezI != null && danmakuFactory.ezJ != null) {
                danmakuFactory.ezI.U(1.5F);
                danmakuFactory.auC();
            }
            danmakuContext.ezx.auh();
            danmakuContext.ezx.aug();
            danmakuContext.b(DanmakuContext.DanmakuConfigTag.SCROLL_SPEED_FACTOR, 1.5F);
        }
        // 文字缩放
        if (danmakuContext.eyQ != 1.0F) {
            danmakuContext.eyQ = 1.0F;
            danmakuContext.ezw.atX();
            danmakuContext.ezw.T(1.0F);
            danmakuContext.ezx.auh();
            danmakuContext.ezx.aug();
            danmakuContext.b(DanmakuContext.DanmakuConfigTag.SCALE_TEXTSIZE, 1.0F);
        }
        // 自定义背景绘制
        BackgroundDrawer backgroundDrawer = new BackgroundDrawer();
        // After this assignment ezt is non-null, so the block below runs. It gives the drawer
        // cacheStufferProxy and registers it with ezw.
        danmakuContext.ezt = backgroundDrawer;
        if (danmakuContext.ezt != null) {
            danmakuContext.ezt.a(cacheStufferProxy);
            danmakuContext.ezw.a(danmakuContext.ezt);
        }
        // 最大行数
        danmakuContext.ezu = true;
        danmakuContext.a("1018_Filter", maxLinesPair, false);
        danmakuContext.ezx.aui();
        danmakuContext.b(DanmakuContext.DanmakuConfigTag.MAXIMUN_LINES, maxLinesPair);
        // 重叠设置
        danmakuContext.ezv = true;
        danmakuContext.a("1019_Filter", overlappingPair, false);
        danmakuContext.ezx.aui();
        danmakuContext.b(DanmakuContext.DanmakuConfigTag.OVERLAPPING_ENABLE, overlappingPair);
        danmakuContext.jP(this.baseSize);

        danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
            @Override
            public final void afA() {
                // release() may already have nulled the view before this callback arrives.
                if (danmakuView == null) {
                    return;
                }
                // 应用 view 未就绪期间积压的控制事件：start 先于 pause，以让 pause 能覆盖。
                if (pendingStartTime >= 0) {
                    danmakuView.start(pendingStartTime);
                    // k() is called with the same time right after start(), matching the pair used
                    // in start().
                    danmakuView.k(pendingStartTime);
                }
                // The isPaused check keeps an already paused view from receiving a second pause.
                if (pendingPause && !danmakuView.isPaused()) {
                    danmakuView.pause();
                }
                if (pendingHide) {
                    danmakuView.hide();
                }
                // Set even when no start was pending.
                mHasStarted = true;
            }

            @Override
            public final void a(f danmaku) {
                danmaku.bl((int) ((textScale - 1.0f) * danmaku.exC));
            }
        });
        danmakuView.a(parser, danmakuContext);
        danmakuView.eBp = true;
    }

    /**
     * Detaching from any current parent first is needed because Android's addView throws if the
     * child already has a parent. The view fills the new parent in both directions.
     */
    public void attachTo(ViewGroup parent) {
        if (danmakuView != null) {
            ViewUtils.removeFromParent(danmakuView);
            parent.addView(danmakuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Releases the view before detaching it and dropping the reference.
     */
    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            ViewUtils.removeFromParent(danmakuView);
            danmakuView = null;
        }
    }

    /**
     * Negative times are ignored. Before the view is ready, a start cancels any queued pause:
     * pause() then start(5000) makes afA start at 5000 without pausing.
     */
    public void start(long time) {
        if (danmakuView != null && time >= 0) {
            if (danmakuView.UD()) {
                danmakuView.start(time);
                danmakuView.k(time);
                mHasStarted = true;
            } else {
                pendingStartTime = time;
                pendingPause = false;
            }
        }
    }

    /**
     * Runs only when the view is ready and not paused; otherwise the seek is dropped, not queued.
     */
    public void seekTo(long time) {
        if (danmakuView != null && time >= 0 && danmakuView.UD() && !danmakuView.isPaused()) {
            danmakuView.k(time);
            pendingPause = false;
        }
    }

    public void pause() {
        if (danmakuView != null) {
            if (danmakuView.UD()) {
                danmakuView.pause();
            } else {
                pendingPause = true;
            }
        }
    }

    /**
     * Before the view is ready, resume only cancels a queued pause.
     */
    public void resume() {
        if (danmakuView != null) {
            if (danmakuView.UD()) {
                danmakuView.resume();
            } else {
                pendingPause = false;
            }
        }
    }

    public void hide() {
        if (danmakuView != null) {
            if (danmakuView.UD()) {
                danmakuView.hide();
            } else {
                pendingHide = true;
            }
        }
    }

    public long getCurrentTime() {
        if (danmakuView != null) {
            return danmakuView.getCurrentTime();
        }
        return -1;
    }

    /**
     * The size goes through getConfig().jP; for example, a baseSize of 16 becomes dpToPx(24) when
     * enlarged and dpToPx(16) otherwise.
     */
    public void setEnlarged(boolean enlarged) {
        if (danmakuView != null) {
            danmakuView.getConfig()
                    .jP(DimenUtil.dpToPx(enlarged ? baseSize * 1.5f : baseSize));
        }
    }

    /**
     * Comments that are null or have null content are dropped, as is any case where jQ returns
     * null.
     */
    public void addDanmaku(DanmakuComment danmakuComment) {
        if (danmakuView == null || danmakuComment == null || danmakuComment.content == null) {
            return;
        }
        BaseDanmaku danmaku =
                danmakuContext.ezz.jQ(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = getDanmakuText(danmakuComment);
        danmaku.padding = DimenUtil.dpToPx(4);
        // 1 for the user's own comment, 0 otherwise.
        danmaku.exg = (byte) (danmakuComment.isSelf ? 1 : 0);
        danmaku.exp = false;
        danmaku.setTime(danmakuComment.timestamp);
        danmaku.textSize = DimenUtil.dpToPx(14f);
        danmaku.exd = context.getColor(R.color.white);
        danmaku.exe = context.getColor(R.color.gray80);
        danmaku.exf = 0;
        danmaku.borderColor = 0;

        // The flag is true only for the user's own type-0 comments; BackgroundDrawer.hasBackground
        // reads it back from tag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("__draw_background__",
                danmakuComment.isSelf
                        && danmakuComment.content.type == 0);
        danmaku.tag = bundle;
        danmakuView.b(danmaku);
    }

    /**
     * Own comments get the "我: " prefix first. For type 1 with actionType 0 or 1, the text is
     * replaced, so the prefix is dropped. For other actionType values, white text with the prefix
     * is returned and no icon is added. Any type other than 1 returns a plain String.
     */
    private CharSequence getDanmakuText(DanmakuComment danmakuComment) {
        String content = danmakuComment.content.text;
        if (danmakuComment.isSelf) {
            content = "我: " + content;
        }
        if (danmakuComment.content.type == 1) {
            Drawable drawable = null;
            if (danmakuComment.content.actionType == 0) {
                drawable =
                        context.getDrawable(R.drawable.ic_danmaku_action_wasabi);
                // Own comments show "我"; all others show nickName.
                content = (danmakuComment.isSelf ? "我" : danmakuComment.nickName)
                        + "  喂了芥末";
            } else if (danmakuComment.content.actionType == 1) {
                drawable =
                        context.getDrawable(R.drawable.ic_danmaku_action_drumstick);
                content = (danmakuComment.isSelf ? "我" : danmakuComment.nickName)
                        + "  加了鸡腿";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(
                    new ForegroundColorSpan(
                            context.getColor(R.color.white)),
                    0,
                    content.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (drawable != null) {
                // ImageSpan sizes the image from these bounds, so they must be set before the span
                // is created.
                drawable.setBounds(0, 0,
                        DimenUtil.dpToPx(18),
                        DimenUtil.dpToPx(18));
                // Inserting "  " and then "[icon]" at 0 gives "[icon]  " + content, for example
                // "[icon]  Tom  喂了芥末". The 6-char span then covers exactly "[icon]". Because the
                // color span's start is inclusive, the inserted text also falls inside it.
                builder.insert(0, "  ");
                builder.insert(0, "[icon]");
                builder.setSpan(
                        new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                        0,
                        6,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return builder;
        } else {
            return content;
        }
    }

    /**
     * Extends j. In the TextPaint overload it widens the padding of flagged items before
     * delegating. In the Canvas overload it draws a rounded rectangle after super has drawn.
     */
    static final class BackgroundDrawer extends j {

        /**
         * One Paint is shared across draws; its color is reset on each draw call.
         */
        final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private BackgroundDrawer() {}

        /**
         * An item whose tag is not a Bundle, or whose Bundle lacks the key, counts as having no
         * background.
         */
        private static boolean hasBackground(BaseDanmaku danmaku) {
            if (danmaku.tag instanceof Bundle) {
                return ((Bundle) danmaku.tag).getBoolean("__draw_background__");
            }
            return false;
        }

        @Override
        public final void a(
                BaseDanmaku danmaku,
                TextPaint paint,
                boolean fromWorkerThread) {
            if (hasBackground(danmaku)) {
                // Replaces the 4dp padding set in addDanmaku, so flagged items are laid out wider.
                danmaku.padding = DimenUtil.dpToPx(10);
            }
            super.a(danmaku, paint, fromWorkerThread);
        }

        @Override
        public final void a(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            super.a(danmaku, canvas, left, top);
            // The rectangle is drawn after super.a, so it sits on top of what super drew, in
            // translucent white.
            if (hasBackground(danmaku)) {
                backgroundPaint.setColor(0x4DFFFFFF);
                // Corner radius equals the text size, for example 14dp in pixels for items from
                // addDanmaku.
                float radius = danmaku.textSize;
                // The rectangle is inset 6dp from the top and bottom. At density 2 with
                // paintHeight 60, it spans top+12 to top+48 and the full paint width.
                canvas.drawRoundRect(left,
                        top + DimenUtil.dpToPx(6),
                        left + danmaku.paintWidth,
                        top + danmaku.paintHeight - DimenUtil.dpToPx(6),
                        radius,
                        radius,
                        backgroundPaint);
            }
        }
    }
}
