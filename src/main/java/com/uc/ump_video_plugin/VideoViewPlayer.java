/*
 * Wraps a VideoView and adapts it to the VideoPlayerApi contract: playback calls go to the view
 * when one exists, and otherwise results fall back to 0 or null. Each listener setter stores the
 * caller's listener in a field, and six of them also register one of the private callback objects
 * on the view. Those callbacks read the stored field at event time and turn the view's richer
 * signatures into the simpler listener calls. The extra-info callback also records which view type
 * is reported, which getVideoViewType returns later. When a view exists, destroy stops playback,
 * destroys the view and only then notifies the destroy listener.
 */
package com.uc.ump_video_plugin;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Video player backed by an Apollo {@link VideoView}; forwards the view's callbacks
 * to the listeners registered through {@link VideoPlayerApi}.
 */
public class VideoViewPlayer implements VideoPlayerApi {
    private VideoView videoView;
    /**
     * Starts as UNKNOWN and changes only when the extra-info callback gets event 1010 with a
     * String payload. That callback is registered only by setOnPreparedListener, so until then
     * this stays UNKNOWN.
     */
    private VideoExportConst.VideoViewType viewType = VideoExportConst.VideoViewType.UNKNOWN;
    /**
     * The listener fields are written by the setters and read by the callbacks on each event, so a
     * listener replaced later is used from the next event on without registering again.
     */
    private GenericListener genericListener;
    private ErrorListener errorListener;
    private BufferingListener bufferingListener;
    private CompletionListener completionListener;
    private InfoListener infoListener;
    private ExtraInfoListener extraInfoListener;
    private InfoMapListener infoMapListener;
    private PreparedListener preparedListener;
    private StartPauseListener startPauseListener;
    private ReadyListener readyListener;
    private StateListener stateListener;
    private ReleaseListener releaseListener;
    private DestroyListener destroyListener;
    private BooleanListener booleanListener;

    public VideoViewPlayer(Context context, Object playerOption, boolean isLeakResistant) {
        // Any playerOption that is not an Integer, including null, selects type 0; an Integer is
        // unboxed as it stands.
        int type = 0;
        if (playerOption instanceof Integer) {
            type = (int) playerOption;
        }
        videoView = new VideoView(context, type, isLeakResistant);
        // Options 3011 and 3012 are set to "true" on every view this constructor creates, before
        // callers can set a URI or other options.
        videoView.setOption(3011, "true");
        videoView.setOption(3012, "true");
    }

