/*
 * Relays an androidx Lifecycle's start, stop and destroy events to one BannerLifecycleListener. It
 * also copies its two fields to and from a Gson JSON object keyed by numeric name indices. The
 * listener has to be set before the observer is added to a lifecycle, because each handler calls
 * it without a null check. Writing and reading are driven from the TypeAdapter in the same
 * package.
 */
package com.uc.platform.banner.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BannerLifecycleObserverAdapter implements LifecycleObserver {
    /**
     * Only the JSON methods touch this field; the lifecycle handlers never read it.
     */
    private LifecycleOwner mLifecycleOwner;

    private BannerLifecycleListener listener;

    public void setListener(BannerLifecycleListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on the owner's ON_START; with no listener set this throws NullPointerException.
        listener.startBanner();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        listener.stopBanner();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        listener.destroyBanner();
    }

    /**
     * Writes the fields under their optimized name indices (609: listener, 4099: mLifecycleOwner).
     */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        if (this != this.listener) {
            optimizedJsonWriter.writeName(writer, 609);
            Class<BannerLifecycleListener> listenerClass = BannerLifecycleListener.class;
            BannerLifecycleListener listener = this.listener;
            // The type adapter is looked up with both the declared type and the current field
            // value, which may be null.
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener);
        }
        if (this != this.mLifecycleOwner) {
            optimizedJsonWriter.writeName(writer, 4099);
            Class<LifecycleOwner> ownerClass = LifecycleOwner.class;
            LifecycleOwner mLifecycleOwner = this.mLifecycleOwner;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ownerClass, mLifecycleOwner).write(writer, mLifecycleOwner);
        }
        writer.endObject();
    }

    /**
     * Reads the fields by their optimized name indices; unknown names are skipped.
     */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeked after the name index has been read, so it tests the value token that follows
            // that name.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 609) {
                if (fieldIndex != 4099) {
                    // Any index other than the two known ones has its value discarded, so the loop
                    // stays aligned on the next name.
                    reader.skipValue();
                    continue;
                }
                if (notNull) {
                    mLifecycleOwner = gson.getAdapter(LifecycleOwner.class).read(reader);
                    continue;
                }
                mLifecycleOwner = null;
            } else {
                if (notNull) {
                    listener = gson.getAdapter(BannerLifecycleListener.class).read(reader);
                    continue;
                }
                listener = null;
            }
            // Reached only for a known field whose value is JSON null. For example, index 4099
            // with null sets mLifecycleOwner to null and then consumes the null token here;
            // without this the next nextFieldIndex call would meet a value instead of a name.
            reader.nextNull();
        }
        reader.endObject();
    }
}
