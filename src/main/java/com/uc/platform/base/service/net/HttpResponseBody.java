/*
 * Holds a response body in one of two forms: a byte array with a separate count of valid bytes, or
 * an InputStream that is drained on request by syncBodyStreamData or syncBodyStreamString. Both of
 * those read methods convert an IOException into HttpException and hand the stream to
 * IOUtils.safeClose afterwards. The JSON methods follow the same index-dispatch scheme as
 * HttpResponse. They also catch every Throwable and rethrow it through sneakyThrow, so they
 * declare no checked exceptions while an IOException still reaches the caller unchanged.
 */
package com.uc.platform.base.service.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpResponseBody {

    /**
     * Only the first mLength bytes count as body. The array may be longer than that.
     */
    private byte[] mData;
    private int mLength;
    private InputStream mSyncDataStream;

    /**
     * length must not exceed data.length, or dataString throws IndexOutOfBoundsException. This
     * constructor leaves the stream null.
     */
    public HttpResponseBody(byte[] data, int length) {
        mData = data;
        mLength = length;
    }

    public HttpResponseBody(InputStream stream) {
        mSyncDataStream = stream;
    }

    public HttpResponseBody() {
    }

    public byte[] data() {
        return mData;
    }

    public int length() {
        return mLength;
    }

    public String dataString() {
        // Returns "" when there is no array or the length is 0, for example for a body built from
        // a stream only. Otherwise it decodes bytes 0 to mLength with the platform default
        // charset, so a 10-byte array with length 4 yields the text of just the first 4 bytes.
        if (mData != null && mLength != 0) {
            return new String(mData, 0, mLength);
        }

        return "";
    }

    public InputStream syncBodyStream() {
        return mSyncDataStream;
    }

    /**
     * get sync response body stream data, close user's body stream internally when finished
     *
     * @return sync body stream data bytes
     * @throws HttpException error when reading stream
     */
    public byte[] syncBodyStreamData() throws HttpException {
        // The stream is handed to safeClose in finally, on success and on failure alike. Call at
        // most one of the two syncBodyStream methods, and only once per stream.
        try {
            return IOUtils.readAll(mSyncDataStream);
        } catch (IOException e) {
            throw HttpException.fromIOException(e);
        } finally {
            IOUtils.safeClose(mSyncDataStream);
        }
    }

    /**
     * get sync response body stream data string, close user's body stream internally when
     * finished
     *
     * @return sync body stream data string
     * @throws HttpException error when reading stream
     */
    public String syncBodyStreamString() throws HttpException {
        // Same drain-and-release pattern as syncBodyStreamData. The bytes are returned as text by
        // IOUtils.toString.
        try {
            return IOUtils.toString(mSyncDataStream);
        } catch (IOException e) {
            throw HttpException.fromIOException(e);
        } finally {
            IOUtils.safeClose(mSyncDataStream);
        }
    }

    public void setSyncBodyStream(InputStream stream) {
        mSyncDataStream = stream;
    }

    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) {
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
            }
            jsonReader.endObject();
        } catch (Throwable throwable) {
            // sneakyThrow never returns, because it rethrows the original Throwable unchanged. The
            // throw in front only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    protected void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) {
        try {
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // Index 85 maps to the stream field, read through Gson's adapter for InputStream.
                case 85:
                    if (notNull) {
                        mSyncDataStream = (InputStream) gson.getAdapter(InputStream.class).read(jsonReader);
                    } else {
                        mSyncDataStream = null;
                        jsonReader.nextNull();
                    }
                    return;
                // Index 597 maps to the byte array, read through Gson's adapter for byte[].
                case 597:
                    if (notNull) {
                        mData = (byte[]) gson.getAdapter(byte[].class).read(jsonReader);
                    } else {
                        mData = null;
                        jsonReader.nextNull();
                    }
                    return;
                // Index 2008 maps to the length. A JSON null leaves the current value unchanged,
                // and a value nextInt rejects is rethrown as JsonSyntaxException.
                case 2008:
                    if (!notNull) {
                        jsonReader.nextNull();
                        return;
                    }
                    try {
                        mLength = jsonReader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                default:
                    jsonReader.skipValue();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            jsonWriter.beginObject();
            toJsonBody(gson, jsonWriter, optimizedJsonWriter);
            jsonWriter.endObject();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // The data and length are written unconditionally, so a stream-only body still emits
            // its null array and a length of 0. The stream is written last.
            optimizedJsonWriter.writeName(jsonWriter, 597);
            Class dataClass = byte[].class;
            byte[] data = mData;
            _GsonUtil.getTypeAdapter(gson, dataClass, data).write(jsonWriter, data);
            optimizedJsonWriter.writeName(jsonWriter, 2008);
            jsonWriter.value(mLength);
            if ((Object) this != mSyncDataStream) {
                optimizedJsonWriter.writeName(jsonWriter, 85);
                InputStream stream = mSyncDataStream;
                _GsonUtil.getTypeAdapter(gson, InputStream.class, stream).write(jsonWriter, stream);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception passes through without being
        // wrapped. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
