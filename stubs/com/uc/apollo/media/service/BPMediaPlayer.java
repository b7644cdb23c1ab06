// Stand-in for the Apollo SDK's service player proxy (com.uc.apollo.media.service.BPMediaPlayer; Apollo media SDK,
// not served): the backend (type 4) of a player that runs in the remote player service (Apollo's native core in
// its own process, a host). It keeps the service it is attached to and the state machine of the public calls, and
// hands the service's reports (routed by BpMediaPlayerService onto the main looper) to its listeners; the kind of
// player the service plays with comes in message 71.
package com.uc.apollo.media.service;

import android.net.Uri;

import com.uc.apollo.media.PlayerTypes;
import com.uc.apollo.media.impl.BaseMediaPlayer;

import java.util.HashMap;

public class BPMediaPlayer extends BaseMediaPlayer {
    private MediaSourceService mService;
    private int mSourceType;

    BPMediaPlayer(Uri uri, int domID) {
        super(domID, PlayerTypes.SERVICE, "MediaPlayerService");
    }

    @Override
    public int getType() {
        return PlayerTypes.SERVICE;
    }

    /** The player the service made plays with this type; 0 until the service told it. */
    @Override
    public int getSourceType() {
        return mSourceType;
    }

    void attachService(MediaSourceService service) {
        mService = service;
    }

    @Override
    public void release() {
        super.release();
        mService = null;
        BpMediaPlayerService.releasePlayer(this);
    }

    void onPrepared(int duration, int width, int height) {
        mListener.onInfo(mID, duration, width, height);
    }

    void onVideoSizeChanged(int width, int height) {
        mListener.onBufferingUpdate(mID, width, height);
    }

    void onDurationChanged(int duration) {
        mListener.onDurationChanged(mID, duration);
    }

    void onSeekComplete() {
        mListener.onSeekComplete(mID);
    }

    void onCompletion() {
        mListener.onCompletion(mID);
    }

    void onError(int what, int extra) {
        mListener.onSurfaceEvent(mID, what, extra);
    }

    void onMessage(int what, int arg, Object obj) {
        if (what == 71) {
            mSourceType = arg;
        }
        mListener.onEvent(mID, what, arg, obj);
    }

    void onInfo(int what, int extra, long time, String info, HashMap<String, String> data) {
        mListener.onEventWithData(mID, what, extra, time, info, data);
    }

    void onStatisticUpdate(int key, HashMap<String, String> data) {
        mListener.onStatisticUpdate(mID, key, data);
    }
}
