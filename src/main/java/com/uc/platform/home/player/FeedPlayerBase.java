/*
 * Drives one shared player instance for a feed item. The constructor takes a player from
 * PlayerCache and setupPlayer attaches its layers, containers and this object as listener.
 * startResolve asks VpsResolver for a stream at HIGH resolution, and onResolved sets the URI,
 * plays and reports the outcome. resumeView re-runs setup when the cached player has moved to
 * another activity. Player events reach onEvent and are forwarded to an optional PlayerListener,
 * while onDetach and onAttach are hooks for subclasses.
 */
package com.uc.platform.home.player;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.uc.platform.elite.player.ContainerMode;
import com.uc.platform.elite.player.IActionClickListener;
import com.uc.platform.elite.player.LayerType;
import com.uc.platform.elite.player.PlaySpeed;
import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.PlayerListener;
import com.uc.platform.elite.player.impl.PlayerCache;
import com.uc.platform.elite.player.impl.layer.FinishLayer;
import com.uc.platform.elite.util.BundleUtils;
import com.uc.platform.elite.util.UriResolveNotifier;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.vps.VpsResolution;
import com.uc.platform.vps.VpsResult;
import com.uc.platform.vps.resolver.VpsResolver;

import java.util.Map;

public class FeedPlayerBase implements IActionClickListener, PlayerListener {
    protected PlayerApi player;

    protected CoverLayer coverLayer;

    private final Activity mActivity;

    private SimplePlayerData playerData;

    private final ViewGroup container;

    private String mCoverUrl;

    /**
     * The same fixed resolution is used both to request the stream and to read it back from the
     * result.
     */
    private final VpsResolution resolution = VpsResolution.HIGH;
    private String originUrl;

    /**
     * Optional receiver of prepare, completion and play-state callbacks; every call is skipped
     * while it is null.
     */
    public PlayerListener listener;

    public FeedPlayerBase(final Activity activity,
                          final ViewGroup container,
                          final String videoUrl,
                          final String umsId,
                          final String originUrl,
                          final String coverUrl) {
        playerData = new SimplePlayerData(videoUrl, umsId);
        this.originUrl = originUrl;
        mCoverUrl = null;
        mActivity = activity;
        this.container = container;
        // The player comes from PlayerCache for this config, so it may be an instance already used
        // elsewhere; setupPlayer rebinds it to this activity and container.
        this.player = PlayerCache.SingletonHolder.getInstance().getOrCreatePlayer(activity, playerData);
        setupPlayer();
    }

    private void setupPlayer() {
        if (player == null) {
            return;
        }

        player.setActivity(mActivity);
        player.addLayers();
        player.addLayers(LayerType.bottom, LayerType.finish, LayerType.network_tips);
        // The cover layer is created once per object, so repeated setupPlayer calls from
        // resumeView reuse it.
        if (coverLayer == null) {
            coverLayer = new CoverLayer(player);
            if (!TextUtils.isEmpty(mCoverUrl)) coverLayer.setCoverUrl(mCoverUrl);
        }
        player.setLayer(coverLayer);
        player.setEmbedContainer(container);
        // The player runs only in embedded mode inside the feed container, with no fullscreen
        // container.
        player.setFullscreenContainer(null);
        player.setContainerMode(ContainerMode.embed);
        player.updateViewParent();
        // Registering this object routes player events into onEvent, where subclasses extend them.
        player.addListener(this);
        ((FinishLayer) player.getLayer(LayerType.finish)).setShowControls(false);
        ((FinishLayer) player.getLayer(LayerType.finish)).setBackAction(null);
        ((FinishLayer) player.getLayer(LayerType.finish)).setMoreAction(null);
        ((FinishLayer) player.getLayer(LayerType.finish)).retryListener = this;
        ((FinishLayer) player.getLayer(LayerType.finish)).setOriginLinkAction(!TextUtils.isEmpty(originUrl), this);
    }

    private void resolveVideo() {
        if (player == null || player.isReleased()) {
            return;
        }

        if (playerData != null && !TextUtils.isEmpty(playerData.pageUrl)) {
            // Resolution is asynchronous and ends in onResolved; with no page URL nothing is
            // requested and no resolve result is reported.
            VpsResolver.getInstance().resolve(playerData.pageUrl, null, resolution, this::onResolved);
        }
    }

