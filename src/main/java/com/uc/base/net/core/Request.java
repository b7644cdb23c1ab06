/*
 * Carries one built request through its lifecycle. submit adds an observer and hands the request
 * to the policy, which calls send. sendRequestRunnable then configures a client from the factory,
 * passing this request, whose INetListener methods receive status, errors, body and cancel. A
 * received body is decoded, parsed and processed, and any step yielding null ends in an error.
 * Errors first ask the policy whether to retry. Otherwise errors, like successes, go to the
 * listener and every observer, optionally on the observer executor, and then the policy is told
 * the request finished.
 */
package com.uc.base.net.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 包含HTTP请求的基本信息。
 */
public class Request<N, R> implements INetListener {

    private final String mRequestUrl;
    private final String mMethod;
    private final byte[] mBody;
    private List<Object> mParams;
    private final IClientFactory mClientFactory;
    private final Executor mNetExecutor;
    private final BytesConverter<N> mNetParser;
    private final Executor mDataExecutor;
    private final Converter<N, R> mDataProcessor;
    private Executor mObserverExecutor;//通知Observer的回调所运行的线程池。
    private final NetListener<R> mNetListener;
    /**
     * Filled by copying the builder's list, so observers added later through submit do not change
     * the builder's list.
     */
    private final List<Observer<R>> mObserverList = new ArrayList<>();
    private Object mTag;//用于标记Request
    private final IRequestPolicy mRequestPolicy;//请求策略

    /**
     * Counts retries for this instance only; it is passed to shouldRetry on each error and is
     * never reset.
     */
    private int mRetryCount;//重试次数。
    private Decoder mDecoder;//解密工具
    private final BodyEncrypt mBodyEncrypt;

    Request(String requestUrl, String method, byte[] body, List<Object>params, IClientFactory clientFactory, Executor netExecutor, BytesConverter<N> netParser,
            Executor dataExecutor, Converter<N, R> dataProcessor, Executor observerExecutor, NetListener netListener, List<Observer<R>> observerList, Object tag, IRequestPolicy requestPolicy, Decoder decoder, BodyEncrypt bodyEncrypt) {
        mRequestUrl = requestUrl;
        mMethod = method;
        mBody = body;
        mParams = params;
        mClientFactory = clientFactory;
        mNetExecutor = netExecutor;
        mNetParser = netParser;
        mDataExecutor = dataExecutor;
        mDataProcessor = dataProcessor;
        mObserverExecutor = observerExecutor;
        mNetListener = netListener;
        mBodyEncrypt = bodyEncrypt;
        if (observerList != null) {
            mObserverList.addAll(observerList);
        }
        mTag = tag;
        mRequestPolicy = requestPolicy;
        mDecoder = decoder;
    }


    /**
     * The count goes up before send(), so a failure reported inside send (no executor) already
     * asks shouldRetry with this retry counted.
     */
    public void retry() {
        mRetryCount++;
        send();
    }

    public void submit(Observer<R> observer) {
        if (observer == null) {
            throw new RuntimeException("Observer is null");
        }

        if (mNetParser == null) {
            throw new RuntimeException("net parser is null");
        }

        if (mRequestPolicy == null) {
            throw new RuntimeException("request policy is null");
        }
        // The observer is added before the policy sees the request; a policy that drops it as a
        // duplicate reports a cancel to it.
        mObserverList.add(observer);
        mRequestPolicy.submit(this);
    }

