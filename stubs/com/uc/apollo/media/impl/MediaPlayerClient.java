// Stand-in for the Apollo SDK's player client (com.uc.apollo.media.impl.MediaPlayerClient; Apollo media SDK, not
// served): one view's handle on the shared player of a video element. attach joins the MediaPlayerHolder of its DOM
// id through MediaPlayerRegistry (the first client makes the holder and, through MediaPlayerFactory, its backend);
// the calls go to that holder and its backend, and the holder's callbacks come back to the on* methods, which the
// client's owner (the SDK's MediaPlayer) overrides. Client id 1 is the little window's; other clients count from 2.
package com.uc.apollo.media.impl;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.Apollo.ApolloMetaData;
import com.MelvaLor.Apollo.ApolloPlayAction;
import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.subtitle.SubtitleListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaPlayerClient {
    public static final int LITTLE_WINDOW_ID = 1;
    private static int sNextID = LITTLE_WINDOW_ID + 1;

    private final int mID;
    private int mDomID;
    private Uri mRequestUri;
    private MediaPlayerHolder mHolder;

    public MediaPlayerClient(int domID) {
        this(nextID(), domID);
    }

    protected MediaPlayerClient(int id, int domID) {
        mID = id;
        mDomID = domID;
    }

    private static synchronized int nextID() {
        return sNextID++;
    }

    public final int getID() {
        return mID;
    }

    public final int getDomID() {
        return mDomID;
    }

    /** Joins the holder of this client's DOM id (made with its backend when it is the first client). */
    public final MediaPlayerHolder attach(Uri uri, boolean muted) {
        if (mHolder == null) {
            mRequestUri = uri;
            mHolder = MediaPlayerRegistry.attachClient(this, uri, muted, mDomID);
        }
        return mHolder;
    }

    /** Leaves the holder; the last client to leave ends its backend. */
    public final void detach() {
        if (mHolder != null) {
            MediaPlayerHolder holder = mHolder;
            mHolder = null;
            MediaPlayerRegistry.detachClient(this, holder);
        }
    }

    public final MediaPlayerHolder getHolder() {
        return mHolder;
    }

    private MediaPlayerBackend player() {
        return mHolder != null ? mHolder.mPlayer : null;
    }

    public final void setDataSource(Context context, DataSource dataSource) throws IOException {
        MediaPlayerBackend player = player();
        if (player == null) {
            throw new IllegalStateException("the client has no player");
        }
        player.setDataSource(context, dataSource);
    }

    public final void prepareAsync() {
        if (mHolder != null && mHolder.mPlayer != null) {
            mHolder.prepareInternal();
        }
    }

    public final void start() {
        if (mHolder != null) {
            mHolder.startPlayback(this);
        }
    }

    public final void pause() {
        if (mHolder != null) {
            mHolder.pausePlayback();
        }
    }

    public final void stop() {
        MediaPlayerBackend player = player();
        if (player != null) {
            player.stop();
        }
    }

    public final void seekTo(int msec) {
        if (mHolder != null && mHolder.mPlayer != null) {
            mHolder.seekTo(this, msec);
        }
    }

    public final void reset() {
        if (mHolder != null) {
            mHolder.reset(this);
        }
    }

    public final boolean isPlaying() {
        return mHolder != null && mHolder.isPlaying();
    }

    public final int getDuration() {
        return mHolder != null ? mHolder.getDuration() : 0;
    }

    public final int getCurrentPosition() {
        MediaPlayerBackend player = player();
        return player != null ? player.getCurrentPosition() : 0;
    }

    public final int getVideoWidth() {
        return mHolder != null ? mHolder.getVideoWidth() : 0;
    }

    public final int getVideoHeight() {
        return mHolder != null ? mHolder.getVideoHeight() : 0;
    }

    /** The surface this client shows the video on. */
    public final void setSurface(Surface surface) {
        MediaPlayerBackend player = player();
        if (player != null) {
            player.setSurface(mID, surface);
        }
    }

    public final void setVolume(float left, float right) {
        MediaPlayerBackend player = player();
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public final void setLooping(boolean looping) {
        MediaPlayerBackend player = player();
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public final boolean setOption(String key, String value) {
        return mHolder != null && mHolder.setOption(key, value);
    }

    public final String getOption(String key) {
        MediaPlayerBackend player = player();
        return player != null ? player.getOption(key) : null;
    }

    public final <In, Out> boolean setApolloAction(ApolloPlayAction<In, Out> action) {
        return mHolder != null && mHolder.setApolloAction(action);
    }

    public final void setSubtitleListener(SubtitleListener listener) {
        if (mHolder != null) {
            mHolder.setSubtitleListener(listener);
        }
    }

    public final ApolloMetaData getApolloMetaData() {
        MediaPlayerBackend player = player();
        return player != null ? player.getApolloMetaData() : null;
    }

    /** The holder's player now plays another URI (another client asked for it). */
    public final void changeRequestUri(Uri uri) {
        mRequestUri = uri;
    }

    public final Uri getRequestUri() {
        return mRequestUri;
    }

    public final void changeDomID(int domID) {
        mDomID = domID;
    }

    /** This client's surface becomes the one the player draws on. */
    public final void setFront() {
        MediaPlayerBackend player = player();
        if (player != null) {
            player.setActiveClient(mID);
        }
    }

    /** How many other clients share the player. */
    public void onBuddyCountHadChanged(int count) {
    }

    /** The little window's client joined (true) or left (false) this player. */
    public void onHadAttachedToLittleWindow(boolean attached) {
    }

    /** The little window closes whatever plays in it: its client leaves every holder. */
    public static void exitLittleWinAnyway() {
        List<MediaPlayerClient> windowClients = new ArrayList<>();
        for (int i = 0; i < MediaPlayerRegistry.getHolders().size(); i++) {
            MediaPlayerClient client = MediaPlayerRegistry.getHolders().valueAt(i).mClients.get(LITTLE_WINDOW_ID);
            if (client != null) {
                windowClients.add(client);
            }
        }
        for (MediaPlayerClient client : windowClients) {
            client.detach();
        }
    }

    /** The controller of the view that shows this client, which takes start, pause and seek requests first. */
    public MediaPlayerController getControllerInClient() {
        return null;
    }

    public void onPrepareBegin() {
    }

    public void onPrepared(int duration, int width, int height) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onDurationChanged(int duration) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onReset() {
    }

    public void onRelease() {
    }

    public void onSeekTo(int position) {
    }

    public void onSeekComplete() {
    }

    public void onCompletion() {
    }

    public void onError(int what, int extra) {
    }

    /** A message of the player (54: buffering percent, 71: player type, 82: window state, ...). */
    public void onMessage(int what, int arg, Object obj) {
    }

    /** Extended info of the player (the platform player's info codes, 3: first frame shown). */
    public void onInfo(int what, int extra, long time, String info, HashMap<String, String> data) {
    }
}