    private void onResolved(boolean success, VpsResult result) {
        // Once release() has nulled the player, a late resolve result is dropped.
        if (player == null || player.isReleased()) {
            return;
        }

        String videoUrl = null;
        Map<String, String> headers = null;

        // A result without a stream at the requested resolution counts as no URL.
        boolean hasResult = result != null && result.getStream(resolution) != null;
        if (hasResult) {
            videoUrl = result.getStream(resolution).url;
            headers = result.getStream(resolution).header;
        }

        // Only a non-empty stream URL counts as resolved.
        boolean resolved = !TextUtils.isEmpty(videoUrl);

        if (resolved) {
            player.setVideoURI(videoUrl, headers);
            player.play();
        }

        // Both success and failure are reported to the player, which layers such as CoverLayer
        // read as a resolve result.
        UriResolveNotifier.notifyUriResolved(player, resolved);
    }

    public final void startResolve() {
        resolveVideo();
    }

    public final void resumeView() {
        if (player == null) {
            return;
        }
        // A different activity means the cached player was rebound elsewhere, so the layers,
        // containers and listener are set up again.
        if (player.getActivity() != mActivity) {
            setupPlayer();
            // onDetach runs before any onAttach, so subclasses can mark that playback state must
            // be rebuilt.
            onDetach();

            // An unprepared player is resolved again instead of resumed, and onAttach is not
            // called on this path.
            if (!player.isPrepared()) {
                resolveVideo();
                return;
            }

            player.restorePosition();
            // trigger onAttach manually
            onAttach();
        } else {
            // With the same activity, only the view is moved back under its parent.
            player.updateViewParent();
        }
    }

    public void onDetach() {

    }

    public void onAttach() {

    }

    public final boolean isPrepared() {
        return player.isPrepared();
    }

    public final boolean isPlaying() {
        // An unprepared player always reports not playing.
        if (player.isPrepared()) {
            return player.isPlaying();
        }
        return false;
    }

    public final void pause() {
        player.pause();
    }

    public final boolean isPaused() {
        return player.isPaused();
    }

    public final void play() {
        player.play();
    }

    public final boolean isReleased() {
        // Only release() nulls the player, so this reads true exactly after release.
        return player == null;
    }

    public void release() {
        // The video view is released before the player, and all references are dropped so later
        // resolve callbacks are ignored.
        player.releaseVideoView();
        player.release();
        player = null;
        playerData = null;
        coverLayer = null;
    }

    public final void setLooping(boolean looping) {
        player.setLooping(true);
    }

    public final void setSpeed(PlaySpeed speed) {
        player.setPlaySpeed(speed);
    }

    @Override
    public final void onActionClick(ActionType actionType) {
        switch (actionType) {
            case retry:
                // Retry from the finish layer runs the whole resolve step again.
                resolveVideo();
                break;
            case originLink:
                // The origin link opens only when the web container service is available and an
                // origin URL is set.
                IWebContainerService service = ServiceLocator.getInstance().getService(IWebContainerService.class);
                if (service != null && !TextUtils.isEmpty(originUrl)) {
                    service.openUrl(originUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        // prepared
        if (eventCode == 7) {
            // Missing size entries default to 0.
            int width = BundleUtils.getInt(bundle, "video_width", 0);
            int height = BundleUtils.getInt(bundle, "video_height", 0);
            if (listener != null) listener.onPrepared(width, height);
            return;
        }
        // completion
        if (eventCode == 3) {
            if (listener != null) listener.onCompletion();
            return;
        }
        // started or resumed
        if (eventCode == 6) {
            if (listener != null) listener.onPlayStateChanged(true);
            return;
        }
        // paused
        if (eventCode == 5) {
            if (listener != null) listener.onPlayStateChanged(false);
        }
    }

    /**
     * Callbacks that FeedPlayerManager uses to chain playback.
     */
    public interface PlayerListener {
        void onPrepared(int width, int height);
        void onCompletion();
        void onPlayStateChanged(boolean playing);
    }
}
