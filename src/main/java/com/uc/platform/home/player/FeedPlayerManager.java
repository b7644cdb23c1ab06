/*
 * Keeps at most one FeedPlayer for a list of feed cards. setPlayData either resumes the current
 * player, if its card is still in the new list, or starts from the first card. startPlay releases
 * the old player before creating one for the chosen index. onCompletion moves playback to the next
 * card until the last one. reset releases the player and clears the list and index.
 */
package com.uc.platform.home.player;

import android.app.Activity;
import android.text.TextUtils;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.elite.player.PlaySpeed;

import java.util.ArrayList;
import java.util.List;

public final class FeedPlayerManager implements FeedPlayerBase.PlayerListener {
    private final Activity mActivity;
    /**
     * -1 means no card is playing; getItem returns null for it.
     */
    private int playingIndex = -1;
    private List<FeedPlayerData> mList = new ArrayList<>();

    public FeedPlayerManager(Activity activity) {
        mActivity = activity;
    }

    public final void reset() {
        PlatformLog.i("FeedPlayerManager", "reset");
        releasePlayer();
        mList.clear();
        playingIndex = -1;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public FeedPlayer player;

    private void startPlay(int index) {
        FeedPlayerData data = getItem(index);
        if (data == null) {
            return;
        }

        String videoUrl = data.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        // The old player is released before a new one is created, so only one instance exists at a
        // time.
        releasePlayer();
        player = new FeedPlayer(mActivity, data.container, data);
        player.listener = this;
        player.setLooping(true);
        player.setSpeed(PlaySpeed.X100);
        // Playback begins only after the resolved stream arrives in FeedPlayerBase.onResolved.
        player.startResolve();
        PlatformLog.i("FeedPlayerManager", "startPlay: " + data);
    }

    public void setPlayData(List<FeedPlayerData> playData) {
        boolean inList = false;
        int index = -1;
        for (int i = 0; i < playData.size(); i++) {
            // compare a playing data with the sets
            FeedPlayerData a = getItem(playingIndex);
            FeedPlayerData b = playData.get(i);

            // A match needs the same list position, the same video URL and the very same container
            // object.
            if (a != null && a.position == b.position
                    && TextUtils.equals(a.getVideoUrl(), b.getVideoUrl()) && a.container == b.container) {
                inList = true;
                index = i;
                break;
            }
        }
        mList = playData;
        if (inList) {
            playingIndex = index;
            if (player != null) {
                player.resumeView();
                player.setLooping(true);
                player.setSpeed(PlaySpeed.X100);
                player.refreshDanmakuSwitch();

                // A player left paused stays paused, and any other player is told to play.
                if (!player.isPaused()) {
                    player.play();
                }
                PlatformLog.i("FeedPlayerManager", "resumePlay: " + player.data);
            }
        } else {
            // Without a match playback restarts at index 0; with an empty list startPlay finds no
            // item and returns before releasing the existing player.
            playingIndex = 0;
            startPlay(playingIndex);
        }
        PlatformLog.i("FeedPlayerManager", "setPlayData: playingDataInList=" + inList + " mPlayingIndex=" + playingIndex + " mList=" + mList);
    }

    private FeedPlayerData getItem(int index) {
        if (index >= 0 && index < mList.size()) {
            return mList.get(index);
        }
        return null;
    }

    @Override
    public void onPrepared(int width, int height) {

    }

    @Override
    public void onCompletion() {
        // Completion advances one card unless the playing index is already the last one.
        if (playingIndex >= 0 && playingIndex < mList.size() - 1) {
            releasePlayer();
            playingIndex++;
            startPlay(playingIndex);
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {

    }
}
