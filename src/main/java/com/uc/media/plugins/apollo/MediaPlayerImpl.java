/*
 * Adapts the wrapped media player to a string-command interface and turns its callbacks into named
 * messages for one MediaEventListener. Callers drive playback through execute, which switches on a
 * method name and returns Boolean.TRUE for known commands, FALSE for unknown ones, or a queried
 * value. The player's callbacks come back into this same object, which forwards them only while a
 * listener is set and caches duration and video size along the way. seekTo relies on the duration
 * cached by onPrepared. The class also writes and restores its fields as a JSON object keyed by
 * numeric field indices.
 */
package com.uc.media.plugins.apollo;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.Apollo.MediaPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.media.player.MediaEventListener;
import com.uc.base.media.player.PlayerCallbacks;
import com.uc.base.media.player.PlayerSettings;
import com.uc.media.plugins.apollo.adapter.MessageListener;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class MediaPlayerImpl implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, PlayerCallbacks
{

    private static final String TAG = "apollo.MediaPlayerImpl";

    /**
     * Router created per instance and installed on the player by the constructor; the JSON methods
     * read and write it under index 872.
     */
    private MediaPlayer.IRequestExternalValueListener sRequestExternalValueListener;

    private MediaPlayer mImpl;

    private MediaEventListener mListener;

    /**
     * Duration reported by the player at onPrepared; it stays 0 until then, and while it is 0
     * seekTo ignores every position.
     */
    private int mDuration;

    /**
     * Last video size sent to the listener, kept so that a repeated report of the same size sends
     * no second message.
     */
    private int mVideoHeight;

    private int mVideoWidth;

    PlayerSettings mSettings;

    /**
     * Builds the router before the player so it can be installed right after the seven callbacks
     * are registered on this object.
     */
    MediaPlayerImpl(android.content.Context ctx, PlayerSettings settings)
    {
        super();
        this.sRequestExternalValueListener = new ExternalValueRouter(this);
        this.mSettings = settings;
        this.mImpl = new MediaPlayer(ctx);
        this.mImpl.setOnBufferingUpdateListener(this);
        this.mImpl.setOnCompletionListener(this);
        this.mImpl.setOnErrorListener(this);
        this.mImpl.setOnPreparedListener(this);
        this.mImpl.setOnSeekCompleteListener(this);
        this.mImpl.setOnVideoSizeChangedListener(this);
        this.mImpl.setOnInfoListener(this);
        this.mImpl.setExternalValueListener(this.sRequestExternalValueListener);
        return;
    }

    /**
     * A MediaEventListener is stored directly; anything else, including null, is wrapped in a
     * MessageListener first.
     */
    public void setListener(Object listener)
    {
        if ((listener instanceof MediaEventListener)) {
            this.setListener((MediaEventListener) listener);
        } else {
            this.setListener(new MessageListener(listener));
        }
        return;
    }

    /**
     * Replaces the listener; a null here stops all callback forwarding, since every callback
     * checks for null first.
     */
    public void setListener(MediaEventListener listener)
    {
        this.mListener = listener;
        return;
    }

    private void setSurface(android.view.Surface surface)
    {
        this.mImpl.setSurface(surface);
        return;
    }

    /**
     * Dispatches a command by name: msg carries integer arguments such as the seek position, flow
     * carries object arguments, and no case reads args. A null method throws NullPointerException
     * from the string switch.
     */
    public Object execute(String method, int msg, int args, Object flow)
    {
        int position;
        Object result;
        double speed;
        if (!"getCurrentPosition".equals(method)) {
            new StringBuilder("execute ").append(method).append(" ").append(msg).append(" ").append(args).append(" ").append(flow);
        }
        switch (method) {
            case "setOption":
                // A flow that is not a String array is ignored and TRUE is still returned; an
                // array with fewer than two elements throws ArrayIndexOutOfBoundsException.
                if ((flow instanceof String[])) {
                    String[] it = (String[]) flow;
                    new StringBuilder("setOption - ").append(it[0]).append(" = ").append(it[1]);
                    this.mImpl.setOption(it[0], it[1]);
                }
                return Boolean.TRUE;
            case "getOption":
                // Returns null without asking the player when the key is not a String.
                if ((flow instanceof String)) {
                    result = this.mImpl.getOption((String) flow);
                } else {
                    result = null;
                }
                return result;
            case "setSurface":
                // The cast throws ClassCastException for a flow that is not a Surface; null is
                // passed through to the player.
                setSurface((android.view.Surface) flow);
                return Boolean.TRUE;
            case "setDataSource":
                // Expects exactly three elements: a Context, a Uri, and a Map or null. A flow that
                // is not an array is accepted without effect.
                if (!(flow instanceof Object[])) {
                    return Boolean.TRUE;
                }
                Object[] sourceArgs = (Object[]) flow;
                if (sourceArgs.length != 3) {
                    throw new RuntimeException("invalid data source");
                } else if ((sourceArgs[0] instanceof FileDescriptor)) {
                    throw new RuntimeException("apollo MediaPlayer doesn\'t support FileDescriptor");
                } else if (!(sourceArgs[1] instanceof Uri)) {
                    throw new RuntimeException(new StringBuilder("invalid params ").append(sourceArgs[1]).toString());
                } else {
                    try {
                        // A null third element selects the two-argument overload.
                        if (sourceArgs[2] == null) {
                            this.mImpl.setDataSource((Context) sourceArgs[0], (Uri) sourceArgs[1]);
                        } else {
                            this.mImpl.setDataSource((Context) sourceArgs[0], (Uri) sourceArgs[1], (Map) sourceArgs[2]);
                        }
                    } catch (Throwable e) {
                        // a failing data source is ignored
                    }
                    return Boolean.TRUE;
                }
            case "prepareAsync":
                this.mImpl.prepareAsync();
                return Boolean.TRUE;
            case "getCurrentPosition":
                // Boxed because execute returns Object; this is the only command excluded from the
                // string built at the top.
                position = this.mImpl.getCurrentPosition();
                return Integer.valueOf(position);
            case "seekTo":
                // Seeks only when 0 <= msg <= mDuration and mDuration > 0. With mDuration 60000,
                // msg 30000 seeks, while msg 70000, or any msg before onPrepared, is dropped. TRUE
                // is returned either way.
                if ((msg >= 0)) {
                    int duration = this.mDuration;
                    if (msg <= duration) {
                        if (this.mDuration > 0) {
                            this.mImpl.seekTo(msg);
                            return Boolean.TRUE;
                        }
                    }
                }
                new StringBuilder("seekTo - invalid position: pos/duration ").append(msg).append("/").append(this.mDuration);
                return Boolean.TRUE;
            case "start":
                this.mImpl.start();
                return Boolean.TRUE;
            case "pause":
                this.mImpl.pause();
                return Boolean.TRUE;
            case "setPlaybackRate":
                if ((flow instanceof Double)) {
                    // For example, 3.0 becomes 2.0 and 0.25 becomes 0.5 before being sent as a
                    // string option; a flow that is not a Double, such as a Float, is ignored.
                    double speed2 = ((Double) flow).doubleValue();
                    // the rate is kept between 0.5 and 2.0
                    if (speed2 < 0.5) {
                        speed = 0.5;
                    } else if (speed2 > 2.0) {
                        speed = 2.0;
                    } else {
                        speed = speed2;
                    }
                    this.mImpl.setOption("rw.instance.set_playback_speed", Double.toString(speed));
                }
                return Boolean.TRUE;
            case "setVolume":
                // Expects a Float array holding the left and right volume at indices 0 and 1; any
                // other type throws ClassCastException.
                Float[] volume = (Float[]) flow;
                this.mImpl.setVolume(volume[0], volume[1]);
                return Boolean.TRUE;
            case "release":
                // Clears the surface before releasing the player.
                setSurface(null);
                this.mImpl.release();
                return Boolean.TRUE;
            case "needSurface":
                // Answers TRUE without touching the player.
                return Boolean.TRUE;
            default:
                // Unknown names return FALSE, so callers can tell unsupported commands from
                // handled ones.
                return Boolean.FALSE;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        // Forwards the percentage as the first integer argument.
        if (this.mListener == null) {
            return;
        } else {
            this.mListener.onMessage("onBufferingUpdate", percent, 0, null);
            return;
        }
    }

    /**
     * Only two info codes are forwarded, both as onConsumedFlow. Code 903 scales extra by 1024, so
     * extra 5 becomes 5120, while 902 passes extra unchanged. Any other code is dropped, yet true
     * is still returned whenever a listener exists.
     */
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        if (this.mListener == null) {
            return false;
        } else {
            if (what == 902) {
                this.mListener.onMessage("onConsumedFlow", extra, 0, null);
            } else if (what == 903) {
                this.mListener.onMessage("onConsumedFlow", (extra * 1024), 0, null);
            }
            return true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (this.mListener == null) {
            return;
        } else {
            this.mListener.onMessage("onCompletion", 0, 0, null);
            return;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        if (this.mListener == null) {
            return false;
        } else {
            this.mListener.onMessage("onError", what, extra, null);
            return true;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // With no listener nothing is cached here, so mDuration stays 0 and later seeks are
        // refused.
        if (this.mListener == null) {
            return;
        } else {
            this.mDuration = mp.getDuration();
            // Sends the initial video size before onPrepared. The width and height arguments are
            // ignored, because onVideoSizeChanged rereads them from the player.
            this.onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
            this.mListener.onMessage("onPrepared", this.mDuration, 0, null);
            return;
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        if (this.mListener == null) {
            return;
        } else {
            this.mListener.onMessage("onSeekComplete", 0, 0, null);
            return;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        if (this.mListener == null) {
            return;
        }
        // Reads the size from the player rather than from the parameters, and sends a message only
        // when it differs from the cached size. Two reports of 1280x720 in a row produce one
        // message.
        int w = mp.getVideoWidth();
        int h = mp.getVideoHeight();
        if (this.mVideoWidth != w || this.mVideoHeight != h) {
            this.mVideoWidth = w;
            this.mVideoHeight = h;
            this.mListener.onMessage("onVideoSizeChanged", this.mVideoWidth, this.mVideoHeight, null);
        }
        return;
    }

    /**
     * No-argument constructor used by the JSON adapter. It leaves every field null or 0 and
     * registers no callbacks or router, so such an instance has no player until fromJson restores
     * one.
     */
    public MediaPlayerImpl()
    {
    }

    /**
     * Reads one JSON object. Each key is mapped to a numeric index by the optimized reader, and
     * the value is handed to fromJsonField. endObject requires that every value has been consumed.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader)
    throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, optimizedReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Each case consumes exactly one value. A null token is read with nextNull, object fields go
     * through the Gson adapter for their declared type, and int fields go through nextInt, whose
     * NumberFormatException is rethrown as JsonSyntaxException. Unknown indices skip the value, so
     * the reader stays lined up with the next key.
     */
    protected void fromJsonField(Gson gson, JsonReader reader, int fieldIndex)
    throws IOException
    {
        boolean hasValue;
        do {
            hasValue = reader.peek() != JsonToken.NULL;
        } while (fieldIndex == 577);
        switch (fieldIndex) {
            case 872:
                if (hasValue) {
                    this.sRequestExternalValueListener = gson.getAdapter(MediaPlayer.IRequestExternalValueListener.class).read(reader);
                    return;
                }
                this.sRequestExternalValueListener = null;
                reader.nextNull();
                return;
            case 2045:
                if (!hasValue) {
                    reader.nextNull();
                    return;
                }
                try {
                    this.mVideoWidth = reader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            case 2225:
                if (!hasValue) {
                    reader.nextNull();
                    return;
                }
                try {
                    this.mVideoHeight = reader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            case 3853:
                if (hasValue) {
                    this.mSettings = gson.getAdapter(PlayerSettings.class).read(reader);
                    return;
                }
                this.mSettings = null;
                reader.nextNull();
                return;
            case 3895:
                if (hasValue) {
                    this.mListener = gson.getAdapter(MediaEventListener.class).read(reader);
                    return;
                }
                this.mListener = null;
                reader.nextNull();
                return;
            case 4177:
                if (!hasValue) {
                    reader.nextNull();
                    return;
                }
                try {
                    this.mDuration = reader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            case 4597:
                if (hasValue) {
                    this.mImpl = gson.getAdapter(MediaPlayer.class).read(reader);
                    return;
                }
                this.mImpl = null;
                reader.nextNull();
                return;
            default:
                reader.skipValue();
                return;
        }
    }

    /**
     * Wraps the pairs written by toJsonBody in one JSON object.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    throws IOException
    {
        writer.beginObject();
        toJsonBody(gson, writer, optimizedWriter);
        writer.endObject();
    }

    /**
     * Uses the same indices as fromJsonField, so the output can be read back: 3853 settings, 4597
     * player, 3895 listener, 2045 width, 2225 height, 4177 duration and 872 router. The three int
     * fields are written unconditionally. Each object field goes through the adapter that
     * _GsonUtil picks for its declared type and current value.
     */
    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter)
    throws IOException
    {
        if ((Object) this != this.mSettings) {
            optimizedWriter.writeName(writer, 3853);
            PlayerSettings settings = this.mSettings;
            _GsonUtil.getTypeAdapter(gson, PlayerSettings.class, settings).write(writer, settings);
        }
        if ((Object) this != this.mImpl) {
            optimizedWriter.writeName(writer, 4597);
            MediaPlayer player = this.mImpl;
            _GsonUtil.getTypeAdapter(gson, MediaPlayer.class, player).write(writer, player);
        }
        if (this != this.mListener) {
            optimizedWriter.writeName(writer, 3895);
            MediaEventListener listener = this.mListener;
            _GsonUtil.getTypeAdapter(gson, MediaEventListener.class, listener).write(writer, listener);
        }
        optimizedWriter.writeName(writer, 2045);
        writer.value(this.mVideoWidth);
        optimizedWriter.writeName(writer, 2225);
        writer.value(this.mVideoHeight);
        optimizedWriter.writeName(writer, 4177);
        writer.value(this.mDuration);
        if (this != this.sRequestExternalValueListener) {
            optimizedWriter.writeName(writer, 872);
            MediaPlayer.IRequestExternalValueListener valueListener = this.sRequestExternalValueListener;
            _GsonUtil.getTypeAdapter(gson, MediaPlayer.IRequestExternalValueListener.class, valueListener).write(writer, valueListener);
        }
    }

    @Override
    public String toString()
    {
        // Returns the same fixed text as TAG, with no per-instance state.
        return "apollo.MediaPlayerImpl";
    }
}
