/*
 * Player whose listener callbacks come in through a RemoteListener that keeps cached width,
 * height, duration, position and a seeking flag on this player. RemoteListener updates those
 * caches and forwards only changes to the original listener, which it holds weakly. seekTo arms
 * the seeking flag that onSeekComplete consumes, and attachSurface hands the surface to the
 * listener as event 101. writeJson and readJson serialize the listener and caches under numeric
 * name indices, with base fields handled by toJsonBody and fromJsonField.
 */
package com.uc.apollo.media.impl;

import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.service.SurfaceWrapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class RemoteMediaPlayer extends BaseMediaPlayer {

    /**
     * Each callback first checks against the outer player's fields, so only actual changes reach
     * the wrapped listener, and every forward is skipped once that listener has been collected.
     */
    public class RemoteListener extends PlayerListener.Request {

        WeakReference<PlayerListener> callbackRef;

        RemoteListener(PlayerListener callback) {
            callbackRef = new WeakReference<PlayerListener>(callback);
        }

        @Override
        public final void onBufferingUpdate(int id, int width, int height) {
            // Starting from 0x0, a report of 1280x720 is forwarded and a repeat of 1280x720 is
            // dropped; an initial 0x0 report is never forwarded.
            if(mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
                PlayerListener callback = callbackRef.get();
                if(callback != null) {
                    callback.onBufferingUpdate(id, width, height);
                }
            }
        }

        @Override
        public final void onInfo(int id, int duration, int width, int height) {
            // A change in any of the three values forwards the info and resets the cached position
            // to 0; since mDuration starts at -1, a first report with duration 0 still gets
            // through.
            if(mDuration != duration || mWidth != width || mHeight != height) {
                mDuration = duration;
                mWidth = width;
                mHeight = height;
                mCurrentPosition = 0;
                PlayerListener callback = callbackRef.get();
                if(callback != null) {
                    callback.onInfo(id, duration, width, height);
                }
            }
        }

        @Override
        public final void onDurationChanged(int id, int duration) {
            // Shares mDuration with onInfo, so a duration already announced by onInfo is not
            // repeated here.
            if(mDuration != duration) {
                mDuration = duration;
                PlayerListener callback = callbackRef.get();
                if(callback != null) {
                    callback.onDurationChanged(id, duration);
                }
            }
        }

        @Override
        public final void onSeekComplete(int id) {
            // Only a completion after seekTo is forwarded; the flag is then cleared, so a second
            // completion for the same seek is dropped.
            if(seeking) {
                seeking = false;
                PlayerListener callback = callbackRef.get();
                if(callback != null) {
                    callback.onSeekComplete(id);
                }
            }
        }

        @Override
        public final void onPositionUpdate(int id) {
            // Position updates stop once playback has COMPLETED.
            if(mState == MediaPlayerState.COMPLETED) {
                return;
            }
            PlayerListener callback = callbackRef.get();
            if(callback != null) {
                callback.onPositionUpdate(id);
            }
        }

        @Override
        public final void onEvent(int id, int event, int extra, Object obj) {
            PlayerListener listener = callbackRef.get();
            if(listener != null) {
                listener.onEvent(id, event, extra, obj);
            }
        }

        @Override
        public final boolean onSurfaceEvent(int id, int errorCode, int extra) {
            // Returns false without asking the listener in ERROR state or when the listener has
            // been collected.
            if(mState == MediaPlayerState.ERROR) {
                return false;
            }
            PlayerListener listener = callbackRef.get();
            if(listener != null)
                return listener.onSurfaceEvent(id, errorCode, extra);
            return false;
        }

        @Override
        public final void onStateChanged(int id, MediaPlayerState oldState, MediaPlayerState newState) {
            PlayerListener listener = callbackRef.get();
            if(listener != null)
                listener.onStateChanged(id, oldState, newState);
        }

        @Override
        public final void onStatisticUpdate(int id, int event, HashMap<String, String> statistics) {
            PlayerListener listener = callbackRef.get();
            if(listener != null) {
                listener.onStatisticUpdate(id, event, statistics);
            }
        }

        @Override
        public final void onEventWithData(int id, int type, int arg1, long arg2, String method, HashMap<String, String> parameters) {
            PlayerListener listener = callbackRef.get();
            if(listener != null) {
                listener.onEventWithData(id, type, arg1, arg2, method, parameters);
            }
        }

        /**
         * Leaves callbackRef null until readJson fills it; any callback before that throws
         * NullPointerException.
         */
        public RemoteListener() {
        }

        public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter names)
                throws IOException {
            writer.beginObject();
            if((Object) this != callbackRef) {
                names.writeName(writer, 1777);
                // The weak reference goes through the ListenerRefTypeToken type token so Gson can
                // resolve its generic type.
                _GsonUtil.getTypeAdapter(gson, new ListenerRefTypeToken(), callbackRef).write(writer, callbackRef);
            }
            writer.endObject();
        }

        public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader names)
                throws IOException {
            reader.beginObject();
            while(reader.hasNext()) {
                int nameIndex = names.nextFieldIndex(reader);
                // Peeking for null before reading keeps a JSON null away from the adapter; it
                // clears callbackRef instead.
                final boolean isNull = reader.peek() == JsonToken.NULL;
                switch(nameIndex) {
                case 1777:
                    if(!isNull) {
                        callbackRef = (WeakReference<PlayerListener>)gson.getAdapter(new ListenerRefTypeToken()).read(reader);
                        break;
                    }
                    callbackRef = null;
                    reader.nextNull();
                    break;
                default:
                    // Unknown names are skipped rather than failing the read.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }

    }

    /**
     * Cached values compared against incoming callbacks; mDuration starts at -1 in the id
     * constructor but 0 from the no-argument one.
     */
    private int mWidth;
    private int mHeight;
    private int mDuration;
    /**
     * Set by seekTo and cleared by onSeekComplete.
     */
    private boolean seeking;

    RemoteListener remoteListener;

    private RemoteMediaPlayer(int id) {
        super(id, MediaConstants.CLIENT_ID, "MediaPlayerRemote");
        mDuration = -1;
        seeking = false;
        // Wraps the current mListener weakly; a later change of mListener is not seen by this
        // wrapper.
        remoteListener = new RemoteListener(mListener);
    }

    public static RemoteMediaPlayer create(int id) {
        return new RemoteMediaPlayer(id);
    }

    @Override
    protected final void attachSurface(Surface surface) {
        super.attachSurface(surface);
        // After the base attach, the surface is announced to the listener as event 101, wrapped in
        // a SurfaceWrapper.
        mListener.onEvent(getID(), 101, 0, new SurfaceWrapper(surface));
    }

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final int getCurrentPosition() {
        // Returns the cached position, which onInfo resets to 0, without querying anything.
        return mCurrentPosition;
    }

    @Override
    public final boolean start() {
        // Returns false without starting when canStart refuses; otherwise always true.
        if(!canStart()) { return false; }
        startInternal();
        return true;
    }

    @Override
    public final boolean seekTo(int msec) {
        // Set before the base call and left set even if the base call returns false, so the next
        // completion is forwarded.
        seeking = true;
        return super.seekTo(msec);
    }

    public RemoteMediaPlayer() {}

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter names) throws IOException {
        writer.beginObject();
        // The listener goes out first, then the caches, then base fields via toJsonBody, all in
        // one object.
        if((Object) this != remoteListener) {
            names.writeName(writer, 709);
            _GsonUtil.getTypeAdapter(gson, RemoteListener.class, remoteListener).write(writer, remoteListener);
        }
        names.writeName(writer, 1220);writer.value(mWidth);
        names.writeName(writer, 2675);writer.value(mHeight);
        names.writeName(writer, 4177);writer.value(mDuration);
        names.writeName(writer, 4067);writer.value(seeking);
        toJsonBody(gson, writer, names);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader names)
            throws IOException {
        reader.beginObject();
        while(reader.hasNext()) {
            int nameIndex = names.nextFieldIndex(reader);
            final boolean isNull = reader.peek() == JsonToken.NULL;
            switch(nameIndex) {
            case 709:
                if(!isNull) {
                    remoteListener = (RemoteListener)gson.getAdapter(RemoteListener.class).read(reader);
                    break;
                }
                remoteListener = null;
                reader.nextNull();
                break;
            // For the int fields a JSON null is consumed and the previous value kept, unlike
            // remoteListener, which is set to null.
            case 1220:
                if(!isNull) {
                    try {
                        mWidth = reader.nextInt();
                    } catch(NumberFormatException ignore) {
                        // A value that is not an int is reported as JsonSyntaxException, e.g.
                        // 3000000000 or 1.5 for width.
                        throw new JsonSyntaxException(ignore);
                    }
                    break;
                }
                reader.nextNull();
                break;
            case 2675:
                if(!isNull) {
                    try {
                        mHeight = reader.nextInt();
                    } catch(NumberFormatException ignore) {
                        throw new JsonSyntaxException(ignore);
                    }
                    break;
                }
                reader.nextNull();
                break;
            case 4177:
                if(!isNull) {
                    try {
                        mDuration = reader.nextInt();
                    } catch(NumberFormatException ignore) {
                        throw new JsonSyntaxException(ignore);
                    }
                    break;
                }
                reader.nextNull();
                break;
            case 4067:
                if(!isNull) {
                    seeking = (Boolean)gson.getAdapter(Boolean.class).read(reader);
                    break;
                }
                reader.nextNull();
                break;
            default:
                // Names not handled here go to fromJsonField.
                fromJsonField(gson,reader,nameIndex);
            }
        }
        reader.endObject();
    }

}
