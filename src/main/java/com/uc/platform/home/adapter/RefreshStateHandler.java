/*
 * Passes pull-to-refresh state changes to a stored callback, and writes its two fields to a JSON
 * object and reads them back through Gson. onStateChanged hands the flag straight to
 * clickListener, so that field must be set before any state change arrives. writeJson and readJson
 * refer to each field by a numeric name index through the optimized writer and reader.
 * RefreshStateTypeAdapter creates an instance with the no-argument constructor and then fills it
 * with readJson.
 */
package com.uc.platform.home.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.ui.base.PullToRefreshLayout;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public final class RefreshStateHandler implements PullToRefreshLayout.OnStateChangeListener {
    RefreshStateCallback clickListener;
    int position;

    public RefreshStateHandler(RefreshStateCallback clickListener, int position) {
        this.clickListener = clickListener;
        this.position = 1;
    }

    @Override
    public final void onStateChanged(boolean isNormal) {
        clickListener.onRefreshStateChanged(isNormal);
    }

    public static interface RefreshStateCallback {
        public void onRefreshStateChanged(boolean isNormal);
    }
    /**
     * Leaves clickListener null and position 0 until readJson sets them.
     */
    public RefreshStateHandler() {
    }

    public final void writeJson(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        if (((Object) this != clickListener)) {
            optimizedWriter.writeName(writer, 3895);
            _GsonUtil.getTypeAdapter(gson, RefreshStateCallback.class, this.clickListener).write(writer, this.clickListener);
        }
        optimizedWriter.writeName(writer, 3016);
        writer.value(this.position);
        writer.endObject();
    }

    public final void readJson(final Gson gson, final JsonReader reader, final _OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int fieldIndex = optimizedReader.nextFieldIndex(reader);
            // Notes whether the value is JSON null; for a known field that null is consumed by
            // nextNull after the switch.
            final boolean value = (reader.peek() != JsonToken.NULL);
            switch (fieldIndex) {
                case 3016:
                    if (value) {
                        try {
                            this.position = reader.nextInt();
                            continue;
                        } catch (NumberFormatException ex) {
                            // A number that is not a valid int is reported as a
                            // JsonSyntaxException, the same as other malformed JSON.
                            throw new JsonSyntaxException((Throwable)ex);
                        }
                    }
                    // A null position leaves the field at its current value.
                    break;
                case 3895:
                    if (value) {
                        this.clickListener = gson.getAdapter(RefreshStateCallback.class).read(reader);
                        continue;
                    }
                    this.clickListener = null;
                    break;
                default:
                    // Fields with unknown indices are skipped whole, so extra fields in the input
                    // do not cause an error.
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
