/*
 * Wraps a VideoViewPlayer behind a small playback API. The constructor stores the options, and
 * initPlayer creates the player and pushes each option to it. setListener then wires one
 * PlayerEventListener to every player callback and to Statistic. The inner PlayerListener writes
 * back into the outer object: it records the MediaPlayer and video size, rebinds the surface when
 * the size changes, restarts on completion when looping is set, and keeps the smallest cache
 * position. toJson and fromJson write and read the instance fields under indexed names through the
 * supplied writer and reader.
 */
package com.uc.ump_video_plugin;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.media.base.Statistic;
import com.uc.apollo.widget.VideoView;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MediaPlayerCore {
    private Context mContext;
    /**
     * Of these callbacks only completion, prepared, video size and cache position do anything; the rest are
     * empty.
     */
    public class PlayerListener implements  PlayerEventListener
    {



        public PlayerListener() {

        }

        @Override
        public void onCompletion() {
            // Looping is done here rather than by the player: on completion it seeks to 0 and
            // starts again. Both calls do nothing when player is null.
            if (looping) {
                seekTo(0);
                start();
            }
        }

        @Override
        public boolean onError(int what, int extra) {
            return false;
        }

        @Override
        public boolean onInfo(int what, int extra) {
            return false;
        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void write(int what, Map<String, String> extra) {

        }

        @Override
        public void onPrepared(MediaPlayer mp, int width, int height) {
            // Keeps the prepared MediaPlayer and its size. onVideoSizeChanged later rebinds the
            // surface through this same field.
            mediaPlayer = mp;
            mVideoWidth = width;
            mVideoHeight = height;
        }

        @Override
        public void onInfoMap(Map map) {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mediaPlayer = mp;
            mVideoWidth = width;
            mVideoHeight = height;
            // 根据surface的状态重新绑定播放器
            if (mediaPlayer != null) {
                if (surface != null && surface.isValid()) {
                    mediaPlayer.setSurface(surface);

                    if (playState == 1) {
                        mediaPlayer.start();
                    }
                } else {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.pause();
                }
            }
        }

        @Override
        public void onCachePositionUpdate(final Map cachePositions) {

            // Takes the smallest cached position over all entries, so {a=3000, b=1200} gives 1200,
            // and an empty map leaves -1. Each value must be a non-null Integer, or the cast or
            // the unboxing throws.
            int minCachePosition = -1;
            for (Map.Entry entry : (Set<Map.Entry>) cachePositions.entrySet()) {
                int pos = (Integer) entry.getValue();
                if (minCachePosition == -1) {
                    minCachePosition = pos;
                }
                if (minCachePosition >= pos) {
                    minCachePosition = pos;
                }
            }
            cachePosition = minCachePosition;
            new StringBuilder("onCachePositionUpdate: ").append(cachePosition).append(" duration: ")
                    .append(getDuration());

        }
        /**
         * Consumes one JSON object and skips every field value, so reading leaves this listener
         * unchanged.
         */
        public final void fromJson(final Gson gson,
                                   final JsonReader jsonReader,
                                   final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
                throws IOException
        {
            jsonReader.beginObject();

            while (jsonReader.hasNext())
            {
                int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);

                // index 1359 is peeked once like any other field before its value is skipped
                do
                {
                    jsonReader.peek();
                }
                while (false);

                jsonReader.skipValue();

            }


            jsonReader.endObject();
        }
    };

    /**
     * The last option map given. initPlayer and setOptions push every entry of it to the player.
     */
    private Map<String, String> options;
    private String TAG;
    /**
     * Set by onPrepared, onVideoSizeChanged and fromJson. Only onVideoSizeChanged uses it to bind
     * the surface.
     */
    MediaPlayer mediaPlayer;
    /**
     * Read in onCompletion. setLooping only stores the value and does not tell the player.
     */
    protected boolean looping;

    int mVideoWidth;
    int mVideoHeight;
    /**
     * The smallest per-entry cache position from the last update, or -1 if that update was empty.
     */
    int cachePosition;
    /**
     * The surface bound on size changes. The player is unbound when it is null or no longer valid.
     */
    Surface surface;
    /**
     * 记录当前播放器的状态
     */
    int playState;
    /**
     * initPlayer runs last, so the options field is already set when the options are pushed to the
     * new player.
     */
    public MediaPlayerCore(final Context context, Map<String, String> options) {
        TAG = "FlutterMediaPlayer";
        playState = 0;
        mContext = context;
        this.options = options;
        initPlayer();
    }

    /**
     * Replaces the stored map and pushes each entry to the player. A null or empty map is stored
     * but nothing is sent, and options already on the player are not cleared. The player must be
     * non-null.
     */
    public final void setOptions(Map<String, String> options) {
        this.options = options;
        if (this.options != null && this.options.size() > 0) {
            Iterator iterator = this.options.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                this.player.setOption(key, this.options.get(key));
            }
        }
    }


    public final void setListener(final PlayerListener listener) {
        // Without a player nothing is registered, and the listener field keeps its old value.
        if (player == null) {
            return;
        }
        this.listener = listener;
        player.setOnTimedTextListener(listener);
        player.setOnSeekListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnErrorListener(listener);
        player.setOnPreparedListener(listener);
        player.setOnInfoListener(listener);
        player.setOnBufferUpdateListener(listener);
        player.setOnStateListener(listener);
        player.setOnSurfaceListener(listener);
        player.setOnRenderListener(listener);
        player.setOnVideoSizeListener(listener);
        player.setOnDestroyListener(listener);
        player.setOnOptionsListener(listener);
        // The listener is also handed to the static Statistic.addOutputter, so this registration
        // is not tied to this player.
        Statistic.addOutputter(this.listener);
    }


    /**
     * Null after the no-arg constructor or after fromJson reads a JSON null. The null-checked
     * methods then do nothing or return -1, and the others throw.
     */
    VideoPlayerApi player;
    PlayerEventListener listener;

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    public final void setOption(String key, String value) {
        this.player.setOption(key, value);
    }

    /**
     * Muting goes through the generic option channel as the string "true" or "false".
     */
    public final void setMuted(boolean muted) {
        this.player.setOption("rw.instance.mute", String.valueOf(muted));
    }



    /**
     * The view type is fixed to APOLLO, so the switch always builds a VideoViewPlayer. Options are
     * pushed right after that, before any listener is set.
     */
    private void initPlayer() {
        //目前固定使用Apollo
        VideoViewPlayer create;
        Context context = mContext;
        VideoExportConst.VideoViewType videoViewType = VideoExportConst.VideoViewType.APOLLO;
        switch (videoViewType) {
            case APOLLO:
                create = new VideoViewPlayer(context, null, true);
                break;

            default:
                create = null;
        }
        player = create;
        if (options != null && options.size() > 0) {
            Iterator iterator = options.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                player.setOption(key, options.get(key));
            }
        }
        StringBuilder append = new StringBuilder().append(player.getVideoViewType());
    }

    public final int getDuration() {
        // -1 means there is no player; otherwise the player's own duration is returned.
        return this.player != null ? this.player.getDuration() : -1;
    }

    public final void start() {
        if (this.player != null) {
            this.player.start();
        }
    }

    public final void seekTo(int milliseconds) {
        if (this.player != null) {
            this.player.seekTo(milliseconds);
        }
    }



    /**
     * Passes keepScreenOn as a string option only when the render view is a VideoView. Any
     * exception, including one from a null player, is printed and swallowed.
     */
    public final void setDisplayOn(boolean keepScreenOn) {
        VideoPlayerApi videoPlayerApi = this.player;
        String str = String.valueOf(keepScreenOn);
        try {
            View renderView = videoPlayerApi.getRenderView();
            if (renderView instanceof VideoView) {
                ((VideoView) renderView).setOption(1007, str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getDuration, this is not null-checked and needs a player.
     */
    public final String getOption(String name) {
        return this.player.getOption(name);
    }




    
    /**
     * Writes one JSON object whose names come from nameWriter by index. fromJson reads each index
     * back into the same field, for example 577 for TAG and 3964 for playState. Primitive fields
     * are always written, and object fields are written through the adapter that
     * _GsonUtil.getTypeAdapter returns.
     */
    public final void toJson(final Gson gson, final JsonWriter jsonWriter, final proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException
    {
        jsonWriter.beginObject();

        if ((Object) this != this.TAG)
        {
            nameWriter.writeName(jsonWriter, 577);
            jsonWriter.value(TAG);
        }

        if ((Object) this != this.mContext)
        {
            nameWriter.writeName(jsonWriter, 4624);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, this.mContext)
                    .write(jsonWriter, this.mContext);
        }

        if ((Object) this != this.player)
        {
            nameWriter.writeName(jsonWriter, 4434);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, VideoPlayerApi.class, this.player)
                    .write(jsonWriter, this.player);
        }

        if (this != this.listener)
        {
            nameWriter.writeName(jsonWriter, 777);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PlayerEventListener.class, this.listener)
                    .write(jsonWriter, this.listener);
        }


        nameWriter.writeName(jsonWriter, 3964);
        jsonWriter.value(this.playState);


        if ((Object) this != this.surface)
        {
            nameWriter.writeName(jsonWriter, 254);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Surface.class, this.surface)
                    .write(jsonWriter, this.surface);
        }

        if ((Object) this != this.mediaPlayer)
        {
            nameWriter.writeName(jsonWriter, 1781);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MediaPlayer.class, this.mediaPlayer)
                    .write(jsonWriter, this.mediaPlayer);
        }


        nameWriter.writeName(jsonWriter, 2045);
        jsonWriter.value(this.mVideoWidth);


        nameWriter.writeName(jsonWriter, 2225);
        jsonWriter.value(this.mVideoHeight);


        nameWriter.writeName(jsonWriter, 2614);
        jsonWriter.value(this.cachePosition);


        nameWriter.writeName(jsonWriter, 565);
        jsonWriter.value(this.looping);

        if (this != this.options)
        {
            nameWriter.writeName(jsonWriter, 4339);
            // StringMapTypeToken keeps the map's String key and value types, matching the token
            // that fromJson reads with.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new StringMapTypeToken(), this.options)
                    .write(jsonWriter, this.options);
        }

        jsonWriter.endObject();
    }

    /**
     * Reads a JSON object field by field, and the index from fieldIndexReader selects the field. A
     * JSON null clears object fields but leaves the primitive fields (sizes, cache position,
     * playState, looping) unchanged.
     */
    public final void fromJson(final Gson gson, final JsonReader jsonReader,
                               final proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException
    {
        jsonReader.beginObject();

        while (jsonReader.hasNext())
        {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);

            // The token is peeked before the switch, so each case can detect a null without
            // consuming it.
            boolean notNull = jsonReader.peek() !=
                    JsonToken.NULL;

            switch (fieldIndex)
            {

                case 254:
                {
                    if (notNull)
                    {
                        this.surface =
                                gson.getAdapter(Surface.class)
                                        .read(jsonReader);
                    }
                    else
                    {
                        this.surface = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 565:
                {
                    if (notNull)
                    {
                        this.looping =
                                gson.getAdapter(Boolean.class)
                                        .read(jsonReader);
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 577:
                {
                    if (notNull)
                    {
                        // A boolean token is accepted for TAG and stored as "true" or "false". Any
                        // other token must be readable as a string.
                        this.TAG = ((JsonToken) jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString((boolean) jsonReader.nextBoolean());
                    }
                    else
                    {
                        this.TAG = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 777:
                {
                    if (notNull)
                    {
                        this.listener =
                                gson.getAdapter(PlayerEventListener.class)
                                        .read(jsonReader);
                    }
                    else
                    {
                        this.listener = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 1781:
                {
                    if (notNull)
                    {
                        this.mediaPlayer =
                                gson.getAdapter(MediaPlayer.class)
                                        .read(jsonReader);
                    }
                    else
                    {
                        this.mediaPlayer = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 2045:
                {
                    if (notNull)
                    {
                        // A number that nextInt cannot parse is rethrown as JsonSyntaxException,
                        // so a bad number fails the whole read. The same rule holds for height,
                        // cache position and playState.
                        try
                        {
                            int value = jsonReader.nextInt();
                            this.mVideoWidth = value;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 2225:
                {
                    if (notNull)
                    {
                        try
                        {
                            int value = jsonReader.nextInt();
                            this.mVideoHeight = value;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 2614:
                {
                    if (notNull)
                    {
                        try
                        {
                            int value = jsonReader.nextInt();
                            this.cachePosition = value;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 3964:
                {
                    if (notNull)
                    {
                        try
                        {
                            int value = jsonReader.nextInt();
                            this.playState = value;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 4339:
                {
                    if (notNull)
                    {
                        // StringMapTypeToken carries the full Map<String, String> type, so Gson
                        // picks the adapter for string keys and values.
                        this.options =
                                (java.util.Map<java.lang.String, java.lang.String>)
                                        gson.getAdapter(new StringMapTypeToken())
                                                .read(jsonReader);
                    }
                    else
                    {
                        this.options = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 4434:
                {
                    if (notNull)
                    {
                        this.player =
                                gson.getAdapter(VideoPlayerApi.class)
                                        .read(jsonReader);
                    }
                    else
                    {
                        this.player = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                case 4624:
                {
                    if (notNull)
                    {
                        this.mContext =
                                gson.getAdapter(Context.class)
                                        .read(jsonReader);
                    }
                    else
                    {
                        this.mContext = null;
                        jsonReader.nextNull();
                    }
                    continue;
                }

                // Names with no matching field are skipped, so extra keys do not fail the read.
                default:
                {
                    jsonReader.skipValue();

                }

            }

        }


        jsonReader.endObject();
    }

    /**
     * Leaves every field at its default and creates no player, so start and seekTo do nothing and
     * getDuration returns -1 until a player is set.
     */
    public MediaPlayerCore() {
    }

}
