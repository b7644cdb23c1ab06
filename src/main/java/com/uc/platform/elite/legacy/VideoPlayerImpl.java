/*
 * Implements VideoPlayer on top of the VideoView widget. Each control call is forwarded to
 * videoView only when it is non-null, and every listener setter stores the caller's listener in a
 * field. The setters for prepared, error, extra-info, info, buffering and completion also register
 * a private adapter with the view. That adapter reads the field at event time and turns the view's
 * MediaPlayer-based callbacks into the narrower VideoPlayer ones. The extra-info adapter also
 * records url, pageUrl and viewType from events. It turns two event codes into "enter" and
 * "onDestroy" messages for the shared static LittleWinListener, which tracks per-session enter,
 * fullscreen and exit flags.
 */
package com.uc.platform.elite.legacy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.widget.VideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class VideoPlayerImpl implements VideoPlayer {


    /**
     * Called by destroy() only after a view was stopped and destroyed.
     */
    private DestroyListener destroyListener;
    /**
     * Set from extra-info event 1011 when its payload is a Uri, and copied into the lifetime
     * messages this player sends.
     */
    String url;
    /**
     * Set from extra-info event 1014 when its payload is a String, and copied into the lifetime
     * messages this player sends.
     */
    String pageUrl;
    private ControlListener controlListener;

    /**
     * The adapters below read these fields on every event rather than capturing them. Calling a
     * setter again therefore swaps the target at once, and a null listener just silences
     * forwarding.
     */
    InfoListener infoListener;
    BufferingListener bufferingListener;
    CompletionListener completionListener;
    PreparedListener preparedListener;
    PlaybackListener playbackListener;
    StateListener stateListener;
    PlayStateListener playStateListener;
    MapInfoListener mapInfoListener;
    ErrorListener errorListener;
    PlayerListener playerListener;
    ExtraInfoListener extraInfoListener;

    private DetachListener detachListener;

    /**
     * Starts as UNKNOWN and is changed only by extra-info event 1010.
     */
    VideoViewType viewType = VideoViewType.UNKNOWN;
    /**
     * Created in the constructor. The forwarding methods check it for null, but the listener
     * setters call it without a check, so they rely on it being set.
     */
    VideoView videoView;

    /**
     * Shared by all instances: the first constructor call creates it and registers it with
     * VideoView's static hook, and later instances reuse it. The extra-info adapter also calls it
     * directly.
     */
    static LittleWinListener sLifetimeListener;
    /**
     * Sent as a decimal string in lifetime messages; LittleWinListener compares it with a
     * session's mediaPlayerId to decide which session an enter or onDestroy message belongs to.
     */
    int mediaPlayerId = 0;
    TrackListener trackListener;

    WindowListener windowListener;


    /**
     * Builds the view with FIT's ordinal (0) as the scale mode and a true flag. It then installs
     * the shared lifetime listener if none exists yet, and sets two int-keyed options to "true".
     */
    public VideoPlayerImpl(Context context, int mediaPlayerId) {

        videoView = new VideoView(context, VideoScaleMode.FIT.ordinal(),true);

        // This static check lets later instances reuse the listener instead of registering another
        // one with VideoView.
        if (sLifetimeListener == null) {
            sLifetimeListener = new LittleWinListener();
            VideoView.setOnLittleWinLifetimeListener(sLifetimeListener);
        }

        // These use the view's int-keyed setOption overload, unlike the String-keyed setOption
        // method below.
        videoView.setOption(3011, "true");
        videoView.setOption(3012, "true");
    }


    @Override
    public void start() {
        // This and the following playback methods act only when videoView is non-null. Without a
        // view they do nothing or return 0 or false.
        if (null != videoView) {
            videoView.start();
        }
    }

    @Override
    public void pause() {
        if (null != videoView) {
            videoView.pause();
        }
    }

    @Override
    public int getDuration() {
        if (null != videoView) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (null != videoView) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (null != videoView) {
            videoView.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        if (null != videoView) {
            return videoView.isPlaying();
        }
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        if (null != videoView) {
            return videoView.canSeekBackward();
        }
        return false;
    }

    @Override
    public boolean canSeekForward() {
        if (null != videoView) {
            return videoView.canSeekForward();
        }
        return false;
    }

    @Override
    public void setVideoURI(String url, Map<String, String> headers) {
        // The url field is not set here; it is filled later from extra-info event 1011.
        if (null != videoView) {
            Uri uri = Uri.parse(url);
            videoView.setVideoURI(uri, headers);
        }
    }

    /**
     * Stops playback, destroys the view, then calls onDestroy only if a view existed. videoView
     * keeps its reference afterwards, so a second call stops and destroys the same view again and
     * reports again.
     */
    @Override
    public void destroy() {
        boolean shouldReport = false;
        if (videoView != null) {
            if (videoView != null) {
                videoView.stopPlayback();
            }
            videoView.destroy();
            shouldReport = true;
        }
        if (shouldReport && destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    /**
     * Returns the view created in the constructor, so callers can place it in a layout.
     */
    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void setControlListener(ControlListener listener) {
        this.controlListener = listener;
    }

    @Override
    public void setPreparedListener(PreparedListener listener) {
        // This setter and the next five store the listener and register the matching adapter with
        // the view. The view holds the adapter, not the caller's object.
        this.preparedListener = listener;
        videoView.setOnPreparedListener(preparedCallback);
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
        videoView.setOnErrorListener(errorCallback);
    }

    @Override
    public void setExtraInfoListener(ExtraInfoListener listener) {
        this.extraInfoListener = listener;
        videoView.setOnExtraInfoListener(extraInfoCallback);
    }

    @Override
    public void setInfoListener(InfoListener listener) {
        this.infoListener = listener;
        videoView.setOnInfoListener(infoCallback);
    }

    @Override
    public void setBufferingListener(BufferingListener listener) {
        this.bufferingListener = listener;
        videoView.setOnBufferingUpdateListener(bufferingCallback);
    }

    @Override
    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
        videoView.setOnCompletionListener(completionCallback);
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        // Only stores the listener. onStart and onPause come from the extra-info adapter, so they
        // arrive only after setExtraInfoListener has registered it.
        this.playbackListener = listener;
    }

    @Override
    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void setDetachListener(DetachListener listener) {
        this.detachListener = listener;
    }

    @Override
    public void setDestroyListener(DestroyListener listener) {
        // Read by destroy().
        this.destroyListener = listener;
    }

    @Override
    public void setMapInfoListener(MapInfoListener listener) {
        // onMapInfo is delivered by the extra-info adapter for event 1012, so it also depends on
        // setExtraInfoListener having been called.
        this.mapInfoListener = listener;
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setTrackListener(TrackListener listener) {
        this.trackListener = listener;
    }

    @Override
    public boolean setOption(String name, String value) {
        if (null != videoView) {
            return videoView.setOption(name, value);
        }
        return false;
    }

    /**
     * Receives lifetime messages from VideoView and from the extra-info adapter. It updates the
     * first session in sessions that the message applies to.
     */
    static final class LittleWinListener implements VideoView.OnLittleWinLifetimeListener {
        /**
         * Iterated in HashMap order, which decides which session handles a message, because every
         * state-changing branch below breaks out of the loop.
         */
        private Map<Integer, LittleWinSession> sessions = new HashMap<>();

        @Override
        public void onMessage(Object message) {
            // message is a map with the keys state, url, pageUrl and mediaPlayerId
            if (message instanceof Map) {
                // Messages that are not a Map are ignored.
                Map params = (Map) message;
                // Each value is cast to String. The adapter's own maps hold only String or null
                // values, since url and pageUrl may still be null.
                String state = (String) params.get("state");
                String url = (String) params.get("url");
                String pageUrl = (String) params.get("pageUrl");
                String mediaPlayerId = (String) params.get("mediaPlayerId");

                // A message changes at most one session. Only the enter and onDestroy branches
                // compare ids; the other branches act on whichever entered session comes first.
                for (LittleWinSession session : sessions.values()) {
                    if (session == null) {
                        // do nothing
                    } else if (TextUtils.equals(mediaPlayerId, String.valueOf(session.mediaPlayerId))
                            && "enter".equals(state) && !session.entered) {
                        // An enter whose id matches a session not yet entered starts that session.
                        // An enter for an already entered session falls through to the checks
                        // further down.
                        session.entered = true;
                        session.onEnter(pageUrl, url);
                        break;
                    } else if (session.entered) {
                        // Snapshots whether any player in the session has media player clients
                        // right now, marks fullscreen active, and sets exitPending so the next
                        // exit is taken as part of the fullscreen switch.
                        if ("fullscreen".equals(state)) {
                            session.wasFullscreen = session.hasMediaPlayerClients();
                            session.fullscreenActive = true;
                            session.exitPending = true;
                            session.onFullscreen(pageUrl, url);
                            break;
                        } else if ("exit".equals(state) && session.exitPending) {
                            // Consumes the one exit that follows a fullscreen message. A later
                            // exit while fullscreenActive is still true matches no branch, so the
                            // session stays entered.
                            session.exitPending = false;
                            break;
                        } else if ("onDestroy".equals(state) && TextUtils.equals(mediaPlayerId, String.valueOf(session.mediaPlayerId))) {
                            // Ends the session only in fullscreen when isSingleClient holds,
                            // reporting return from fullscreen and then exit in that order.
                            // Otherwise nothing breaks and the loop tries the next session.
                            if (session.fullscreenActive && session.isSingleClient()) {
                                session.wasFullscreen = false;
                                session.fullscreenActive = false;
                                session.onReturnFromFullscreen(pageUrl, url);
                                session.entered = false;
                                session.onExit(pageUrl, url);
                                break;
                            }
                        } else if ("enter".equals(state) && session.fullscreenActive && !session.isSingleClient()) {
                            // An enter for an entered, fullscreen session where isSingleClient is
                            // false leaves fullscreen and reports the return, but keeps the
                            // session entered. For example, two clients on one player give
                            // maxCount 2.
                            session.fullscreenActive = false;
                            session.onReturnFromFullscreen(pageUrl, url);
                            break;
                        } else if ("exit".equals(state) && !session.fullscreenActive) {
                            // A plain exit outside fullscreen ends the session.
                            session.entered = false;
                            session.onExit(pageUrl, url);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Flags for one session. entered gates all later states. fullscreenActive and exitPending
         * are both set by a fullscreen message. wasFullscreen stores hasMediaPlayerClients at that
         * moment and is required by isSingleClient.
         */
        final class LittleWinSession {
            /**
             * A WeakHashMap holds its keys weakly and its values strongly; the loops below still
             * skip null values.
             */
            private WeakHashMap<Integer, VideoPlayerImpl> players;
            int mediaPlayerId;
            boolean entered;
            boolean wasFullscreen;
            boolean fullscreenActive;
            boolean exitPending;

            /**
             * Stops at the first player whose view reports more than zero clients. An empty map
             * gives false.
             */
            final boolean hasMediaPlayerClients() {
                boolean has = false;
                for (VideoPlayerImpl videoCore : players.values()) {
                    if (videoCore != null && videoCore.videoView.getMediaView().getMediaPlayerClientCount() > 0) {
                        has = true;
                        break;
                    }
                }

                return has;
            }

            /**
             * Takes the largest positive client count across players. For example, counts 0, 1 and
             * 1 give 1, which returns true if wasFullscreen is set; counts 1 and 2 give 2 and
             * return false. An empty map gives 0 and false.
             */
            final boolean isSingleClient() {
                int maxCount = 0;
                for (VideoPlayerImpl videoCore : players.values()) {
                    if (videoCore != null) {
                        int count = videoCore.videoView.getMediaView().getMediaPlayerClientCount();
                        if (count > 0) {
                            if (count > maxCount) {
                                maxCount = count;
                            }
                        }
                    }
                }

                return maxCount == 1 && wasFullscreen;
            }

            final void onEnter(String pageUrl, String videoUrl) {
                for (VideoPlayerImpl videoCore : players.values()) {
                    if (videoCore != null) {
                        // WindowListener declares no callbacks
                    }
                }
            }

            final void onExit(String pageUrl, String videoUrl) {
                for (VideoPlayerImpl videoCore : players.values()) {
                    if (videoCore != null) {
                        // WindowListener declares no callbacks
                    }
                }
            }

            final void onFullscreen(String pageUrl, String videoUrl) {
                for (VideoPlayerImpl videoCore : players.values()) {
                    if (videoCore != null) {
                        // WindowListener declares no callbacks
                    }
                }
            }

            final void onReturnFromFullscreen(String pageUrl, String videoUrl) {
                for (VideoPlayerImpl videoCore : players.values()) {
                    if (videoCore != null) {
                        // WindowListener declares no callbacks
                    }
                }
            }
        }
    }

    /**
     * Dispatches on what: some codes update this player's fields, some forward to the playback or
     * map-info listeners, and two build lifetime messages. Codes not tested here are ignored.
     */
    private VideoView.OnExtraInfoListener extraInfoCallback = new VideoView.OnExtraInfoListener() {
        @Override
        public void onExtraInfo(MediaPlayer mediaPlayer, int what, int extra, Object extraInfo) {
            // Resets viewType to UNKNOWN before matching, so a string other than the two checked
            // values leaves it UNKNOWN rather than keeping the old value.
            if (what == 1010) {
                if (extraInfo instanceof String) {
                    viewType = VideoViewType.UNKNOWN;
                    String type = (String) extraInfo;
                    if ("APOLLO".equals(type)) {
                        viewType = VideoViewType.APOLLO;
                    } else if ("SYSTEM".equals(type)) {
                        viewType = VideoViewType.SYSTEM;
                    }
                }
            } else if (what == 1013) {
                // nothing to do for this event
            } else if (what == 1014) {
                // Payloads that are not Strings leave pageUrl as it was.
                if (extraInfo instanceof String) {
                    pageUrl = (String) extraInfo;
                }
            } else if (what == 1011) {
                // Keeps the Uri as its full string form.
                if (extraInfo instanceof Uri) {
                    url = ((Uri) extraInfo).toString();
                }
            } else if (what == 1003) {
                // 1003 maps to onStart and 1004 to onPause.
                if (playbackListener != null) {
                    playbackListener.onStart();
                }
            } else if (what == 1004) {
                if (playbackListener != null) {
                    playbackListener.onPause();
                }
            } else if (what == 1007) {
                if (stateListener != null && extraInfo instanceof Boolean) {
                    ((Boolean) extraInfo).booleanValue();
                }
            } else if (what == 1012) {
                // Only Map payloads are forwarded; anything else is dropped.
                if (mapInfoListener != null) {
                    if (extraInfo instanceof Map) {
                        mapInfoListener.onMapInfo((Map) extraInfo);
                    }
                }
            } else if (what == 1001) {
                // PlayStateListener declares no callbacks
                if (playStateListener != null) {
                    if (1 == extra) {
                    } else if (extra == 0) {
                    }
                }
            } else if (what == 1016) {
                // Sends an onDestroy message carrying this player's id and the last recorded url
                // and pageUrl. Either may be null if events 1011 or 1014 never arrived. The call
                // runs synchronously on the shared listener.
                LittleWinListener littleWinListener = sLifetimeListener;
                int id = mediaPlayerId;
                String pageUrl = VideoPlayerImpl.this.pageUrl;
                String url = VideoPlayerImpl.this.url;
                Map<String, String> map = new HashMap<>();
                map.put("state", "onDestroy");
                map.put("url", url);
                map.put("pageUrl", pageUrl);
                map.put("mediaPlayerId", String.valueOf(id));
                littleWinListener.onMessage(map);

            } else if (what == 1002) {
                // Same message with state enter. The listener's first branch starts an unentered
                // session whose mediaPlayerId equals this id.
                LittleWinListener littleWinListener = sLifetimeListener;
                int id = mediaPlayerId;
                String pageUrl = VideoPlayerImpl.this.pageUrl;
                String url = VideoPlayerImpl.this.url;
                Map<String, String> map = new HashMap<>();
                map.put("state", "enter");
                map.put("url", url);
                map.put("pageUrl", pageUrl);
                map.put("mediaPlayerId", String.valueOf(id));
                littleWinListener.onMessage(map);
            } else if (what == 1017) {
                if (extraInfo instanceof Map) {
                    Map info = (Map) extraInfo;
                    info.get("lang");
                    info.get("label");
                    info.get("url");
                }
            }
        }
    };

    /**
     * Passes percent through unchanged and drops the MediaPlayer argument.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingCallback = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (bufferingListener != null)
                bufferingListener.onBufferingUpdate(percent);
        }
    };

    private MediaPlayer.OnCompletionListener completionCallback = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null)
                completionListener.onCompletion();
        }
    };

    /**
     * Returns false to the view when no ErrorListener is set; otherwise returns the listener's
     * result.
     */
    private MediaPlayer.OnErrorListener errorCallback = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (errorListener != null)
                return errorListener.onError(what, extra);
            return false;
        }
    };

    /**
     * Forwards only what and var. wallTime, timeString and the extra map are dropped, and the
     * result is false when no InfoListener is set.
     */
    private VideoView.OnInfoListener infoCallback = new VideoView.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int var, long wallTime, String timeString, HashMap<String, String> extra) {
            if (infoListener != null)
                return infoListener.onInfo(what, var);
            return false;
        }
    };

    /**
     * Ignores the width and height arguments and asks mp instead, falling back to 0 and 0 when mp
     * is null. videoLength is not passed on.
     */
    private MediaPlayer.OnPreparedListener preparedCallback = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp, int videoWidth, int videoHeight, int videoLength) {
            if (preparedListener != null) {
                int width = 0;
                int height = 0;
                if (mp != null) {
                    width = mp.getVideoWidth();
                    height = mp.getVideoHeight();
                }
                preparedListener.onPrepared(width, height);
            }
        }
    };
}
