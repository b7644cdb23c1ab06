/*
 * Base for players configured from a DemuxerConfig that report to their listener through a lazily
 * created Handler. prepareAsync reads size and duration from the config and posts them as
 * messages, postEvent posts generic events, and WeakHandler turns each message into a listener or
 * setState call on the Looper thread the handler was created on. setDemuxerConfig must run before
 * prepareAsync. writeJson and readJson serialize the fields under numeric name indices and pass
 * the base class's fields to toJsonBody and fromJsonField.
 */
package com.uc.apollo.media.impl;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;

import java.io.IOException;
import java.lang.ref.WeakReference;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class AbstractMediaPlayer extends BaseMediaPlayer {
    protected Surface surface;

    private Handler mHandler;

    protected DemuxerConfig demuxerConfig;

    @Override
    public void setDemuxerConfig(DemuxerConfig config) {
        super.setDemuxerConfig(config);
        demuxerConfig = config;
    }

    // 懒加载的事件Handler
    Handler getHandler() {
        // The no-Looper Handler constructor binds to the calling thread's Looper, so the first
        // call decides which thread runs handleMessage, and that thread must have a Looper.
        if(mHandler == null) {
            mHandler = new WeakHandler(this);
        }
        return mHandler;
    }

    @Override
    public boolean onDemuxerData(DemuxerData data) {
        return true;
    }

    protected AbstractMediaPlayer(int id, String clientID, String logTag) {
        super(id, clientID, logTag);
        demuxerConfig = null;
    }

    public AbstractMediaPlayer() {}

    /**
     * Holds the player weakly so queued messages do not keep it reachable; once the player has
     * been collected, pending messages are dropped.
     */
    final class WeakHandler extends Handler {
        WeakReference<AbstractMediaPlayer> playerRef;

        WeakHandler(AbstractMediaPlayer player) {
            playerRef = new WeakReference<AbstractMediaPlayer>(player);
        }

        @Override public final void handleMessage(Message msg) {
            final AbstractMediaPlayer player = playerRef.get();
            if(player == null) {
                return;
            }

            switch(msg.what) {
            case 4: // seek完成
                player.mListener.onSeekComplete(player.getID());
                break;
            case 2: // 视频尺寸
                // Width and height posted by prepareAsync arrive as arg1 and arg2 and are passed
                // on through onBufferingUpdate.
                player.mListener.onBufferingUpdate(player.mID, msg.arg1, msg.arg2);
                break;
            case 3: // 视频信息: 时长, 宽, 高
                // obj must be an int[] of at least three values in the order duration, width,
                // height, as prepareAsync builds it.
                int[] obj = (int[])msg.obj;
                player.mListener.onInfo(player.mID, obj[0], obj[1], obj[2]);
                break;
            case 1: // 播放器状态
                player.setState(MediaPlayerState.from(msg.arg1));
                break;
            case 5: // 事件
                player.mListener.onEvent(player.mID, msg.arg1, msg.arg2, msg.obj);
                break;
            }
        }
    }

    // 发送事件给监听者
    protected final void postEvent(int what, int arg, Object obj) {
        Handler handler = getHandler();
        if(what == 56) {
            handler.removeMessages(what);
        }
        // Every event goes out as message 5, with the event code in arg1 and arg in arg2; e.g.
        // postEvent(7, 1, x) reaches onEvent(id, 7, 1, x).
        handler.obtainMessage(5, what, arg, obj)
            .sendToTarget();
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();

        // Throws NullPointerException if no config was set. Both messages go to the same handler
        // in order, so listeners see the size before the info.
        int width = demuxerConfig.getVideoWidth();
        int height = demuxerConfig.getVideoHeight();
        Handler handler = getHandler();
        // 发送视频尺寸通知
        handler
            .obtainMessage(2, width, height)
            .sendToTarget();
        // 发送VideoInfo通知
        int duration = demuxerConfig.getDuration();
        handler
            .obtainMessage(3, new int[]{duration, width, height})
            .sendToTarget();
    }

    /**
     * The numbers passed to names.writeName are field-name indices; readField must switch on the same
     * values.
     */
    protected final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter names) throws IOException {
        // Each field goes out as its name index plus its adapter's output; toJsonBody then writes
        // into the same object, so writeJson's beginObject and endObject must wrap this call.
        if((Object) this != surface) {
            names.writeName(writer, 4346);
            _GsonUtil.getTypeAdapter(gson, Surface.class, surface).write(writer, surface);
        }
        if((Object) this != demuxerConfig) {
            names.writeName(writer, 3218);
            _GsonUtil.getTypeAdapter(gson, DemuxerConfig.class, demuxerConfig).write(writer, demuxerConfig);
        }
        if((Object) this != mHandler) {
            names.writeName(writer, 2103);
            _GsonUtil.getTypeAdapter(gson, android.os.Handler.class, mHandler).write(writer, mHandler);
        }
        toJsonBody(gson, writer, names);
    }
    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter names)
            throws IOException {
        writer.beginObject();
        writeFields(gson, writer, names);
        writer.endObject();
    }

    protected final void readField(Gson gson, JsonReader reader, int nameIndex) throws IOException {
        // Null is checked before the switch so that a JSON null clears the field and consumes the
        // token, keeping the reader aligned for the next name.
        final boolean notNull = reader.peek() != JsonToken.NULL;
        switch(nameIndex) {
        case 4346:
            if(notNull) {
                surface = (Surface)gson.getAdapter(Surface.class).read(reader);
                break;
            }
            surface = null;
            reader.nextNull();
            break;
        case 3218:
            if(notNull) {
                demuxerConfig = (DemuxerConfig)gson.getAdapter(DemuxerConfig.class).read(reader);
                break;
            }
            demuxerConfig = null;
            reader.nextNull();
            break;
        case 2103:
            if(notNull) {
                mHandler = (android.os.Handler)gson.getAdapter(android.os.Handler.class).read(reader);
                break;
            }
            mHandler = null;
            reader.nextNull();
            break;
        default:
            // Indices not declared here go to fromJsonField.
            fromJsonField(gson,reader,nameIndex);
        }
    }
    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader names)
            throws IOException {
        reader.beginObject();
        while(reader.hasNext()) {
            // nextFieldIndex reads the property name and maps it to the index that writeFields
            // used.
            readField(gson, reader, names.nextFieldIndex(reader));
        }
        reader.endObject();
    }

}
