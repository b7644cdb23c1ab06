/*
 * Abstract handle for one HTTP call that pairs a request description with the IHttpService that
 * runs it; subclasses supply response(). A caller either calls execute(), which marks the mode
 * SYNC and returns what the service produces, or enqueue(callback), which marks it ASYNC, stores
 * the callback and passes the request to the service. cancel() sets a flag and then tells the same
 * service. The nested Builder reuses HttpRequestInfo.Builder for the settings and gets the request
 * from the chosen service. fromJson$936 and toJson$936 move the fields to and from JSON using
 * integer name indexes.
 */
package com.uc.platform.base.service.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.PlatformInnerAPI;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class HttpRequest {

    // 需支持json 序列化
    private HttpRequestInfo mRequestInfo;
    private HttpMetricInfo mMetric;
    private HttpCallback mCallback;
    private boolean mIsCanceled;
    private IHttpService mClient;
    private RequestMode mRequestMode;


    public HttpRequest(HttpRequestInfo requestInfo, IHttpService service) {
        mMetric = new HttpMetricInfo();
        // ASYNC is the starting mode until execute() switches it to SYNC.
        mRequestMode = RequestMode.ASYNC;
        mRequestInfo = requestInfo;
        mClient = service;
    }

    /**
     * Leaves every field at its default, including a null metric and mode, until fromJson$936
     * fills them.
     */
    public HttpRequest() {
    }

    public HttpRequestInfo requestInfo() {
        return mRequestInfo;
    }

    public HttpCallback callback() {
        return mCallback;
    }

    /**
     * The mode and callback are set before the service is called, so the service can already read
     * them from this request while enqueuing; returns this for chaining.
     */
    public HttpRequest enqueue(HttpCallback callback) {
        mRequestMode = RequestMode.ASYNC;
        mCallback = callback;
        mClient.enqueue(this);
        return this;
    }

    @NonNull
    public abstract HttpResponse response();

    /**
     * The mode is stored on this object, so requestMode() reports whichever of execute or enqueue
     * ran last.
     */
    public HttpResponse execute() {
        mRequestMode = RequestMode.SYNC;
        return mClient.execute(this);
    }

    /**
     * The flag is set before the service is told, so isCanceled() already returns true while the
     * service handles the cancel.
     */
    public void cancel() {
        mIsCanceled = true;
        mClient.cancel(this);
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }

    @NonNull
    public HttpMetricInfo metric() {
        return mMetric;
    }

    public RequestMode requestMode() {
        return mRequestMode;
    }

    /**
     * Needs mRequestInfo to be set. Posts the runnable to the request's Handler when one is
     * configured; otherwise it runs at once on the calling thread.
     */
    public void postCallback(Runnable runnable) {
        if (mRequestInfo.callbackHandler() != null) {
            mRequestInfo.callbackHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Reads one JSON object. The adapter maps each member name to an integer index, and
     * fromJsonField$936 handles that index, until the object ends.
     */
    public void fromJson$936(Gson gson, JsonReader reader, _OptimizedJsonReader adapter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            this.fromJsonField$936(gson, reader, adapter.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public void fromJsonField$936(Gson gson, JsonReader reader, int nameIndex) throws IOException {
        // Each case index matches the index written for the same field in toJsonBody$936. A JSON
        // null clears object fields but leaves the primitive mIsCanceled unchanged, and unknown
        // indexes are skipped so extra members don't break parsing.
        boolean isNotNull = reader.peek() != JsonToken.NULL;

        switch (nameIndex) {
            case 278:
                if (isNotNull) {
                    this.mIsCanceled = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                } else {
                    reader.nextNull();
                }
                return;
            case 802:
                if (isNotNull) {
                    this.mClient = (IHttpService) gson.getAdapter(IHttpService.class).read(reader);
                } else {
                    this.mClient = null;
                    reader.nextNull();
                }
                return;
            case 3025:
                if (isNotNull) {
                    this.mMetric = (HttpMetricInfo) gson.getAdapter(HttpMetricInfo.class).read(reader);
                } else {
                    this.mMetric = null;
                    reader.nextNull();
                }
                return;
            case 3073:
                if (isNotNull) {
                    this.mRequestInfo = (HttpRequestInfo) gson.getAdapter(HttpRequestInfo.class).read(reader);
                } else {
                    this.mRequestInfo = null;
                    reader.nextNull();
                }
                return;
            case 4373:
                if (isNotNull) {
                    this.mRequestMode = (RequestMode) gson.getAdapter(RequestMode.class).read(reader);
                } else {
                    this.mRequestMode = null;
                    reader.nextNull();
                }
                return;
            case 4499:
                if (isNotNull) {
                    this.mCallback = (HttpCallback) gson.getAdapter(HttpCallback.class).read(reader);
                } else {
                    this.mCallback = null;
                    reader.nextNull();
                }
                return;
            default:
                reader.skipValue();
        }
    }

    public void toJson$936(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        this.toJsonBody$936(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Writes members in the order request info, callback, client, metric, canceled flag, mode;
     * reading does not depend on this order because it dispatches by index.
     */
    public void toJsonBody$936(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // a field that refers back to this object is skipped, as Gson does
        if ((Object) this != this.mRequestInfo) {
            nameWriter.writeName(writer, 3073);
            _GsonUtil.getTypeAdapter(gson, HttpRequestInfo.class, this.mRequestInfo).write(writer, this.mRequestInfo);
        }

        if ((Object) this != this.mCallback) {
            nameWriter.writeName(writer, 4499);
            _GsonUtil.getTypeAdapter(gson, HttpCallback.class, this.mCallback).write(writer, this.mCallback);
        }

        if ((Object) this != this.mClient) {
            nameWriter.writeName(writer, 802);
            _GsonUtil.getTypeAdapter(gson, IHttpService.class, this.mClient).write(writer, this.mClient);
        }

        if ((Object) this != this.mMetric) {
            nameWriter.writeName(writer, 3025);
            _GsonUtil.getTypeAdapter(gson, HttpMetricInfo.class, this.mMetric).write(writer, this.mMetric);
        }

        // A primitive flag can never be this object, so it is written with no guard.
        nameWriter.writeName(writer, 278);
        writer.value(this.mIsCanceled);
        if ((Object) this != this.mRequestMode) {
            nameWriter.writeName(writer, 4373);
            _GsonUtil.getTypeAdapter(gson, RequestMode.class, this.mRequestMode).write(writer, this.mRequestMode);
        }
    }

    /**
     * Registers itself with HttpRequestInfo.Builder as the IRequestBuilder, so the base builder's
     * service, build, enqueue and execute calls end up here.
     */
    public static class Builder extends HttpRequestInfo.Builder implements HttpRequestInfo.Builder
            .IRequestBuilder {

        private IHttpService mClient;
        private HttpRequest mRequest;

        public Builder() {
            setRequestBuilder(this);
        }

        @Override
        public Builder service(IHttpService service) {
            mClient = service;
            return this;
        }

        @Override
        public HttpRequest build() {
            HttpRequestInfo requestInfo = super.buildInfo();
            // If no service was given, the platform's default client is used and kept in mClient,
            // so later builds reuse it.
            if (mClient == null) {
                mClient = PlatformInnerAPI.httpClient();
            }

            // Every build() call asks the service for a new request and replaces the cached one.
            mRequest = mClient.getRequest(requestInfo);
            return mRequest;
        }

        @Override
        public HttpResponse execute() {
            // execute and enqueue build only when nothing has been built yet and then reuse the
            // cached request, so builder changes made afterwards reach it only through a new
            // build() call.
            if (mRequest == null) {
                build();
            }

            return mRequest.execute();
        }

        @Override
        public HttpRequest enqueue(HttpCallback callback) {
            if (mRequest == null) {
                build();
            }

            return mRequest.enqueue(callback);
        }
    }

    public enum RequestMode {
        SYNC,
        ASYNC
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the hash code as a decimal string; for example, a hash of 255 gives "255".
        return String.valueOf(this.hashCode());
    }
}
