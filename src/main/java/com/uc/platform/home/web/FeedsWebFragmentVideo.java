/*
 * Runs the video article detail page on top of the web detail fragment. When the article JSON
 * arrives, onArticleDataLoaded parses it, takes a player from the shared PlayerCache, resolves a
 * playable address through VpsResolver when that player is not yet prepared, sizes the video
 * container and attaches a danmaku renderer to the player's danmaku layer. Player callbacks arrive
 * in onEvent, which feeds comment loading, danmaku pause, resume and seek, and the watch-time
 * stats held in lastPosition, watchDuration and statsStarted. The player and danmakuManager fields
 * are shared by almost every method and are nulled on release, so most methods first check them
 * for null.
 */
package com.uc.platform.home.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.nezha.plugin.jsbridge.WebJsBridge;
import android.transition.TransitionListenerAdapter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.IActionClickListener;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.PlayerListener;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.impl.layer.FinishLayer;
import com.uc.platform.elite.player.impl.layer.LayerFactoryImpl;
import com.uc.platform.elite.player.impl.layer.PlaybackControlLayer;
import com.uc.platform.elite.player.impl.PlayerCache;
import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.elite.util.UriResolveNotifier;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.player.SimplePlayerData;
import com.uc.platform.home.feeds.data.FeedsRepository;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsFollowResponse;
import com.uc.platform.home.report.ArticleReporter;
import com.uc.platform.home.web.banner.AuthorInfoView;
import com.uc.platform.home.web.comment.CommentDialogs;
import com.uc.platform.home.web.danmaku.DanmakuComment;
import com.uc.platform.home.web.danmaku.DanmakuContent;
import com.uc.platform.home.web.danmaku.DanmakuController;
import com.uc.platform.home.web.danmaku.DanmakuInputBanner;
import com.uc.platform.home.web.danmaku.DanmakuRepository;
import com.uc.platform.home.web.danmaku.animation.DanmakuAnimationHelper;
import com.uc.platform.home.web.danmaku.send.DanmakuSendDialog;
import com.uc.platform.home.web.stats.VideoStats;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.vps.VpsResolution;
import com.uc.platform.vps.VpsResult;
import com.uc.platform.vps.resolver.VpsResolver;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.text.NumberParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/newsflow/VideoArticle")
public class FeedsWebFragmentVideo extends FeedsWebFragment implements IActionClickListener, PlayerListener, DanmakuInputBanner.DanmakuActionListener, DanmakuRepository.RepoListener {

    /**
     * Aspect ratio used until the player reports a real size; onVideoSizeChanged keeps the old
     * value for any dimension reported as 0.
     */
    private int mVideoWidth = 16;
    private int mVideoHeight = 9;
    /**
     * The same resolution is passed to the resolver and used to pick the source out of its result,
     * so both always agree.
     */
    private final VpsResolution resolution = VpsResolution.HIGH;

    /**
     * Comes from the shared PlayerCache, so it can outlive this page. releasePlayer only drops
     * this reference and, in some cases, the cache entry.
     */
    PlayerApi player;
    private SimplePlayerData videoSource;
    /**
     * Set by onDestroyView and onDestroy so that article data arriving late is ignored by
     * onArticleDataLoaded.
     */
    private boolean destroyed = false;
    /**
     * Set only when the cache returned an already prepared player, and never cleared.
     * releasePlayer keeps the cache entry while it is true.
     */
    private boolean playbackStarted = false;

    /**
     * Set by onResume after rebinding the player to a new activity, so the next startDanmaku
     * restarts from the player position instead of resuming.
     */
    private boolean needRestartDanmaku = false;

    Article article;
    private String videoUrl;
    private String videoUmsId;

    /**
     * Loads and sends comments. Results come back through onLoaded and onCommentAdded. It is
     * created once per fragment, for the first article parsed.
     */
    DanmakuRepository danmakuController;
    /**
     * Renders danmaku inside the player's danmaku layer. It is recreated for every new video URL.
     */
    private DanmakuController danmakuManager;
    /**
     * The page banner and the banner inside the player controls are kept in step by
     * onSwitcherToggled.
     */
    private DanmakuInputBanner topInputBanner;
    private DanmakuInputBanner bottomInputBanner;

    /**
     * Throttle state for canSendAction. The initial -1 never equals a real action type, so the
     * first action always passes.
     */
    private int lastActionType = -1;
    private long lastSendTime;

    private AuthorInfoView authorView;

    /**
     * Watch-time counters filled by onEvent and reported and reset by stopPlaybackStats.
     * statsStarted pairs each start report with at most one stop report.
     */
    private long lastPosition = 0;
    private long watchDuration = 0;
    private boolean statsStarted = false;