    @Override
    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 instead of throwing when no view exists, so callers cannot tell this apart
        // from a zero-length result.
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        // msec is passed on unchanged; no range check happens here.
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    private VideoView.OnExtraInfoListener extraInfoCallback = new VideoView.OnExtraInfoListener() {
        @Override
        public void onExtraInfo(MediaPlayer mediaPlayer, int what, int extra, Object object) {
            // Dispatches on the event code, and each payload is checked with instanceof before its
            // cast, so a payload of the wrong type is dropped instead of raising
            // ClassCastException.
            if (what == 1010) {
                if (object instanceof String) {
                    String string = (String) object;
                    // Resets to UNKNOWN first, so a String other than "APOLLO" or "SYSTEM", for
                    // example "OTHER", leaves the type UNKNOWN instead of keeping the earlier
                    // value.
                    viewType = VideoExportConst.VideoViewType.UNKNOWN;
                    if ("APOLLO".equals(string)) {
                        viewType = VideoExportConst.VideoViewType.APOLLO;

                    } else if ("SYSTEM".equals(string)) {
                        viewType = VideoExportConst.VideoViewType.SYSTEM;
                    }
                }
            } else if (what == 1013 || what == 1014) {
                // these events are ignored
            } else if (what == 1011) {
                if (stateListener != null) {
                    // not forwarded
                }
            } else if (what == 1003) {
                // Codes 1003 and 1004 map to onStart and onPause of the same StartPauseListener,
                // which setOnStateListener stores.
                if (startPauseListener != null) {
                    startPauseListener.onStart();
                }
            } else if (what == 1004) {
                if (startPauseListener != null) {
                    startPauseListener.onPause();
                }
            } else if (what == 1007) {
                if (booleanListener != null) {
                    if (object instanceof Boolean) {
                        boolean s = (Boolean) object;
                    }
                }
            } else if (what == 1012) {
                // Only a Map payload is forwarded, and it is passed on as the same object.
                if (infoMapListener != null) {
                    if (object instanceof Map) {
                        infoMapListener.onInfoMap((Map) object);
                    }
                }
            } else if (what == 1001) {
                if (readyListener != null) {
                    if (1 == extra) {
                        // not forwarded
                    } else if (0 == extra) {
                        // not forwarded
                    }
                }
            }
            if (extraInfoListener != null) {
                // not forwarded
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateCallback = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // percent is passed through exactly as the view reports it.
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(percent);
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionCallback = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    private MediaPlayer.OnErrorListener errorCallback = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (errorListener != null) {
                // The returned boolean tells the view whether the error was handled; with no
                // listener, false is returned.
                return errorListener.onError(what, extra);
            }
            return false;
        }
    };

    private VideoView.OnInfoListener infoCallback = new VideoView.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra, long isPlaying, String from,
                HashMap<String, String> hashMap_pts) {
            if (infoListener != null) {
                // Only what and extra are forwarded, so isPlaying, from and the pts map are
                // dropped; with no listener, false is returned.
                return infoListener.onInfo(what, extra);
            }
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener preparedCallback = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp, int codecType, int width, int height) {
            if (preparedListener != null) {
                // The size is read from the MediaPlayer rather than taken from the width and
                // height parameters; a null player gives w = 0 and h = 0, so 0x0 is reported.
                int w = 0, h = 0;
                if (mp != null) {
                    w = mp.getVideoWidth();
                    h = mp.getVideoHeight();
                }
                preparedListener.onPrepared(mp, w, h);
            }
        }
    };

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void destroy() {
        // The flag keeps the destroy listener silent when there was no view. videoView is kept
        // afterwards, so a second call repeats the stop, the destroy and the notification.
        boolean isDestroyed = false;
        if (videoView != null) {
            stop();
            videoView.destroy();
            isDestroyed = true;
        }
        if (isDestroyed && destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    @Override
    public View getRenderView() {
        // Returns null when the player was built with the no-argument constructor.
        return videoView;
    }

    @Override
    public VideoExportConst.VideoViewType getVideoViewType() {
        return viewType;
    }

    @Override
    public void setOnTimedTextListener(GenericListener listener) {
        this.genericListener = listener;
    }

    @Override
    public void setOnStateListener(StartPauseListener listener) {
        this.startPauseListener = listener;
    }

    @Override
    public void setOnBufferUpdateListener(PreparedListener listener) {
        // Stores a PreparedListener and registers preparedCallback, so onPrepared delivery is
        // turned on by this setter and not by setOnPreparedListener.
        this.preparedListener = listener;
        videoView.setOnPreparedListener(preparedCallback);
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
        videoView.setOnErrorListener(errorCallback);
    }

    @Override
    public void setOnPreparedListener(ExtraInfoListener listener) {
        // Stores the ExtraInfoListener and registers extraInfoCallback, which turns on view-type
        // detection and the start/pause and info-map forwarding.
        this.extraInfoListener = listener;
        videoView.setOnExtraInfoListener(extraInfoCallback);
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        this.infoListener = listener;
        videoView.setOnInfoListener(infoCallback);
    }

    @Override
    public void setOnSeekListener(BufferingListener listener) {
        // Stores the BufferingListener and registers bufferingUpdateCallback, which forwards the
        // percent values.
        this.bufferingListener = listener;
        videoView.setOnBufferingUpdateListener(bufferingUpdateCallback);
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
        videoView.setOnCompletionListener(completionCallback);
    }

    @Override
    public String getOption(String key) {
        if (videoView != null) {
            return videoView.getOption(key);
        }
        return null;
    }

    @Override
    public void setOption(String key, String value) {
        if (videoView != null) {
            videoView.setOption(key, value);
        }
    }

    @Override
    public void setOnSurfaceListener(ReadyListener listener) {
        // Only stores the listener; no callback is registered on the view here.
        this.readyListener = listener;
    }

    @Override
    public void setVideoURI(String videoUrl, Map<String, String> options) {
        if (videoView != null) {
            // Uri.parse accepts any string without validating it, and options reach the view
            // unchanged.
            Uri parse = Uri.parse(videoUrl);
            videoView.setVideoURI(parse, options);
        }
    }

    @Override
    public void setOnRenderListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setOnVideoSizeListener(ReleaseListener listener) {
        this.releaseListener = listener;
    }

    @Override
    public void setOnDestroyListener(DestroyListener listener) {
        this.destroyListener = listener;
    }

    @Override
    public void setOnOptionsListener(InfoMapListener listener) {
        // The stored listener gets the Map payloads of event 1012, but only while
        // extraInfoCallback is registered through setOnPreparedListener.
        this.infoMapListener = listener;
    }

    /**
     * Leaves videoView null, so the guarded methods do nothing or return 0 or null.
     */
    public VideoViewPlayer() {
    }
}
