/*
 * Glide RequestOptions whose apply and clone return GlideRequestOptions. It also has Gson hooks
 * that write an empty JSON object and, when reading, consume an object while throwing away every
 * field value, so option settings do not survive a JSON round trip.
 */
package com.uc.platform.framework.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @NonNull
    public GlideRequestOptions applyOptions(@NonNull BaseRequestOptions<?> options) {
        // apply forwards here, and this calls super; calling apply instead would loop.
        return (GlideRequestOptions) super.apply(options);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions apply(@NonNull BaseRequestOptions other) {
        return applyOptions(other);
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) {
        try {
            writer.beginObject();
            // No fields are written, so the output is always {}, whatever options are set.
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Each field name goes to nextFieldIndex and its value is skipped, so
                // {"a":1,"b":[2]} is consumed and the defaults stay.
                optimizedReader.nextFieldIndex(reader); reader.skipValue();
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable, checked or not, is
        // thrown unchanged.
        throw (T) thrown;
    }
}
