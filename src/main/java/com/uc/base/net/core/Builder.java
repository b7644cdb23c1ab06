/*
 * Collects everything one HTTP request needs through chained setters that each return this, and
 * build() passes the gathered values to a new Request. The URL is assembled at build time from the
 * base URL plus the accumulated query string. Body, extra params, executors, parser, processor,
 * observers, tag, policy, decoder and body encryptor are handed over as set, and any that were
 * never set stay null. Every builder starts with the shared default request policy unless
 * requestPolicy replaces it.
 */
package com.uc.base.net.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Builder<N, R> {

    /**
     * One static instance is shared by every Builder that keeps the default, so that policy's
     * duplicate check covers requests from all such builders.
     */
    public static IRequestPolicy DEFAULT_REQUEST_POLICY = new DefaultRequestPolicy();//默认的请求策略

    private String mBaseUrl;
    private byte[] mBody;
    /**
     * Holds query pairs, each prefixed with "&"; it stays null until the first appendUrlParam
     * call.
     */
    private StringBuilder mUrlParams;
    private List<Object> mParams;
    private String mMethod;
    private IClientFactory mClientFactory;
    private Executor mNetExecutor;
    private BytesConverter<N> mNetParser;
    private Executor mDataExecutor;
    private Converter<N, R> mDataProcessor;
    private Executor mObserverExecutor;
    private NetListener<R> mNetListener;
    private List<Observer<R>> mObserverList;
    private Object mTag;
    private IRequestPolicy mRequestPolicy;
    private Decoder mDecoder;//如果数据需要解密的解密器
    private BodyEncrypt mBodyEncrypt;

    public Builder() {
        mDecoder = null;
        requestPolicy(DEFAULT_REQUEST_POLICY);
    }

    /**
     * Only buildUrl is evaluated here, so the base URL must be set first; every other field may
     * still be null when passed on.
     */
    public Request<N, R> build() {
        return new Request<>(buildUrl(), mMethod, mBody,mParams, mClientFactory, mNetExecutor, mNetParser,
                mDataExecutor, mDataProcessor, mObserverExecutor, mNetListener, mObserverList, mTag, mRequestPolicy, mDecoder, mBodyEncrypt);
    }

    /**
     * 构建URL，将URL参数拼接到基础URL的"?"之后。
     */
    public String buildUrl() {
        String baseUrl = mBaseUrl;
        // Adds "?" even when no parameters follow, so a base of "/a" with no params yields "/a?".
        if (!mBaseUrl.endsWith("?")) {
            baseUrl += "?";
        }

        if (mUrlParams == null) {
            return baseUrl;
        }

        String urlParams = mUrlParams.toString();
        // Drops only the leading "&" of the first pair: params x=1 and y=2 accumulate as
        // "&x=1&y=2", giving "/a?x=1&y=2".
        if (urlParams.startsWith("&")) {
            urlParams = urlParams.substring(1);
        }
        return baseUrl + urlParams.toString();
    }

    public Builder<N, R> baseUrl(String url) {
        mBaseUrl = url;
        return this;
    }

    public Builder<N, R> body(byte[] body) {
        mBody = body;
        return this;
    }

    /**
     * Has no effect while no base URL is set, so it must be called after baseUrl.
     */
    public Builder<N, R> appendBaseUrl(String append) {
        if (mBaseUrl != null) {
            mBaseUrl += append;
        }
        return this;
    }

    public Builder<N, R> appendUrlParam(String name, String value) {
        if (mUrlParams == null) {
            mUrlParams = new StringBuilder();
        }
        // Name and value are appended exactly as given, with no URL encoding.
        mUrlParams.append("&").append(name).append("=").append(value);
        return this;
    }

    public Builder<N, R> appendUrlParam(String name, int value) {
        if (mUrlParams == null) {
            mUrlParams = new StringBuilder();
        }
        mUrlParams.append("&").append(name).append("=").append(value);
        return this;
    }

    public Builder<N, R> appendUrlParam(String name, long value) {
        if (mUrlParams == null) {
            mUrlParams = new StringBuilder();
        }
        mUrlParams.append("&").append(name).append("=").append(value);
        return this;
    }

    /**
     * Arguments are added in order to the list that Request hands back to observers with every
     * success or error callback.
     */
    public Builder<N, R> appendParam(Object... params) {
        if (mParams == null) {
            mParams = new ArrayList<>();
        }
        for (Object param : params) {
            mParams.add(param);
        }
        return this;
    }

    public Builder<N, R> method(String method) {
        mMethod = method;
        return this;
    }

    public Builder<N, R> client(IClientFactory factory) {
        mClientFactory = factory;
        return this;
    }

    public Builder<N, R> parserInExecutor(Executor exe) {
        mNetExecutor = exe;
        return this;
    }

    public Builder<N, R> parser(BytesConverter<N> parser) {
        mNetParser = parser;
        return this;
    }

    public Builder<N, R> processInExecutor(Executor exe) {
        mDataExecutor = exe;
        return this;
    }

    public Builder<N, R> processor(Converter<N, R> processor) {
        mDataProcessor = processor;
        return this;
    }

    public Builder<N, R> notifyInExecutor(Executor exe) {
        mObserverExecutor = exe;
        return this;
    }

    public Builder<N, R> bodyEncrypt(BodyEncrypt encrypt){
        mBodyEncrypt = encrypt;
        return this;
    }

    public Builder<N, R> requestPolicy(IRequestPolicy requestPolicy) {
        mRequestPolicy = requestPolicy;
        return this;
    }

    /**
     * Null observers are rejected here, so the list passed to Request holds only non-null entries.
     */
    public Builder<N, R> addObserver(Observer<R> observer) {
        if (observer == null) {
            throw new RuntimeException("Observer is null");
        }
        if (mObserverList == null) {
            mObserverList = new ArrayList<>();
        }
        mObserverList.add(observer);
        return this;
    }

    public Builder<N, R> netListener(NetListener<R> listener) {
        mNetListener = listener;
        return this;
    }


    public Builder<N, R> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Builder<N, R> setDecoder(Decoder decoder){
        mDecoder = decoder;
        return this;
    }

    public Object getTag() {
        return mTag;
    }
}
