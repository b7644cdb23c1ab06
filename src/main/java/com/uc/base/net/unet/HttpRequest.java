/*
 * Base class for one network request: it holds the request description, completion callback,
 * interceptor, cancel flag, metrics and execution mode, and leaves enqueue, execute, prefetch and
 * response to engine-specific subclasses. The nested Builder gathers settings through its
 * HttpRequestInfo.Builder parent and picks an engine: the one it was given, else the factory's
 * main engine, else the factory's fallback. It then asks that engine for a concrete request and
 * attaches the callback. postCallback delivers a runnable through the handler named in the request
 * info, or runs it inline. fromJson and toJson copy the fields to and from JSON objects keyed by
 * integer indices.
 */
package com.uc.base.net.unet;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.impl.UnetEngineFactory;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class HttpRequest {
    /**
     * postCallback dereferences this description, so it must be set, through the main constructor
     * or fromJson, before that method is used.
     */
    private HttpRequestInfo mRequestInfo;
    private HttpCallback mCallback;
    protected Interceptor mInterceptor;
    /**
     * Volatile, so a cancel() made on one thread is seen by another thread calling isCanceled().
     * cancel() only sets this flag; acting on it is left to code that reads it.
     */
    private volatile boolean mIsCanceled;
    /**
     * Created in the main constructor. A JSON null read in fromJsonField assigns null to it.
     */
    private @NonNull
    HttpMetricInfo mMetric;
    /**
     * Starts as ASYNC in the main constructor; subclasses change it through the protected
     * setRequestMode.
     */
    private HttpRequestMode mRequestMode;

    /**
     * Every request built this way starts with an empty metrics map and ASYNC mode. info is stored
     * as given and is not checked.
     */
    public HttpRequest(HttpRequestInfo info) {
        mMetric = new HttpMetricInfo();
        mRequestMode = HttpRequestMode.ASYNC;
        mRequestInfo = info;
    }

    // Leaves mMetric and mRequestMode unset
    public HttpRequest() {}


    /**
     * 返回该请求的基本信息
     */
    public HttpRequestInfo requestInfo() {
        return mRequestInfo;
    }

    /**
     * 返回发起请求时设置的表示回调类，用于在请求完成后通知方。
     * 两种比较合理的设计：1.取消或抛弃回调的引用，则当该Request
     * 完成后，对回调的引用也会立即被回收。2.取消或抛弃Request和
     * HttpReponse的引用，Request的内部会有强引用指向回调。
     * 我们目前采取方案2.
     */
    public HttpCallback callback() {
        return mCallback;
    }

    /**
     * 设置本次请求的完成通知回调
     */
    public void setCallback(HttpCallback callback) {
        mCallback = callback;
    }

    /**
     * 设置拦截器
     *
     * @param interceptor: 请求拦截器
     */
    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * Cancels the request, if possible. Requests that are already in
     * progress may or may not be canceled. Therefore, clients should
     * not rely that cancellation will always succeed, and should always
     * check for errors as normal.
     */
    public void cancel() {
        mIsCanceled = true;
    }

    /**
     * Returns true if cancel() was called on this request, false otherwise.
     */
    public boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * 一些指标 比如 DNS速度，链路状态码等等
     */
    public @NonNull
    HttpMetricInfo metric() {
        return mMetric;
    }

    public HttpRequestMode requestMode() {
        return mRequestMode;
    }

    protected void setRequestMode(HttpRequestMode mode) {
        mRequestMode = mode;
    }

    /**
     * 用于实现回调切换线程
     *
     * @param runnable 需要切换的线程
     */
    public void postCallback(Runnable runnable) {
        // When the request info supplies a handler, the runnable is passed to that handler's post
        // and the method returns. With no handler, the runnable runs synchronously on the calling
        // thread.
        if (mRequestInfo.callbackHandler() != null) {
            // 切换
            mRequestInfo.callbackHandler().post(runnable);
        } else {
            // 直接执行回调
            runnable.run();
        }
    }

    /**
     * Builder.enqueue forwards to this method and returns its result unchanged.
     */
    public abstract HttpRequest enqueue();

    /**
     * 同步读取响应
     */
    public abstract HttpResponse execute();

    /**
     * 请求预读
     */
    public abstract void prefetch();

    /**
     * 获取响应，不会空指针异常
     */
    public @NonNull
    abstract HttpResponse response();

    @NonNull
    @Override
    public String toString() {
        // The text comes from hashCode(), which this class does not override. It therefore
        // identifies the instance and says nothing about the request contents.
        return String.valueOf(hashCode());
    }

    /**
     * Reads one JSON object, sending each property to fromJsonField under the index that
     * fieldIndexReader returns for it. Only the indices handled there restore a field.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public void fromJsonField(Gson gson, JsonReader reader, int fieldIndex)
            throws IOException
    {
        // Peeked once before dispatch, so each case can tell a JSON null from a value without
        // consuming either.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            default:
                reader.skipValue();
                return;
            // This index carries the cancel flag. A JSON null is consumed but keeps the current
            // flag, because the primitive field cannot hold null.
            case 278:
                if (notNull) {
                    mIsCanceled = ((Boolean)gson.getAdapter(Boolean.class).read(reader)).booleanValue();
                    return;
                }
                reader.nextNull();
                return;
            // Each object-valued field follows the same pattern. A non-null value is read with
            // Gson's adapter for the declared type, and a null token is consumed and clears the
            // field.
            case 1893:
                if (notNull) {
                    mInterceptor = ((Interceptor)gson.getAdapter(Interceptor.class).read(reader));
                    return;
                }
                mInterceptor = null;
                reader.nextNull();
                return;
            case 3025:
                if (notNull) {
                    mMetric = ((HttpMetricInfo)gson.getAdapter(HttpMetricInfo.class).read(reader));
                    return;
                }
                mMetric = null;
                reader.nextNull();
                return;
            case 3073:
                if (notNull) {
                    mRequestInfo = ((HttpRequestInfo)gson.getAdapter(HttpRequestInfo.class).read(reader));
                    return;
                }
                mRequestInfo = null;
                reader.nextNull();
                return;
            case 4373:
                if (notNull) {
                    mRequestMode = ((HttpRequestMode)gson.getAdapter(HttpRequestMode.class).read(reader));
                    return;
                }
                mRequestMode = null;
                reader.nextNull();
                return;
            case 4499:
                if (notNull) {
                    mCallback = ((HttpCallback)gson.getAdapter(HttpCallback.class).read(reader));
                    return;
                }
                mCallback = null;
                reader.nextNull();
                return;
        }
    }

    /**
     * Wraps toJsonBody in one JSON object. toJsonBody is public and non-final, so a subclass can
     * override it to add properties inside the same object.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException
    {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    public void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException
    {
        // Each guard skips a field only when it refers to this same object; otherwise the property
        // is written, null included. The order is request info, callback, interceptor, metric,
        // cancel flag, then mode.
        if ((Object) this != mRequestInfo)
        {
            nameWriter.writeName(writer, 3073);
            HttpRequestInfo requestInfo = mRequestInfo;
            _GsonUtil.getTypeAdapter(gson, HttpRequestInfo.class, requestInfo).write(writer, requestInfo);
        }
        if ((Object) this != mCallback)
        {
            nameWriter.writeName(writer, 4499);
            HttpCallback callback = mCallback;
            _GsonUtil.getTypeAdapter(gson, HttpCallback.class, callback).write(writer, callback);
        }
        if ((Object) this != mInterceptor)
        {
            nameWriter.writeName(writer, 1893);
            Interceptor interceptor = mInterceptor;
            _GsonUtil.getTypeAdapter(gson, Interceptor.class, interceptor).write(writer, interceptor);
        }
        if ((Object) this != mMetric)
        {
            nameWriter.writeName(writer, 3025);
            HttpMetricInfo metric = mMetric;
            _GsonUtil.getTypeAdapter(gson, HttpMetricInfo.class, metric).write(writer, metric);
        }
        // The cancel flag is a primitive, so it is written directly, with no guard and no adapter.
        nameWriter.writeName(writer, 278);
        writer.value(mIsCanceled);
        if ((Object) this != mRequestMode)
        {
            nameWriter.writeName(writer, 4373);
            HttpRequestMode requestMode = mRequestMode;
            _GsonUtil.getTypeAdapter(gson, HttpRequestMode.class, requestMode).write(writer, requestMode);
        }
    }

    /**
     * Stored by setInterceptor in the protected mInterceptor for subclasses; no method in this
     * class calls it.
     */
    public interface Interceptor {
        /**
         * 网络请求结束后的回调
         */
        void onComplete(HttpRequest request);

        /**
         * 读取data()之前拦截
         */
        boolean interceptReadBody(HttpRequest request, ReadHandler readerHandler);
    }

    public interface ReadHandler {
        void doRead();
    }

    /**
     * Extends the request-description builder with an engine and a callback. The constructor hands
     * the builder to the parent through setRequestBuilder before any settings are made.
     */
    public static class Builder extends HttpRequestInfo.Builder implements HttpRequestInfo.Builder.IRequestBuilder {

        private NetEngine mEngine;
        /**
         * Holds the result of the last build(). enqueue and execute build only while this is still
         * null, so repeated calls reuse one request. Each explicit build() asks the engine for a
         * new one.
         */
        private HttpRequest mRequest;
        private HttpCallback mCallback;

        public Builder() {
            super();
            setRequestBuilder(this);
        }

        @Override
        public Builder engine(NetEngine engine) {
            mEngine = engine;
            return this;
        }

        @Override
        public Builder callback(HttpCallback callback) {
            mCallback = callback;
            return this;
        }

        @Override
        public HttpRequest build() {
            // 构建请求实体
            if (mEngine == null) {
                // The engine is chosen in three steps: an engine set through engine(), then the
                // factory's main engine, then its fallback. Whichever is found is kept in mEngine
                // and reused by later builds.
                mEngine = UnetEngineFactory.getInstance().getEngine();
            }
            if (mEngine == null) {
                mEngine = UnetEngineFactory.getInstance().getFallbackEngine();
            }
            if (mEngine == null) {
                // Reached only when none of the three steps gives an engine, so building without
                // an explicit engine requires the factory to already have one.
                throw new IllegalStateException("Engine null, init first");
            }
            // buildInfo() assembles the request description from the settings gathered by the
            // parent builder, and the engine turns that into its own HttpRequest.
            mRequest = mEngine.getRequest(buildInfo());
            if (mRequest == null) {
                throw new IllegalStateException("Engine create null request");
            }
            // 设置回调
            mRequest.setCallback(mCallback);
            return mRequest;
        }


        @Override
        public HttpRequest enqueue() {
            // Builds on first use, so a builder can call enqueue without an explicit build().
            // Either IllegalStateException from build() reaches the caller.
            if (mRequest == null) {
                build();
            }
            return mRequest.enqueue();
        }

        @Override
        public HttpResponse execute() {
            if (mRequest == null) {
                build();
            }
            return mRequest.execute();
        }
    }
}