    /**
     * Reads the detail page address from CMS config, falling back to the built-in default.
     * Environment parameters are added only when the result is non-empty.
     */
    @Override
    protected final String getPageUrl() {
        String pageUrl = CMSService.getInstance()
                .getParamConfig("cms_detail_page_url", "https://pages.example/r/app/detail");
        if (!TextUtils.isEmpty(pageUrl)) {
            IBizConfigService configService = ServiceLocator.getInstance().getService(IBizConfigService.class);
            pageUrl = configService.addEnvParamToUrl(pageUrl);
        }
        return pageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false flag is passed as-is to the status bar helper before any view exists.
        ScreenUtils.setTranslucentStatusBar(getActivity(), false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Bundle args = getFragmentArgs();
                // The shared-element animation is set up only when the caller passed
                // sharedTransitionType "video". It animates the bounds and transform of
                // videoContainer alone.
                if (args != null && TextUtils.equals("video", args.getString("sharedTransitionType"))) {
                    Window window = activity.getWindow();
                    TransitionSet transitionSet = new TransitionSet();
                    String value = CMSService.getInstance().getParamConfig("article_transition_delay_time", "300");
                    // An unparsable value yields 0, and then the duration is left at the
                    // TransitionSet default. For example, "300" gives a 300 ms enter animation.
                    long delayTime = NumberParser.parseLong(value, 0L);
                    if (delayTime > 0) {
                        transitionSet.setDuration(delayTime);
                    }
                    transitionSet.addListener(new TransitionListenerAdapter() {
                        @Override
                        public final void onTransitionEnd(Transition transition) {
                            super.onTransitionEnd(transition);
                        }
                    });
                    transitionSet.addTransition(new ChangeBounds())
                            .addTransition(new ChangeTransform())
                            .addTarget(binding.videoContainer);
                    window.setSharedElementEnterTransition(transitionSet);
                    // Exit, reenter and return transitions are cleared, so only the entry into
                    // this page animates.
                    window.setSharedElementExitTransition(null);
                    window.setSharedElementReenterTransition(null);
                    window.setSharedElementReturnTransition(null);
                    window.setSharedElementsUseOverlay(true);
                }
            }
        }

        // The page banner is built on every view creation. Its switcher starts from the saved
        // preference, which defaults to on, under the same key onSwitcherToggled writes.
        topInputBanner = new DanmakuInputBanner(requireActivity(), false);
        topInputBanner.listener = this;
        topInputBanner.setSwitcherChecked(PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", true));
        binding.danmakuBannerContainer.addView(topInputBanner.mRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both onDestroyView and onDestroy release. releasePlayer and releaseDanmaku null their
        // fields, so the second call finds nothing left to release.
        releasePlayer();
        releaseDanmaku();
        destroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        releaseDanmaku();
        destroyed = true;
    }

    @Override
    public final void closePage() {
        // Pauses before close so playback stops while the page is finishing.
        prepareClose();
        close();
    }

    /** Stops the video before the page closes, so it is not heard while the activity finishes. */
    private void prepareClose() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens until an article has produced a player.
        if (player != null) {
            Activity activity = getActivity();
            // A cached player may have been taken over by another activity while this page was
            // hidden. In that case layers, containers and listeners are rebound, and the danmaku
            // is forced to restart at the current position.
            if (player.getActivity() != activity) {
                setupPlayer();
                needRestartDanmaku = true;
                // An unprepared player needs its address resolved again. A prepared one only needs
                // its saved position back.
                if (!player.isPrepared()) {
                    requestVideoUrl();
                } else {
                    player.restorePosition();
                }
            } else {
                player.updateViewParent();
            }
            // Resumes playback unless the video had already finished.
            if (!player.isCompleted()) {
                player.play();
            }
            // Brings the keyboard back for a comment dialog that stayed open while the page was
            // paused.
            if (CommentDialogs.currentDialog != null && CommentDialogs.currentDialog.isShowing()) {
                CommentDialogs.currentDialog.postShowInputMethod();
            }
        }
    }

