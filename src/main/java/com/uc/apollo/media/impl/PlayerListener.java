/*
 * Callbacks a player uses to report buffering, progress, events, state changes and surface
 * messages, each tagged with the dom id of the player concerned. Request implements every callback
 * as a no-op, so a subclass overrides only the ones it needs. Its readFrom consumes a JSON object
 * without keeping any of its fields.
 */
package com.uc.apollo.media.impl;

import java.io.IOException;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

public interface PlayerListener {
    void onBufferingUpdate(int domID, int percent, int bufferMs);

    void onCompletion(int domID);

    void onEvent(int domID, int state, int errCode, Object obj);

    void onEventWithData(int domID, int state, int errCode, long duraiton, String bufInfo, HashMap<String, String> header);

    void onInfo(int domID, int what, int extra, int bufferMs);
    
    void onPrepared(int domID); 

    /**
     * This form also passes the position reached, which the one-argument form below leaves out.
     */
    void onSeekComplete(int domID, int position);

    /** A seek the player was asked for has finished (the backends' and the holder's form). */
    void onSeekComplete(int domID);

    void onDurationChanged(int domID, int duration);

    void onPositionUpdate(int domID);

    void onStateChanged(int domID, MediaPlayerState _new, MediaPlayerState _old);

    void onStatisticUpdate(int domID, int key, HashMap<String, String> status);

    /**
     * Returns whether the listener handled the surface message.
     */
    boolean onSurfaceEvent(int domID, int msg, int obj);

    class Request implements PlayerListener {
        @Override
        public void onBufferingUpdate(int domID, int percent, int bufferMs) {}

        @Override
        public void onCompletion(int domID) {}

        @Override
        public void onEvent(int domID, int state, int errCode, Object obj) {}

        @Override
        public void onEventWithData(int domID, int state, int errCode, long duraiton, String bufInfo, HashMap<String, String> header) {}

        @Override
        public void onInfo(int domID, int what, int extra, int bufferMs) {}

        @Override
        public void onPrepared(int domID) {}

        @Override
        public void onSeekComplete(int domID, int position) {}

        @Override
        public void onSeekComplete(int domID) {}

        @Override
        public void onDurationChanged(int domID, int duration) {}

        @Override
        public void onPositionUpdate(int domID) {}

        @Override
        public void onStateChanged(int domID, MediaPlayerState _new, MediaPlayerState _old) {}

        @Override
        public void onStatisticUpdate(int domID, int key, HashMap<String, String> status) {}

        /**
         * The default declines every surface message.
         */
        @Override
        public boolean onSurfaceEvent(int domID, int msg, int obj) {
            return false;
        }

        /**
         * Each key is read to move the reader forward and its value is then skipped. Any object
         * therefore leaves this listener unchanged and leaves the reader positioned after the
         * object.
         */
        public final void readFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
                throws IOException {
            for (jsonReader.beginObject(); jsonReader.hasNext(); jsonReader.skipValue()) {
                fieldIndexReader.nextFieldIndex(jsonReader);
            }
            jsonReader.endObject();
        }
    }

}
