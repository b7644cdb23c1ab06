/*
 * Holds an HTTP response body in one of two forms: a byte array plus a valid length for
 * asynchronous requests, or an InputStream for synchronous ones. It converts either form to bytes
 * or text. The stream helpers read the stream to its end and close it whether the read succeeds or
 * fails, so after one of them runs, reading again needs a new stream set through
 * setSyncBodyStream. fromJson and toJson map the three fields to JSON through numeric field
 * indices supplied by the name reader and writer. Every failure inside them is rethrown unchecked.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.impl.UnetUtils;

import java.io.IOException;
import java.io.InputStream;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 处理响应体.
 */
public class HttpResponseBody {
    // 处理Http顺序同步请求响应体
    private InputStream mSyncDataStream;

    // 处理Http异步请求响应体
    private byte[] mData;
    /**
     * Number of valid bytes in mData, which may be fewer than the array holds; dataString decodes
     * only the first mLength bytes.
     */
    private int mLength;

    /**
     * Keeps the array reference as given rather than a copy, so later changes by the caller show
     * through data() and dataString().
     */
    public HttpResponseBody(byte[] data, int length) {
        mData = data;
        mLength = length;
    }

    /**
     * @param syncBodyStream
     *            HTTP同步请求获取到响应输入流，用户可调用 syncBodyStream.read() 方法读取响应数据。
     */
    public HttpResponseBody(InputStream syncBodyStream) {
        mSyncDataStream = syncBodyStream;
    }

    public byte[] data() {
        return mData;
    }

    public int length() {
        return mLength;
    }

    /**
     * Decodes bytes 0 to mLength-1 with the platform default charset; for example a 10-byte array
     * with length 4 decodes only the first 4 bytes. A null array or a zero length gives the empty
     * string.
     */
    public String dataString() {
        if (mData != null && mLength != 0) {
            return new String(mData, 0, mLength);
        }
        return "";
    }

    /**
     * 获取同步请求的响应体流.
     */
    public InputStream syncBodyStream() {
        return mSyncDataStream;
    }

    /**
     * Stream 的数据转byte[]
     */
    public byte[] syncBodyStreamData() throws HttpException {
        // An IOException is wrapped as HttpException. The finally block closes the stream on
        // success and on failure alike, so the stream is spent after this call.
        try {
            return UnetUtils.readAll(mSyncDataStream);
        } catch (IOException e) {
            throw HttpException.fromIOException(e);
        } finally {
            UnetUtils.safeClose(mSyncDataStream);
        }
    }

    /**
     * 以UTF-8编码转成String
     */
    public String syncBodyStreamString() throws HttpException {
        try {
            // Same read-then-close pattern as syncBodyStreamData, but the bytes are decoded as
            // UTF-8 text.
            return UnetUtils.toString(mSyncDataStream, "UTF-8");
        } catch (IOException e) {
            throw HttpException.fromIOException(e);
        } finally {
            UnetUtils.safeClose(mSyncDataStream);
        }
    }

    public void setSyncBodyStream(InputStream userBodyStream) {
        // Replaces the reference only; the previous stream is not closed here.
        mSyncDataStream = userBodyStream;
    }

    /**
     * Leaves every field at its default (null data and stream, zero length) so fromJson can fill
     * them afterwards.
     */
    public HttpResponseBody() {
    }

    /**
     * Loops over the names of one JSON object. nameReader turns each name into a field index, and
     * fromJsonField consumes its value. Indices it does not know are skipped there, so extra names
     * do not fail the read.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader) {
        try {
            reader.beginObject();
            while (true) {
                if (!reader.hasNext()) {
                    reader.endObject();
                    return;
                }
                int fieldId = nameReader.nextFieldIndex(reader);
                fromJsonField(gson, reader, fieldId);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected void fromJsonField(Gson gson, JsonReader reader, int fieldId) {
        try {
            boolean notNull;
            // Null is peeked first so each case can consume a JSON null with nextNull instead of
            // passing it to a type adapter.
            if (reader.peek() != JsonToken.NULL) {
                notNull = true;
            } else {
                notNull = false;
            }
            switch (fieldId) {
                // Index 597 maps to mData, read through the byte[] adapter of the given Gson.
                case 597:
                    if (notNull) {
                        mData = gson.getAdapter(byte[].class).read(reader);
                        return;
                    }
                    mData = null;
                    reader.nextNull();
                    return;

                // Index 2008 maps to mLength. A JSON null consumes the token but leaves the
                // current length unchanged. A value nextInt cannot turn into an int, such as 1.5,
                // surfaces as JsonSyntaxException.
                case 2008:
                    if (notNull) {
                        try {
                            mLength = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        return;
                    }
                    reader.nextNull();
                    return;

                // Index 85 maps to the stream, read through whatever InputStream adapter the Gson
                // instance supplies.
                case 85:
                    if (notNull) {
                        mSyncDataStream = gson.getAdapter(InputStream.class).read(reader);
                        return;
                    }
                    mSyncDataStream = null;
                    reader.nextNull();
                    return;
            }
            // Any other index falls out of the switch, and its value is skipped whole.
            reader.skipValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the object braces around toJsonBody so a subclass can override just the body.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            writer.beginObject();
            toJsonBody(gson, writer, nameWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * mData and mLength are always written, under indices 597 and 2008. _GsonUtil.getTypeAdapter
     * picks the adapter from both the declared class and the current value.
     */
    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
        try {
            nameWriter.writeName(writer, 597);
            Class dataClass = byte[].class;
            byte[] data = mData;
            _GsonUtil.getTypeAdapter(gson, dataClass, data).write(writer, data);
            nameWriter.writeName(writer, 2008);
            writer.value(mLength);
            // Skipped only when the field refers to this object itself
            if ((Object) this != this.mSyncDataStream) {
                nameWriter.writeName(writer, 85);
                Class<InputStream> streamClass = InputStream.class;
                InputStream stream = this.mSyncDataStream;
                _GsonUtil.getTypeAdapter(gson, streamClass, stream).write(writer, stream);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type T lets checked exceptions such as IOException
        // leave methods that do not declare them. The method never returns; its RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