    @Override
    protected final void onArticleDataLoaded(String data) {
        // Empty data, a missing binding or a destroyed page leaves the current state unchanged.
        if (TextUtils.isEmpty(data) || binding == null || destroyed) {
            return;
        }

        String newUrl;
        article = new Gson().fromJson(data, Article.class);
        // The repository is bound to the first parsed article only; later loads reuse it.
        if (danmakuController == null) {
            danmakuController = new DanmakuRepository(article);
            danmakuController.listener = this;
        }
        newUrl = article.videoUrl(0);
        // Reloading data with the same first video URL, or with none, keeps the current playback
        // and danmaku untouched.
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(videoUrl, newUrl)) {
            videoUrl = newUrl;
            videoUmsId = article.videoUmsId(0);
            // The previous player is released before a new one is taken from the cache for the new
            // source.
            releasePlayer();
            if (!TextUtils.isEmpty(videoUrl)) {
                // Forwarded posts show a strip that opens the original link through
                // onForwardClick.
                if (article.isForward()) {
                    binding.forwardLayout.setVisibility(View.VISIBLE);
                    binding.forwardLayout.setOnClickListener(this::onForwardClick);
                    binding.forwardTitle.setText(article.forwardContentTitle());
                } else {
                    binding.forwardLayout.setVisibility(View.GONE);
                }

                binding.danmakuBannerContainer.setVisibility(View.VISIBLE);
                binding.videoHeader.setVisibility(View.VISIBLE);
                // The error widget's back button is disabled whenever a video is shown.
                errorWidget.setBackBtnEnabled(false);
                binding.videoContainer.setVisibility(View.VISIBLE);
                videoSource = new SimplePlayerData(videoUrl, videoUmsId);
                // The cache may hand back a player that is already prepared for this source. The
                // isPrepared branch below covers that case.
                player = PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(requireActivity(), videoSource);
                ((PlaybackControlLayer) player.getLayer(LayerType.playback)).preparedListener = this::onVideoSizeChanged;
                setupPlayer();
                // An unprepared player starts only after resolution, in onVideoResolved. A
                // prepared one resumes at once using the size its playback layer already knows.
                if (!player.isPrepared()) {
                    requestVideoUrl();
                } else {
                    player.restorePosition();
                    playbackStarted = true;
                    mVideoWidth = ((PlaybackControlLayer) player.getLayer(LayerType.playback)).mVideoWidth;
                    mVideoHeight = ((PlaybackControlLayer) player.getLayer(LayerType.playback)).mVideoHeight;
                    binding.videoContainer.setWidthRatio(mVideoWidth);
                    // The height ratio is capped at the width ratio, so a 720x1280 video is shown
                    // in a 720:720 square box.
                    binding.videoContainer.setHeightRatio(Math.min(mVideoHeight, mVideoWidth));
                    binding.videoContainer.requestLayout();
                    refreshPlaybackLayers();
                }
            }

            // The old renderer is released first, so the null check below always builds a fresh
            // renderer for the new video.
            releaseDanmaku();
            if (danmakuManager == null) {
                // The 8 dp value is converted to pixels and passed to the renderer constructor.
                danmakuManager = new DanmakuController(requireActivity(), DimensionUtils.dpToPx(8.0F));
                // The container is taken from the player's danmaku layer. Without a player or that
                // layer, the renderer is not attached.
                ViewGroup danmakuContainer = getDanmakuContainer();
                if (danmakuContainer != null) {
                    danmakuManager.attachTo(danmakuContainer);
                }
                // Respects a switcher the user turned off earlier; the default is shown.
                if (!PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", true)) {
                    danmakuManager.hide();
                }
            }
            startDanmaku();

            // Only the prepared-player path plays here. The seek uses videoStartMs from the
            // arguments, where -1 means no seek.
            if (playbackStarted) {
                player.play();
                int startPosition = getStartPosition();
                if (startPosition >= 0) {
                    player.seekTo(startPosition);
                }
                startPlaybackStats(true, true);
            }
        }
    }

    /**
     * Reports a stop with code 2 if a play was reported, and removes the banner and author views
     * while the player reference still exists.
     */
    private void releasePlayer() {
        stopPlaybackStats(2);
        clearPlaybackViews();

        if (player != null) {
            player = null;
            // The cache entry is released only while playbackStarted is false. A reused prepared
            // player stays cached.
            if (!playbackStarted) {
                PlayerCache.SingletonHolder.getInstance().releasePlayer(videoSource);
            }
            videoSource = null;
        }
    }

    private void onForwardClick(View view) {
        onActionClick(IActionClickListener.ActionType.originLink);
    }

    /**
     * For example, a reported 1920x1080 sets the ratios to 1920:1080. A report of 0x0 keeps the
     * previous ratio but still relayouts and rebuilds the control views.
     */
    private void onVideoSizeChanged(int width, int height) {
        if (width != 0) {
            mVideoWidth = width;
        }
        if (height != 0) {
            mVideoHeight = height;
        }
        binding.videoContainer.setWidthRatio(mVideoWidth);

        // 高度比例不超过宽度比例
        binding.videoContainer.setHeightRatio(Math.min(mVideoHeight, mVideoWidth));
        binding.videoContainer.requestLayout();
        refreshPlaybackLayers();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPlayer() {
        if (player == null) {
            return;
        }

        // Touches on the fullscreen layer container are consumed only while it holds child views;
        // otherwise they pass through.
        binding.layerContainer.setOnTouchListener(this::onVideoTouch);
        // The activity is set before layers and containers are attached. Embed mode plus
        // updateViewParent places the video in videoContainer.
        player.setActivity(requireActivity());
        player.addLayers(new LayerFactoryImpl().getLayerTypes());
        player.setEmbedContainer(binding.videoContainer);
        player.setFullscreenContainer(binding.layerContainer);
        player.setContainerMode(ContainerMode.embed);
        player.updateViewParent();
        player.setLooping(false);
        player.setPlaySpeed(PlaySpeed.X100);

        // Registers this fragment so player events reach onEvent. Finish-layer back, more, retry
        // and origin-link actions all route to onActionClick.
        player.addListener(this);
        ((FinishLayer) player.getLayer(LayerType.finish)).setShowControls(true);
        ((FinishLayer) player.getLayer(LayerType.finish)).setBackAction(this);
        ((FinishLayer) player.getLayer(LayerType.finish)).setMoreAction(this);
        ((FinishLayer) player.getLayer(LayerType.finish)).retryListener = this;
        ((FinishLayer) player.getLayer(LayerType.finish)).setOriginLinkAction(!TextUtils.isEmpty(getForwardUrl()), this);
    }

    private boolean onVideoTouch(View view, MotionEvent event) {
        return binding.layerContainer.getChildCount() > 0;
    }

    /**
     * Rebuilds the bottom danmaku banner and the top author view inside the playback layer. It
     * runs on every size change and whenever a prepared player is reused.
     */
    private void refreshPlaybackLayers() {
        if (player == null || player.getLayer(LayerType.playback) == null) {
            return;
        }
        ((PlaybackControlLayer) player.getLayer(LayerType.playback)).setPortrait(mVideoWidth < mVideoHeight);
        FrameLayout bottomContainer = ((PlaybackControlLayer) player.getLayer(LayerType.playback)).getBottomContainer();
        if (bottomContainer != null) {
            bottomContainer.removeAllViews();
            // A new banner replaces bottomInputBanner each time, with its switcher read from the
            // same preference as the page banner.
            bottomInputBanner = new DanmakuInputBanner(requireActivity(), true);
            bottomInputBanner.listener = this;
            bottomInputBanner.setSwitcherChecked(PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", true));
            bottomContainer.addView(bottomInputBanner.mRoot, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        FrameLayout titleContainer = ((PlaybackControlLayer) player.getLayer(LayerType.playback)).getTopContainer();
        if (titleContainer != null) {
            titleContainer.removeAllViews();
            authorView = new AuthorInfoView(requireActivity());
            if (article != null) {
                // Style 2 is used for portrait video and 1 otherwise. The follow button is offered
                // only when the author is not followed and is not the signed-in account.
                authorView.bind(mVideoWidth < mVideoHeight ? 2 : 1,
                        article.titleContent(), article.userNickName(), article.userAvatar(), article.authMarkIcon());
                boolean toFollow = !article.isFollowed() && !TextUtils.equals(article.userId(), AccountSDKAPI.getAccountInfo().getUid());
                authorView.setSubscribeAction(toFollow, this::onFollowClick);
            }
            titleContainer.addView(authorView.mRoot, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void onFollowClick(View view) {
        // Observes the follow request with the view lifecycle owner, so the response is dropped
        // once the view is gone.
        FeedsRepository.getInstance()
                .getFollowFeeds("video_fullscreen", article.getRecoid(), article.userId(), true)
                .observe(getViewLifecycleOwner(), this::onFollowResponse);
    }

    private void onFollowResponse(Resource<FeedsFollowResponse> response) {
        // A missing value anywhere in the response chain ends silently, with no event and no
        // toast.
        if (response == null || response.data == null
                || response.data.getData() == null
                || response.data.getData().getInteractInfo() == null
                || response.data.getData().getInteractInfo().isFollowType() == null) {
            return;
        }
        final int isFollowType = response.data.getData().getInteractInfo().isFollowType();
        PlatformLog.i("FeedsWeb", "isFollowType:" + isFollowType);
        // Only follow types 1 and 2 count as handled. Every other value, 0 included, shows the
        // failure toast, and 0 also broadcasts an unfollow first.
        boolean handled = false;
        if (isFollowType == 1 || isFollowType == 2) {//1or2: 表明与该用户已经是关注状态, 0：未关注
            postFollowEvent(true);
            handled = true;
        }
        else if (isFollowType == 0) {
            postFollowEvent(false);
        }

        if (!handled) {
            ToastHelper.create(getContext(), "关注失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the views added by refreshPlaybackLayers, so a cached player does not carry this
     * page's banners elsewhere.
     */
    private void clearPlaybackViews() {
        if (player == null || player.getLayer(LayerType.playback) == null) {
            return;
        }
        FrameLayout bottomContainer = ((PlaybackControlLayer) player.getLayer(LayerType.playback)).getBottomContainer();
        if (bottomContainer != null) {
            bottomContainer.removeAllViews();
        }

        FrameLayout titleContainer = ((PlaybackControlLayer) player.getLayer(LayerType.playback)).getTopContainer();
        if (titleContainer != null) {
            titleContainer.removeAllViews();
        }
    }

    private void requestVideoUrl() {
        // Skipped without a live player or a URL. The result arrives asynchronously in
        // onVideoResolved.
        if (player == null || player.isReleased() || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        VpsResolver.getInstance().resolve(videoUrl, null, resolution, this::onVideoResolved);
    }

    private void onVideoResolved(boolean result, VpsResult response) {
        // The player may have been released while resolution was running; a late result is then
        // dropped.
        if (player == null || player.isReleased()) {
            return;
        }

        String url = null;
        Map<String, String> header = null;
        if (response != null && response.getSource(resolution) != null) {
            url = response.getSource(resolution).url;
            header = response.getSource(resolution).header;
        }

        // The resolver's own flag is replaced: success means a non-empty URL was found for the
        // requested resolution.
        result = !TextUtils.isEmpty(url);

        if (result) {
            // Playback starts only with a resolved address. The outcome, including failure, is
            // passed to the notifier with the player.
            player.setVideoURI(url, header);
            player.play();
        }

        // 通知请求解析结果
        UriResolveNotifier.notifyUriResolved(player, result);
    }

    private String getForwardUrl() {
        if (article != null) {
            return article.forwardUrl();
        }
        return null;
    }

    /**
     * Reads videoStartMs from the fragment arguments. A missing or unparsable value gives -1,
     * which callers treat as no start position.
     */
    private int getStartPosition() {
        int position = -1;
        Bundle args = getFragmentArgs();
        if (args != null) {
            String posStr = args.getString("videoStartMs");
            position = NumberParser.parseInt(posStr, -1);
        }
        return position;
    }

    @Override
    public final void onActionClick(ActionType action) {
        // back pauses and closes the page. retry repeats resolution. more sends the share-panel
        // event to the page script. originLink opens the forward URL and logs a click.
        switch (action) {
            case back:
                closePage();
                break;

            case retry:
                requestVideoUrl();
                break;

            case more:
                if (webView != null) {
                    WebJsBridge bridge = webView.getPlugin(WebJsBridge.class);
                    if (bridge != null) {
                        bridge.sendEvent("CH_EVT_onOpenSharePannel", new JSONObject());
                    }
                }
                break;

            case originLink:
                IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
                if (service != null) {
                    String url = getForwardUrl();
                    if (!TextUtils.isEmpty(url)) {
                        service.openUrl(url);
                    }
                }

                // The click is logged whenever an article exists, even when no container service
                // or URL was available to open it.
                if (article != null) {
                    Map<String, String> params = VideoStats.commonParams();
                    params.putAll(VideoStats.articleParams(article));
                    Analytics.statControl("page_foodie_detail", "fowardurl_click", "foodie", "detail", "video", "fowardurl", params);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onEvent(int eventCode, Bundle bundle) {
        // Code 4 loads comments near the current position and adds a fixed 1000 ms of watch time
        // when the position moved forward by less than 2000 ms. From 5000 to 6000 counts; a jump
        // from 5000 to 30000 or any backward move does not. The position is saved either way.
        if (eventCode == 4) {
            if (player != null) {
                int currentPos = player.getCurrentPosition();
                if (danmakuController != null) {
                    danmakuController.loadComments(currentPos);
                }

                long pos = currentPos;
                long diff = pos - lastPosition;
                if (diff > 0 && diff < 2000) {
                    watchDuration += 1000;
                }
                lastPosition = pos;
            }
        } else if (eventCode == 5) {
            if (danmakuManager != null) {
                danmakuManager.pause();
            }
        } else if (eventCode == 6) {
            startDanmaku();
        } else if (eventCode == 3) {
            if (danmakuManager != null) {
                danmakuManager.pause();
            }
            stopPlaybackStats(0);
        } else if (eventCode == 7) {
            if (player != null) {
                int position = getStartPosition();
                if (position >= 0) {
                    player.seekTo(position);
                } else {
                    player.replay();
                }
            }
            startPlaybackStats(true, false);
        } else if (eventCode == 18) {
            if (danmakuManager != null && player != null) {
                danmakuManager.textScale = player.getPlaySpeed().value;
            }
        } else if (eventCode == 19) {
            if (danmakuManager != null) {
                int to = -1;
                if (bundle != null) {
                    to = bundle.getInt("seek_to_position", -1);
                }
                if (to >= 0) {
                    danmakuManager.seekTo(to);
                }
            }
        } else if (eventCode == 1009 || eventCode == 1011) {
            return;
        } else if (eventCode == 1007) {
            if (danmakuManager != null) {
                danmakuManager.seekTo(0L);
            }
            Article post = this.article;
            boolean fullscreen = this.isFullScreen();
            if (post != null) {
                Map<String, String> params = VideoStats.commonParams();
                params.putAll(VideoStats.articleParams(post));
                params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                Analytics.statControl("page_foodie_detail", "replay_click", "foodie", "detail", "video", "replay", params);
            }
            startPlaybackStats(true, false);
        } else if (eventCode == 1010) {
            Article post = this.article;
            boolean fullscreen = this.isFullScreen();
            if (post != null) {
                Map<String, String> params = VideoStats.commonParams();
                params.putAll(VideoStats.articleParams(post));
                params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                Analytics.statControl("page_foodie_detail", "fastplay_click", "foodie", "detail", "video", "fastplay", params);
            }

        } else if (eventCode == 1012) {
            Article post = this.article;
            boolean fullscreen = this.isFullScreen();
            if (post != null) {
                Map<String, String> params = VideoStats.commonParams();
                params.putAll(VideoStats.articleParams(post));
                params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                Analytics.statControl("page_foodie_detail", "timebar_click", "foodie", "detail", "video", "timebar", params);
            }
        } else if (eventCode == 1013) {
            if (player != null) {
                Article post = this.article;
                boolean fullscreen = this.isFullScreen();
                float speed = player.getPlaySpeed().value;
                if (post != null) {
                    Map<String, String> params = VideoStats.commonParams();
                    params.putAll(VideoStats.articleParams(post));
                    params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                    params.put("new_times", (speed - (int) speed > 0) ? String.valueOf(speed) : String.valueOf((int) speed));
                    Analytics.statControl("page_foodie_detail", "timesplay_click", "foodie", "detail", "video", "timesplay", params);
                }
            }
        } else if (eventCode == 2) {
            startPlaybackStats(false, false);
            stopPlaybackStats(-1);
        } else if (eventCode == 10) {
            boolean result = BundleUtils.getBoolean(bundle, "uri_resolve_result", false);
            if (!result) {
                VideoStats.reportVideoPlay(article, false, false, false);
            }
        }
    }

    private ViewGroup getDanmakuContainer() {
        if (player == null || player.getLayer(LayerType.danmaku) == null) {
            return null;
        }
        return player.getLayer(LayerType.danmaku).getContainer();
    }

    /**
     * A renderer never started begins at the player position. A started one resumes, unless
     * onResume asked for a restart, which starts again at the current position and clears the
     * flag.
     */
    private void startDanmaku() {
        if (danmakuManager == null || player == null) {
            return;
        }
        if (danmakuManager.mHasStarted) {
            if (needRestartDanmaku) {
                danmakuManager.start(player.getCurrentPosition());
                needRestartDanmaku = false;
            } else {
                danmakuManager.resume();
            }
        } else {
            danmakuManager.start(player.getCurrentPosition());
        }
    }

    private void releaseDanmaku() {
        if (danmakuManager != null) {
            danmakuManager.release();
            danmakuManager = null;
        }
    }

    @Override
    public final void onLoaded(List<DanmakuComment> comments) {
        // An empty batch or a released renderer drops the comments.
        if (comments == null || comments.isEmpty() || danmakuManager == null) {
            return;
        }
        for (DanmakuComment comment : comments) {
            danmakuManager.addDanmaku(comment);
        }
    }

    @Override
    public final void onCommentAdded(DanmakuComment comment) {
        if (danmakuManager != null) {
            // Stamps the new comment with the renderer's current time when that time is
            // non-negative, so it appears at the moment it was sent.
            if (danmakuManager.getCurrentTime() >= 0) {
                comment.timestamp = (int) danmakuManager.getCurrentTime();
            }
            danmakuManager.addDanmaku(comment);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enlarges the danmaku and portrait restores it; other orientations change
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (danmakuManager != null) {
                danmakuManager.setEnlarged(false);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (danmakuManager != null) {
                danmakuManager.setEnlarged(true);
            }
        }
    }

    @Override
    public final void onAction(DanmakuInputBanner.DanmakuAction action) {
        // Actions need the repository and a player. An action at the very end of the video is
        // ignored.
        if (danmakuController == null || player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        if (position == player.getDuration()) {
            return;
        }
        ViewGroup container = getDanmakuContainer();

        switch (action) {
            // The send is throttled per type, but the animation and the stats event run on every
            // tap.
            case WASABI:
                if (canSendAction(0)) {
                    danmakuController.sendComment(position, DanmakuContent.createAction(0), null);
                }
                if (container != null) {
                    DanmakuAnimationHelper.playAnimation(container, 1);
                }

                Article post = this.article;
                boolean fullscreen = this.isFullScreen();
                if (post != null) {
                    Map<String, String> params = VideoStats.commonParams();
                    params.putAll(VideoStats.articleParams(post));
                    params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                    Analytics.statControl("page_foodie_detail", "interact_bullet", "foodie", "detail", "video", "mustard", params);
                }
                break;

            case DRUMSTICK:
                if (canSendAction(1)) {
                    danmakuController.sendComment(position, DanmakuContent.createAction(1), null);
                }
                if (container != null) {
                    DanmakuAnimationHelper.playAnimation(container, 2);
                }

                post = this.article;
                fullscreen = this.isFullScreen();
                if (post != null) {
                    Map<String, String> params = VideoStats.commonParams();
                    params.putAll(VideoStats.articleParams(post));
                    params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                    Analytics.statControl("page_foodie_detail", "interact_bullet", "foodie", "detail", "video", "drumstick", params);
                }
                break;

            // The input dialog opens only while the danmaku switcher is on. The click is logged in
            // both cases.
            case INPUT:
                if (PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", true)) {
                    DanmakuSendDialog dialog = new DanmakuSendDialog(AppContext.getInstance().getTopActivity());
                    dialog.listener = new DanmakuSendDialog.DanmakuSendListener() {
                        // Remembers whether this dialog paused the video, so onStop resumes only
                        // playback it stopped itself.
                        private boolean pausedByListener = false;
                        @Override
                        public void sendDanmaku(String text) {
                            if (danmakuController != null && player != null) {
                                int pos = player.getCurrentPosition();
                                DanmakuContent content = new DanmakuContent();
                                // Type 0 marks plain text content, sent at the player position
                                // when the text is submitted.
                                content.type = 0;
                                content.text = text;
                                danmakuController.sendComment(pos, content, null);

                                Article post = article;
                                boolean fullscreen = isFullScreen();
                                if (post != null) {
                                    Map<String, String> params = VideoStats.commonParams();
                                    params.putAll(VideoStats.articleParams(post));
                                    params.put("content", text);
                                    // The mode parameter is added only outside fullscreen; the
                                    // fullscreen case is carried in the event's own argument
                                    // instead.
                                    if (!fullscreen) {
                                        params.put("mode", "detail");
                                    }
                                    Analytics.statControl("page_foodie_detail", "interact_bullet", "foodie", (fullscreen ? "fullscreen" : "detail"), "bullet", "send", params);
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            if (player == null) {
                                return;
                            }

                            if (player.isPlaying()) {
                                player.pause();
                                pausedByListener = true;
                            }
                        }

                        @Override
                        public void onStop() {
                            if (player == null) {
                                return;
                            }

                            if (pausedByListener) {
                                player.play();
                                pausedByListener = false;
                            }
                        }
                    };
                    dialog.show();
                }

                post = this.article;
                fullscreen = this.isFullScreen();
                if (post != null) {
                    Map<String, String> params = VideoStats.commonParams();
                    params.putAll(VideoStats.articleParams(post));
                    params.put("mode", (!fullscreen) ? "detail" : "fullscreen");
                    Analytics.statControl("page_foodie_detail", "bullet_click", "foodie", "detail", "video", "input", params);
                }
                break;

            default:
                break;
        }
    }

    private boolean canSendAction(int type) {
        // A repeat of the same type within 1000 ms is rejected without updating the time. For
        // example, WASABI at 0 is sent, at 500 rejected and at 1200 sent, while DRUMSTICK at 600
        // is sent because the type differs.
        long current = System.currentTimeMillis();
        if (type == lastActionType && (current - lastSendTime < 1000)) {
            return false;
        }
        lastSendTime = current;
        lastActionType = type;
        return true;
    }

    @Override
    public final void onSwitcherToggled(boolean switcherOn) {
        // 调整控制器显隐状态
        if (danmakuManager != null) {
            // Turning on shows the view or clears the pending hide when a view exists. Turning off
            // hides the renderer.
            if (switcherOn) {
                if (danmakuManager.danmakuView != null) {
                    // 弹幕视图已就绪则直接显示
                    if (danmakuManager.danmakuView.UD()) {
                        danmakuManager.danmakuView.show();
                    } else { // 否则清除隐藏标记
                        danmakuManager.pendingHide = false;
                    }
                }
            } else {
                danmakuManager.hide();
            }
        }

        // 同步输入框开关状态
        if (topInputBanner != null) {
            topInputBanner.setSwitcherChecked(switcherOn);
        }
        if (bottomInputBanner != null) {
            bottomInputBanner.setSwitcherChecked(switcherOn);
        }

        // 保存开关状态
        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "DANMAKU_SWITCHER_ON", switcherOn);

        Article post = this.article;
        boolean fullscreen = this.isFullScreen();
        // The flag is inverted before logging, so turning the danmaku on reports status "1" and
        // turning it off reports "0".
        switcherOn = !switcherOn;
        if (post != null) {
            Map<String, String> params = VideoStats.commonParams();
            params.putAll(VideoStats.articleParams(post));
            params.put("mode", (fullscreen) ? "fullscreen" : "detail");
            params.put("status", switcherOn ? "0" : "1");
            Analytics.statControl("page_foodie_detail", "bullet_click", "foodie", "detail", "video", "bullet", params);
        }
    }

    @Override
    public final boolean isStandalone() {
        // While fullscreen, the player is returned to embed mode and true is returned instead of
        // the parent's answer.
        if (isFullScreen()) {
            player.setContainerMode(ContainerMode.embed);
            return true;
        }
        return super.isStandalone();
    }

    @Override
    public final void onUserFollow(Bundle jsAPIResponseData) {
        super.onUserFollow(jsAPIResponseData);
        if (jsAPIResponseData == null) {
            return;
        }

        // Expects a string map under key_data. Only a change for this article's author updates the
        // local follow state and the subscribe button.
        final Map<String, String> paramMap = (Map<String, String>) jsAPIResponseData.getSerializable("key_data");
        if (paramMap == null) {
            return;
        }

        if (article != null && authorView != null && TextUtils.equals(String.valueOf(paramMap.get("authorId")), article.userId())) {
            // Only "1" counts as followed. The subscribe button stays visible for any other value.
            int isFollow = "1".equals(paramMap.get("isFollow")) ? 1 : 0;
            if (article.getUserInfo() != null) {
                article.getUserInfo().setFollow(isFollow);
            }
            authorView.setSubscribeVisible(isFollow == 0);
        }
    }

    /**
     * The same payload goes through both broadcast calls, carrying the author id and "1" or "0".
     */
    private void postFollowEvent(boolean isFollow){
        if (article != null) {
            final HashMap<String, Object> event = new HashMap<>();
            event.put("authorId", article.userId());
            event.put("isFollow", isFollow ? "1" : "0");
            BroadcastEvents.postEvent("EVENT_USER_FOLLOW", event);
            BroadcastEvents.broadcastFromNative("EVENT_USER_FOLLOW", event);
        }
    }

    /**
     * Counts both landscape and portrait fullscreen modes. It is false when there is no player.
     */
    final boolean isFullScreen() {
        if (player != null) {
            return player.getContainerMode() == ContainerMode.fullscreen_landscape || player.getContainerMode() == ContainerMode.fullscreen_portrait;
        }
        return false;
    }

    private void startPlaybackStats(boolean loop, boolean success) {
        // Only one play report can be outstanding. Further calls are ignored until
        // stopPlaybackStats runs.
        if (statsStarted) {
            return;
        }
        statsStarted = true;
        VideoStats.reportVideoPlay(article, loop, success, false);
    }

    /**
     * Reports the stop with the accumulated watch time and last position, then resets both so the
     * next play counts from zero.
     */
    private void stopPlaybackStats(int code) {
        if (!statsStarted) {
            return;
        }
        statsStarted = false;
        VideoStats.reportVideoStop(article, code, watchDuration, lastPosition, false);

        // 上报本次观看时长
        ArticleReporter.InstanceHolder.getInstance().reportAutoDuration(article, watchDuration, true);
        watchDuration = 0;
        lastPosition = 0;
    }
}
