/*
 * Base class for splash screens that show fetched feed content. createView inflates the subclass
 * layout, lets the subclass bind its views, and lays a static splash image and a looping Lottie
 * animation over the content until fadeInContent removes them. bindData checks SplashData and the
 * stored daily counter, then fetches feeds and routes the result to onDataChanged, which caches
 * the feeds, hands them to showFeeds and updates the counter. Subclasses end the splash through
 * startCloseTimer or skipSplash; both reach close, which notifies the OnCompleteListener.
 */
package com.uc.platform.home.splash.view.impl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.util.SameDayChecker;
import com.uc.platform.home.splash.SplashActivity;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.data.SplashRepository;
import com.uc.platform.home.splash.view.SplashView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class SplashArticleView implements SplashView<View> {
    protected Context mContext;
    protected SplashRepository repository;
    /**
     * Assigned from outside this class; while it is null, close only cancels the timer.
     */
    public OnCompleteListener listener;
    private Runnable closeTask;
    /**
     * Stays true unless skipSplash runs, so a splash closed by its timer still reports showing for
     * the transition bundle.
     */
    private boolean showing = true;

    /**
     * Start is set in bindData; end is set in onDataChanged on the first status other than
     * LOADING.
     */
    protected long requestStartTime;
    protected long requestEndTime;

    /**
     * Set by subclasses around their cover load and combined with the request times in
     * statTotalTime.
     */
    protected long imageStartTime;
    protected long imageEndTime;

    private View rootView;
    private ImageView splashImage;
    private LottieAnimationView splashAnimation;
    private SplashData splashData;

    @SuppressLint("InflateParams")
    @Override
    public final View createView(Context context) {
        mContext = context;
        // The overlays are added after the layout's own children so they draw on top. The root
        // must be a ViewGroup, and the ConstraintLayout params assume it is a ConstraintLayout.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bindViews(rootView);
        if (rootView != null) {
            // The white background hides the content beneath until fadeInContent removes this
            // view.
            splashImage = new ImageView(rootView.getContext());
            splashImage.setLayoutParams(fullSizeParams());
            splashImage.setBackgroundResource(R.color.white);
            splashImage.setImageResource(R.drawable.splash);
            ((ViewGroup) rootView).addView(splashImage);

            splashAnimation = new LottieAnimationView(rootView.getContext());
            splashAnimation.setLayoutParams(fullSizeParams());
            splashAnimation.setAnimation("lottie/splash/data.json");
            // -1: repeat forever
            splashAnimation.setRepeatCount(LottieDrawable.INFINITE);
            splashAnimation.playAnimation();
            ((ViewGroup) rootView).addView(splashAnimation);
        }
        return rootView;
    }

    @NonNull
    private static ConstraintLayout.LayoutParams fullSizeParams() {
        // MATCH_CONSTRAINT with all four edges tied to the parent makes the overlay fill the root.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        return params;
    }

    @Override
    public final void bindData(SplashData splashData) {
        // A null config ends the splash immediately.
        if (splashData == null) {
            skipSplash();
            return;
        }

        PlatformLog.i("SplashArticleView", "loadSplashData: data is " + splashData.toString());

        // shouldShow enforces the daily display limit from SplashData.showCount.
        if (!shouldShow(splashData)) {
            skipSplash();
            return;
        }

        this.splashData = splashData;
        repository = new SplashRepository(splashData.waitTime);
        requestStartTime = System.currentTimeMillis();
        PlatformLog.i("SplashRepository", "loadData: ");
        // Content is shown only after a fresh network fetch. When no refresh is due, or there is
        // no feeds API, feedsLiveData stays null and the splash is skipped.
        boolean needRefresh = repository.shouldRefresh();
        LiveData<Resource<List<FeedsItem>>> feedsLiveData = null;
        if (needRefresh && repository.feedsApi != null) {
            PlatformLog.i("SplashRepository", "loadDataFromRemote: ");
            List<FeedsItem> localFeeds = repository.loadFromCache();
            // The first cached item is passed to getFeeds, or null when the cache is empty.
            FeedsItem firstItem = !localFeeds.isEmpty() ? localFeeds.get(0) : null;
            feedsLiveData = repository.feedsApi.getFeeds("100", true, true, firstItem, null);
        }
        if (feedsLiveData == null) {
            skipSplash();
        } else {
            MediatorLiveData<FeedsChannelPresenter.FeedList> merger = new MediatorLiveData<>();
            // Observing the mediator makes it active so that its source delivers updates to
            // onDataChanged; the observer itself does nothing. mContext must be a SplashActivity,
            // or this cast throws.
            merger.observe((SplashActivity) mContext, SplashArticleView::onLoadStateChanged);
            merger.addSource(feedsLiveData, this::onDataChanged);
        }
    }

    /**
     * Compares showCount with the stored count and time. Never shown: show if showCount > 0. Same
     * day: show if showCount > count, so showCount 3 with count 2 shows and with count 3 does not.
     * Another day: show if showCount > 0, since the count restarts at 1 on display.
     */
    private boolean shouldShow(SplashData splashData) {
        int showSplashCount = splashData.showCount;
        long showSplashTime = PrefsUtil.getLong("3F456909739EFF70DE8B2D238C110F88", "show_splash_time_key", 0L);
        if (showSplashTime == 0) {
            if (showSplashCount > 0) return true;
        } else {
            int count = PrefsUtil.getInt("3F456909739EFF70DE8B2D238C110F88", "show_splash_count_key", 0);
            if (SameDayChecker.isSameDay(showSplashTime, System.currentTimeMillis())) {
                if (showSplashCount > count) return true;
            } else {
                if (showSplashCount > 0) return true;
            }
        }
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(@Nullable View view);

    protected abstract void showFeeds(@NotNull List<FeedsItem> feeds);

    protected final void startCloseTimer() {
        if (splashData == null) return;

        // A negative duration becomes 2 seconds; 0 closes at once, and 3 gives 3000 ms.
        int duration = splashData.duration;
        if (duration < 0) {
            duration = 2;
        }

        // The same Runnable instance is kept so removeRunnable can match the one that was posted.
        if (closeTask == null) {
            closeTask = this::close;
        }

        // Removing before posting makes repeated calls restart the countdown instead of queuing
        // several closes.
        BackgroundExecutor.removeRunnable(closeTask);
        BackgroundExecutor.postDelayed(2, closeTask, duration * 1000L);
    }

    protected final void skipSplash() {
        // Clearing showing makes getTransitionBundle return null for a skipped splash.
        showing = false;
        close();
    }

    /**
     * Notifies the listener, then cancels any pending timer so a close already triggered is not
     * repeated by the timer.
     */
    protected void close() {
        PlatformLog.i("SplashArticleView", "close: ");
        if (listener != null) {
            listener.onComplete();
        }

        if (closeTask != null) {
            BackgroundExecutor.removeRunnable(closeTask);
        }
    }

    /**
     * Left empty; the observer only keeps the mediator active.
     */
    private static void onLoadStateChanged(FeedsChannelPresenter.FeedList feedList) {
    }

    protected void onDataChanged(Resource<List<FeedsItem>> listDataWrapper) {
        Status status = listDataWrapper.status;
        PlatformLog.i("SplashArticleView", "handleDataChange: status is " + status);
        // Intermediate LOADING updates are ignored, and timing starts from the first final status.
        if (status == Status.LOADING) {
            return;
        }
        requestEndTime = System.currentTimeMillis();
        // Any status other than SUCCESS records failed request and total timing, then skips.
        if (status != Status.SUCCESS) {
            statRequestTime(false);

            statTotalTime(false);

            skipSplash();
            return;
        }

        statRequestTime(true);

        List<FeedsItem> feedsItems = listDataWrapper.data;
        // An empty result skips without saving anything or touching the display counter.
        if (feedsItems == null || feedsItems.isEmpty()) {
            skipSplash();
            return;
        }
        // 保存 feeds 结果和更新时间
        PrefsUtil.putLong("3F456909739EFF70DE8B2D238C110F88", SplashRepository.getUpdateTimeKey(), System.currentTimeMillis());
        // The update time is written before the cache save and before showFeeds runs.
        repository.saveToLocal(feedsItems);

        // The counter below is updated even when showFeeds ends up skipping the splash.
        showFeeds(feedsItems);

        // 同一天内累加展示次数，否则重置为 1
        long lastShowTimeMillis = PrefsUtil.getLong("3F456909739EFF70DE8B2D238C110F88", "show_splash_time_key", 0L);
        long nowTimeMillis = System.currentTimeMillis();
        int count = PrefsUtil.getInt("3F456909739EFF70DE8B2D238C110F88", "show_splash_count_key", 0);
        // The check for a nonzero time keeps the first display at 1. A count of 2 earlier today
        // becomes 3, and a count from yesterday resets to 1.
        if (SameDayChecker.isSameDay(lastShowTimeMillis, nowTimeMillis) && lastShowTimeMillis != 0) {
            PrefsUtil.putInt("3F456909739EFF70DE8B2D238C110F88", "show_splash_count_key", count + 1);
        } else {
            PrefsUtil.putInt("3F456909739EFF70DE8B2D238C110F88", "show_splash_count_key", 1);
        }
        PrefsUtil.putLong("3F456909739EFF70DE8B2D238C110F88", "show_splash_time_key", nowTimeMillis);//更新本次显示时间
    }

    private void statRequestTime(boolean success) {
        Map<String, String> params = new HashMap<>();
        params.put("ev_ct", "home");
        params.put("result", success ? "1" : "0");
        // The request duration in milliseconds, from bindData to the final status.
        params.put("time", String.valueOf(requestEndTime - requestStartTime));
        Analytics.custom("", "splash_request_time", params);
        PlatformLog.i("SplashArticleView", "splash_request_time: params is " + params);
    }

    protected final void statImageTime(boolean success) {
        Map<String, String> params = new HashMap<>();
        params.put("ev_ct", "home");
        params.put("result", success ? "1" : "0");
        params.put("time", String.valueOf(imageEndTime - imageStartTime));
        Analytics.custom("", "splash_image_time", params);
        PlatformLog.i("SplashArticleView", "splash_image_time: params is " + params);
    }

    protected final void statTotalTime(boolean success) {
        Map<String, String> params = new HashMap<>();
        params.put("ev_ct", "home");
        params.put("result", success ? "1" : "0");
        // On success the time is the request duration plus the image duration, so 300 ms plus 200
        // ms reports "500"; on failure it reports "-1".
        String time = success ? String.valueOf(requestEndTime - requestStartTime + imageEndTime - imageStartTime) : "-1";
        params.put("time", time);
        Analytics.custom("", "splash_total_time", params);
        PlatformLog.i("SplashArticleView", "statSplashTotalTime: params is " + params);
    }

    protected static void statExposure() {
        Map<String, String> params = new HashMap<>();
        params.put("ev_ct", "home");
        // Counted by subclasses only after their cover loads successfully.
        Analytics.exposure("page_foodie_splashscreen", "splash_expo", "foodie", "splashscreen", "splash", "expo", params);
    }

    public final boolean isShowing() {
        return showing;
    }

    protected final void fadeInContent() {
        // Removing both overlays reveals the subclass layout.
        if (splashImage != null && splashImage.getParent() != null) {
            ((ViewGroup) splashImage.getParent()).removeView(splashImage);
        }
        if (splashAnimation != null && splashAnimation.getParent() != null) {
            ((ViewGroup) splashAnimation.getParent()).removeView(splashAnimation);
        }
        if (rootView != null) {
            AnimatorSet animSet = new AnimatorSet(); //组合动画
            // The root's alpha goes from 0 to 1 over 500 ms, so the content fades in rather than
            // appearing at once.
            animSet.play(ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f));
            animSet.setDuration(500).start();
        }
    }

    /**
     * Invoked by close, whether the splash was skipped or timed out.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