    public void send() {
        // At least one observer must exist, added through the builder or submit, before anything
        // is sent.
        if (mObserverList.isEmpty()) {
            throw new RuntimeException("Observer list is empty");
        }

        // Without a net executor, the client is created and sent on the calling thread, which for
        // submit is the thread inside the policy.
        if (mNetExecutor == null) {
            sendRequestRunnable();
        } else {
            mNetExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sendRequestRunnable();
                }
            });
        }
    }

    private void sendRequestRunnable() {
        if (mClientFactory == null) {
            throw new RuntimeException("client factory is null");
        }
        // The factory is given this request itself, an INetListener.
        IClient client = mClientFactory.createClient(this);
        if (client == null) {
            throw new RuntimeException("client is null");
        }
        client.setRequestUrl(mRequestUrl);
        client.setMethod(mMethod);
        if (mTag != null) {
            client.setMetricsTAG(mTag.toString());
        }
        // A null or empty body sets no body provider. Otherwise the encryptor, if set, converts
        // the original bytes on every send, so a retry encrypts them afresh.
        if(mBody != null && mBody.length > 0){
            byte[] data = mBody;
            if(mBodyEncrypt != null){
                data = mBodyEncrypt.convert(mBody);
            }
            client.setBodyProvider(data);
        }
        client.send();
        // onStart is reported only after client.send has returned.
        notifyStart();
    }
    private N parseData(byte[] body,int length) {
        N result = null;
        // This default is reported when the parser returns null without throwing; a thrown
        // exception replaces it. The error is raised here, so the caller only has to stop on null.
        Exception e = new Exception("Parse result is null!");
        try {
            result = mNetParser.convert(body);
        } catch (Exception ex) {
            e = ex;
        }

        if (result == null) {
            notifyError(ErrorResponse.parseError(e));
        }

        return result;
    }

    private void processResultRunnable(N result) {
        R realData = null;
        // Same pattern as parsing: a processor that returns null without throwing yields this
        // message.
        Exception e = new Exception("Process result is null!");
        try {
            realData = mDataProcessor.convert(result);
        } catch (Exception ex) {
            e = ex;
        }

        if (realData == null) {
            notifyError(ErrorResponse.processError(e));
        } else {
            notifySuccess(realData);
        }
    }

    /**
     * Processing runs on the data executor if one is set, else on the thread that delivered the
     * body.
     */
    private void processResult(final N result) {
        if (mDataExecutor == null) {
            processResultRunnable(result);
        } else {
            mDataExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    processResultRunnable(result);
                }
            });
        }
    }

    private void notifyStart() {
        if (mNetListener == null) {
            return;
        }
        if (mObserverExecutor == null) {
            mNetListener.onStart(mTag);
        } else {
            mObserverExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mNetListener.onStart(mTag);
                }
            });
        }
    }

    private void notifyHttpStatus(final int status) {
        if (mNetListener == null) {
            return;
        }
        if (mObserverExecutor == null) {
            mNetListener.onHttpStatus(status);
        } else {
            mObserverExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mNetListener.onHttpStatus(status);
                }
            });
        }
    }


    private void notifyError(final ErrorResponse response) {
        // Checked before any notification. When the policy asks for a retry, the count rises and
        // the request is sent again, and no listener or observer hears of this failure;
        // DefaultRequestPolicy never retries.
        if (mRequestPolicy.shouldRetry(response, mRetryCount)) {
            retry();
            return;
        }

        if (mObserverExecutor == null) {
            executeNotifyError(response);
        } else {
            mObserverExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    executeNotifyError(response);
                }
            });
        }
        // The policy is told once the callbacks are scheduled, not once they have run, so with an
        // observer executor the request can leave the policy's list before observers see the
        // error.
        mRequestPolicy.notifyError(response, this);
    }

    private void executeNotifyError(final ErrorResponse response) {
        if (mNetListener != null) {
            mNetListener.onError(mTag, response);
        }
        // Every observer receives the same params list given to the builder, which is null if
        // appendParam was never called.
        for (Observer<R> observer : mObserverList) {
            observer.onError(response,mParams);
        }
    }

    private void notifySuccess(final R data) {
        if (mObserverExecutor == null) {
            executeNotifySuccess(data);
        } else {
            mObserverExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    executeNotifySuccess(data);
                }
            });
        }
        // As with errors, this frees the request in the policy, so a new request with an equal tag
        // is accepted again.
        mRequestPolicy.notifySuccess(this);
    }

    private void executeNotifySuccess(R data) {
        if (mNetListener != null) {
            mNetListener.onSuccess(mTag, data);
        }
        for (Observer<R> observer : mObserverList) {
            observer.onSuccess(data,mParams);
        }
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public void onHttpStatusMessage(String statusLine, int statusCode, String statusMessage) {
        notifyHttpStatus(statusCode);
    }

    @Override
    public void onHttpError(int errorId, String errorMsg) {
        notifyError(ErrorResponse.httpError(errorId, errorMsg));
    }

    @Override
    public void onHttpBodyReceived(byte[] body, int length) {
        // A null body or a non-positive length counts as an empty response, and no decoding or
        // parsing is tried.
        if (body == null || length <= 0) {
            notifyError(ErrorResponse.emptyError());
            return;
        }
        // Decode, parse and process run in that order. decodeData and parseData report their own
        // errors and return null, so these null checks only stop the chain.
        body = decodeData(body,length);
        if(body == null){
            return;
        }
        N result = parseData(body,length);
        if (result == null) {
            return;
        }
        processResult(result);
    }

    private byte[] decodeData(byte[] body,int length){
        if(mDecoder != null){
            Exception e = new Exception("decode failed!");
            try{
                // The decoder receives the length too; without a decoder the whole array goes on
                // to the parser, which is never given length.
                body = mDecoder.decode(body,length);
            }catch (Exception ex){
                e = ex;
            }
            if(body == null){
                notifyError(ErrorResponse.decodeError(e));
            }
        }
        return body;
    }


    /**
     * Headers are ignored.
     */
    @Override
    public void onHttpHeaderReceived(Map<String, String> headers) {

    }

    @Override
    public void onHttpRequestCancel() {
        // A cancel goes through notifyError, so the policy may retry it; otherwise observers
        // receive a CANCEL error.
        notifyError(ErrorResponse.cancelError());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Request)) {
            return false;
        }

        Request request = (Request) o;
        // Two distinct requests match only when both tags are non-null and equal; a request with a
        // null tag equals only itself. For example, two requests tagged "feed" match, so
        // DefaultRequestPolicy drops the second as a duplicate.
        if (mTag != null && request.mTag != null) {
            return mTag.equals(request.mTag);
        }

        return false;
    }
}
