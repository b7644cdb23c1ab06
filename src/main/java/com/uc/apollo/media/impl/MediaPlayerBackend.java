/*
 * Declares the operations a playback backend offers: data source, transport control, per-client
 * surfaces and windows, DRM sessions, options, listeners and demuxed input. It also defines
 * TrackInfo, the per-client window record. MediaPlayerRegistry drives these operations. It
 * attaches and detaches client ids, hands an old backend to a new one with attachTo, moves a
 * backend to a new dom id with changeDomID, and tears a backend down by removing its listener,
 * then calling release, then destroy.
 */
package com.uc.apollo.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.MelvaLor.Apollo.ApolloMetaData;
import com.MelvaLor.Apollo.ApolloPlayAction;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;
import com.uc.apollo.media.subtitle.SubtitleListener;

import java.io.IOException;
import java.util.Map;

public interface MediaPlayerBackend {

    /**
     * Window state for one client: its id, the surface it renders into, and two flags for whether
     * it is shown and heard. It is serialized only through writeTo and readFrom.
     */
    public static class TrackInfo {

        public boolean audibleFlag;
        public int mID;
        public Surface mSurface;
        public boolean visibleFlag;

        /**
         * Starts out shown and audible. The no-argument constructor below instead leaves both
         * flags false and the id at 0.
         */
        public TrackInfo(int id) {
            super();
            visibleFlag = true;
            audibleFlag = true;
            mID = id;
        }

        /**
         * Returns true only when both flags are set, so a shown track with audibleFlag cleared
         * reports false.
         */
        public final boolean isVisible() {
            return (visibleFlag && audibleFlag);
        }

        /**
         * Writes a JSON object whose keys are resolved from numeric indices by nameWriter, and
         * readFrom maps the same indices back: 388 is mID, 2505 is mSurface, 4076 is visibleFlag
         * and 3981 is audibleFlag. The surface is written with the adapter Gson picks for its
         * runtime value.
         */
        public final void writeTo(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
            jsonWriter.beginObject();
            nameWriter.writeName(jsonWriter, 388);
            jsonWriter.value(mID);
            // The generated writer skips a field that refers back to this object
            if ((Object) this != mSurface) {
                nameWriter.writeName(jsonWriter, 2505);
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Surface.class, mSurface).write(jsonWriter, mSurface);
            }
            nameWriter.writeName(jsonWriter, 4076);
            jsonWriter.value(visibleFlag);
            nameWriter.writeName(jsonWriter, 3981);
            jsonWriter.value(audibleFlag);
            jsonWriter.endObject();
        }

        /**
         * Fills this instance in place from an object written by writeTo. Keys may arrive in any
         * order.
         */
        public final void readFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                int nextFieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
                int notNull;
                // Peeked before the switch so that each case can consume a JSON null itself
                // instead of passing it to a typed reader.
                if (jsonReader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }

                switch (nextFieldIndex) {
                    case 388:
                        if (notNull != 0) {
                            try {
                                // A number that does not fit an int makes nextInt throw
                                // NumberFormatException, which is rethrown as Gson's syntax error.
                                mID = jsonReader.nextInt();
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        } else {
                            // A null id leaves mID unchanged. A null surface, by contrast, clears
                            // mSurface.
                            jsonReader.nextNull();
                        }
                        break;
                    case 2505:
                        if (notNull != 0) {
                            mSurface = (Surface) gson.getAdapter(Surface.class).read(jsonReader);
                        } else {
                            mSurface = null;
                            jsonReader.nextNull();
                        }
                        break;
                    case 3981:
                        if (notNull != 0) {
                            // A null flag keeps its current value, so a default-constructed
                            // instance stays false.
                            audibleFlag = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        break;
                    case 4076:
                        if (notNull != 0) {
                            visibleFlag = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        } else {
                            jsonReader.nextNull();
                        }
                        break;
                    default:
                        // Unknown indices are skipped, so extra fields in the input do not stop
                        // the read.
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        }

        public TrackInfo() {}
    }

    /**
     * The registry calls this with the client's id right after putting that client into its
     * holder's client array.
     */
    void attachClient(int clientId);

    void attachPlayer(int id, MediaPlayerBackend mediaPlayerBackend, int flags);

    /**
     * The registry calls this on a newly created backend, passing the backend it replaces. The old
     * backend is released and destroyed afterwards.
     */
    void attachTo(MediaPlayerBackend mediaPlayerBackend);

    /**
     * The registry calls this after it moves the holder to a fresh dom id.
     */
    void changeDomID(int newDomID);

    void closeSession(byte[] sessionId, long timeout);

    void createMediaDrmBridge(byte[] uuid, String schemeUri);

    void createSession(byte[] sessionId, String format, String[] transportType, long timeout);

    /**
     * The registry calls this for each leaving client, once the client's buddy count and the
     * remaining clients have been updated.
     */
    void detachClient(int clientId);

    void setActiveClient(int clientId);

    TrackInfo getWindowState(int clientId);

    /**
     * The registry calls destroy only after release, and only after it has removed its own
     * listener from this backend.
     */
    void destroy();

    void drmDestroy();

    void setFullscreen(int clientId);

    void setWindowVisible(int clientId, boolean visible);

    void setVideoIgnored(int clientId, boolean ignored);

    void setMuted(boolean muted);

    MediaType getMediaType();

    String getUriString();

    Map<String, String> getHeaders();

    boolean seekTo(int msec) throws IllegalStateException;

    boolean isReady() throws IllegalStateException;

    Surface getSurface(int clientId);

    void setDataSource(Context context, DataSource dataSource) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;

    ApolloMetaData getApolloMetaData();

    int getBufferPercent();

    int getCurrentPosition();

    Bitmap getCurrentVideoFrame();

    DataSource getDataSource();

    int getDomID();

    int getDuration();

    int getID();

    String getOption(String name);

    int getType();

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    boolean isMuted();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setSurface(int type, Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    boolean isVideo();

    boolean isVideoIgnored();

    boolean pause();

    void prepareAsync() throws IllegalStateException;

    boolean prepared();

    void processProvisionResponse(boolean success, byte[] rawResponse);

    void release();

    boolean reset();

    void resetDeviceCredentials();

    <In, Out> boolean setApolloAction(ApolloPlayAction<In, Out> apolloPlayAction);

    void setDemuxerConfig(DemuxerConfig config);

    boolean setOption(String name, String str);

    void setTitleAndPageUri(String title, String pageUri);

    boolean setServerCertificate(byte[] certificate);

    void setSubtitleListener(SubtitleListener listener);

    boolean start() throws IllegalStateException;

    boolean stop();

    void updateSession(byte[] sessionId, byte[] keySetId, long timeout);

    MediaPlayerState getPlayerState();

    void clearState();

    int getBufferState();

    /**
     * The registry treats 0 as unknown and then derives the type from the request URI through
     * PlaybackClock. If the old and new types differ, it swaps in a new backend.
     */
    int getSourceType();
    
    boolean isBuffering();
    
    void addListener(PlayerListener listener);
    
    void removeListener(PlayerListener listener);

    boolean queueData(DemuxerData data);

    boolean setBufferRange(int minBufferMs, int maxBufferMs);

    String getSecurityLevel();
    
    /**
     * Records the creation path code and any error text set by MediaPlayerFactory.
     */
    void setSourceInfo(int type, String info);
}
