/*
 * Runs one account API call and reports how it ended. The constructor fills the shared
 * RequestParams with the method name, and subclasses add their own fields through setTaskParam.
 * runTask then builds the signed body once, records a start event and submits through
 * RequestBuilder with this task as observer. The reply comes back through onSuccess or onError,
 * which log it, record a result event and pass it to NetRequestCallback listeners through
 * WatcherManager.
 */
package com.uc.account.sdk.core.protocol;

import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.core.callback.NetRequestCallback;
import com.uc.account.sdk.core.model.AccountRequestBaseResponse;
import com.uc.account.sdk.core.protocol.interfaces.IAccountNetRequestTask;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.base.net.core.ErrorResponse;
import com.uc.base.net.core.Observer;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.List;

/**
 * 网络请求
 */
public abstract class AccountNetRequestTask<T> implements IAccountNetRequestTask, Observer<T> {
    private static final String TAG = "AccountNetRequestTask";

    /**
     * The class that the default converter parses the JSON reply into. It is handed over in
     * runTask.
     */
    private Class<T> responseType;

    protected RequestParams requestParams;

    /**
     * 构造网络请求Task
     */
    public AccountNetRequestTask(Class<T> responseType) {
        this.responseType = responseType;
        requestParams = new RequestParams();
        // requestMethod() runs here, before any subclass constructor, so it must return its
        // constant without reading subclass fields.
        requestParams.method = requestMethod();
        requestParams.putParam("method", requestParams.method.getMethodName());
    }

    /**
     * 返回请求方法
     */
    @Override
    public abstract AccountRequestMethod requestMethod();

    /**
     * 获取请求ID
     */
    public String getRequestId() {
        return requestParams.requestId;
    }

    /**
     * Reads the name from requestMethod() again rather than from requestParams.method, so both
     * need requestMethod() to return the same constant each time.
     */
    public String getMethodName() {
        return requestMethod().getMethodName();
    }

    /**
     * 设置请求Task参数
     *
     * @param key   参数键
     * @param value 参数值
     */
    @Override
    public void setTaskParam(String key, String value) {
        requestParams.putParam(key, value);
    }

    /**
     * 网络请求回调
     */
    @Override
    public void onSuccess(T response, List<Object> networkTime) {
        // Only replies of type AccountRequestBaseResponse are handled. A null or other reply
        // passes through with no log, event or callback.
        if (response instanceof AccountRequestBaseResponse) {
            AccountRequestBaseResponse responseBean = (AccountRequestBaseResponse) response;
            int status = responseBean.getStatus();
            String message = responseBean.getMessage();
            // A missing base data block gives an empty tip, so listeners never get a null tip from
            // this path.
            String tip = (responseBean.getBaseData() == null ? "" : responseBean.getBaseData().getTip());

            AccountLog.i(TAG, String.format("%s, {status:%d}, {message:%s}, {tip:%s}", requestMethod(), status, message, tip));

            // The result here is "success" at the transport level, so the server's own status code
            // goes into the event as a separate field.
            String requestStatus = String.valueOf(status);
            StatMapBuilder builder = StatMapBuilder.newInstance();
            builder.put("result", "success");
            builder.put("request_id", getRequestId());
            builder.put("task_name", taskName());
            builder.put("method_name", getMethodName());
            builder.put("status", requestStatus);
            AccountStatAgent.trackEvent("core", "net_result", builder);

            // Routes selected server status codes to one listener method each, and some pass extra
            // data. For example, 40001 passes the client id, 40002 passes the body bytes and 40005
            // passes the request timestamp. Since buildBody is cached, the bytes given to
            // listeners are the same bytes that were sent.
            switch (status) {
                case 40001:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestCancelString(this, AccountSDK.getAccountConfig().getClientId(), status, message, tip);
                    break;
                case 40002:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestBytesResult(this, requestParams.buildBody(), status, message, tip);
                    break;
                case 40003:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestError(this, status, message, tip);
                    break;
                case 40004:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestRetry(this, status, message, tip);
                    break;
                case 40005:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestRetryString(this, requestParams.timestamp, status, message, tip);
                    break;
                case 40021:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestRetryBytes(this, requestParams.buildBody(), status, message, tip);
                    break;
                case 40022:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestStringResult(this, AccountSDK.getAccountConfig().getClientId(), status, message, tip);
                    break;
                case 40023:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestTimeoutString(this, AccountSDK.getAccountConfig().getClientId(), status, message, tip);
                    break;
                case 40024:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestCancel(this, status, message, tip);
                    break;
                case 40025:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestDataFinished(this, requestParams.buildBody(), status, message, tip);
                    break;
                case 40098:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestCancelBytes(this, requestParams.buildBody(), status, message, tip);
                    break;
                case 40099:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestTimeoutBytes(this, requestParams.buildBody(), status, message, tip);
                    break;
                case 50001:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestDataReceived(this, requestParams.buildBody(), status, message, tip);
                    break;
                case 52002:
                    WatcherManager.getProxy(NetRequestCallback.class).onRequestTimeout(this, status, message, tip);
                    break;
                // Any status not listed, including whatever the server uses for success, gets only
                // the log and the event here, and no listener call.
                default:
                    break;
            }
        }
    }

    /**
     * 网络请求异常回调
     */
    @Override
    public void onError(ErrorResponse errorResponse, List<Object> networkTime) {
        // errorResponse must not be null, because its fields are read at once.
        String errorType = errorResponse.getErrorType();
        String errorCode = String.valueOf(errorResponse.errorId);
        String errorMessage = errorResponse.errorMsg;

        AccountLog.e(TAG, String.format("%s, onError {errorType:%s}, {errorCode:%s}, {errorMessage:%s}", requestMethod(), errorType, errorCode, errorMessage));

        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("result", "fail");
        builder.put("request_id", getRequestId());
        builder.put("task_name", taskName());
        builder.put("method_name", getMethodName());
        builder.put("error_code", errorCode);
        builder.put("error_message", errorMessage);
        builder.put("error_type", errorType);
        AccountStatAgent.trackEvent("core", "net_result", builder);
        // Every transport failure reaches listeners through this single method, whatever its type
        // or code.
        WatcherManager.getProxy(NetRequestCallback.class).onRequestTextResult(this, errorType, errorCode, errorMessage);
    }

    /**
     * 运行任务
     */
    @Override
    public void runTask() {
        // This first buildBody call fixes and signs the params. A setTaskParam call after this
        // point no longer changes what is sent.
        byte[] response = requestParams.buildBody();
        // Only the request id and body length are written to the log, never the body itself.
        AccountLog.i(TAG, String.format("%s, startRequest, {requestId:%s}, {bodyLength:%d}", taskName(), getRequestId(), response.length));
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("request_id", getRequestId());
        builder.put("task_name", taskName());
        builder.put("method_name", getMethodName());
        AccountStatAgent.trackEvent("core", "net_start", builder);

        RequestBuilder<T> builder1 = new RequestBuilder<>();
        // The second buildBody call returns the cached array, so the logged length matches what is
        // submitted. The task is passed both as an appended param and as the observer for the
        // reply.
        builder1.parseByDefaultConvert(responseType).body(requestParams.buildBody()).appendParam(this);
        builder1.build().submit(this);
    }
}
