/*
 * Wraps an OkHttp ResponseBody so that reading it reports download progress for a URL. The length
 * and content type come straight from the wrapped body. The first call to source wraps the wrapped
 * body's source in a ProgressSource and buffers it, and that ProgressSource posts progress to the
 * listener on the main thread. writeJson and readJson turn the fields into Gson JSON and back,
 * using numeric field ids; ProgressResponseBodyTypeAdapter calls them.
 */
package com.uc.platform.framework.glide.widget.progress;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProgressResponseBody extends ResponseBody {

    /**
     * Shared by every ProgressSource so that listener callbacks run on the main looper.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResponseBody delegate;
    private BufferedSource bufferedSource;
    String url;
    ProgressListener listener;


    public ProgressResponseBody(String url, ProgressListener listener, ResponseBody delegate) {
        this.url = url;
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public long contentLength() {
        // A wrapped body of unknown length returns -1 here, and the listener receives that same
        // value.
        return delegate.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }


    @NotNull
    @Override
    public BufferedSource source() {
        // Built lazily and kept, so every later call returns the same buffered ProgressSource and
        // bytes are counted once per body.
        if (bufferedSource == null) {
            BufferedSource rdExceptionSource = delegate.source();
            bufferedSource = Okio.buffer(new ProgressSource(this, rdExceptionSource));
        }
        return bufferedSource;
    }

    public final void writeJson(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Each field is written as a numeric id through the optimized writer, followed by its
        // value; the value is encoded by the Gson type adapter for its declared type.
        out.beginObject();
        if ((Object) this != url) {
            optimizedJsonWriter.writeName(out, 888);
            out.value(url);
        }
        if (this != listener) {
            optimizedJsonWriter.writeName(out, 3196);
            ProgressListener listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ProgressListener.class, listener).write(out, listener);
        }
        if (this != delegate) {
            optimizedJsonWriter.writeName(out, 1929);
            ResponseBody delegate = this.delegate;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ResponseBody.class, delegate).write(out, delegate);
        }
        if (this != bufferedSource) {
            optimizedJsonWriter.writeName(out, 4267);
            BufferedSource bufferedSource = this.bufferedSource;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, BufferedSource.class, bufferedSource).write(out, bufferedSource);
        }
        out.endObject();
    }

    /**
     * Reads fields in any order; unknown ids are skipped.
     */
    public final void readJson(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // The optimized reader maps the next property name to a numeric field id.
            int fieldId = optimizedJsonReader.nextFieldIndex(in);
            // Runs once per property: each branch breaks after reading a value, and a null value
            // leaves the if-chain and reaches the nextNull call below.
            while (true) {
                // The token is peeked before branching so that a JSON null sets the matching field
                // to null rather than going to an adapter.
                boolean notNull = in.peek() != JsonToken.NULL;
                if (fieldId != 888) {
                    // Id 953 is skipped in the same way as any id not handled here.
                    if (fieldId == 953) {
                        in.skipValue();
                        break;
                    }
                    if (fieldId != 1929) {
                        if (fieldId != 3196) {
                            if (fieldId != 4267) {
                                in.skipValue();
                                break;
                            }
                            if (notNull) {
                                bufferedSource = gson.getAdapter(BufferedSource.class).read(in);
                                break;
                            }
                            bufferedSource = null;
                        } else {
                            if (notNull) {
                                listener = gson.getAdapter(ProgressListener.class).read(in);
                                break;
                            }
                            listener = null;
                        }
                    } else {
                        if (notNull) {
                            delegate = gson.getAdapter(ResponseBody.class).read(in);
                            break;
                        }
                        delegate = null;
                    }
                } else {
                    if (notNull) {
                        // A boolean token is accepted and stored as the string "true" or "false";
                        // other tokens are read with nextString.
                        url = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    }
                    url = null;
                }
                // null value: consume it before the next field
                in.nextNull();
                break;
            }
        }
        in.endObject();
    }

    /**
     * Used by the type adapter before readJson; until then delegate is null, so contentLength,
     * contentType and source cannot be called yet.
     */
    public ProgressResponseBody() {
    }

    public interface ProgressListener {

        /**
         * ProgressSource calls this on the main thread with the running byte count and the wrapped
         * body's contentLength.
         */
        void onProgress(String url, long bytesRead, long contentLength);

    }

}
