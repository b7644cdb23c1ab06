/*
 * Runs AbsServerRequest objects off the calling thread and delivers their results on THREAD_UI.
 * submit prepares data on the caller's thread. A worker then builds the body, encrypts it if an
 * adapter is set, merges the headers, sends the request and parses the reply. Each outcome the
 * code checks ends in one postResult call, and only SUCCESS carries a result object.
 */
package com.uc.channelsdk.base.business;

import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.export.IEncryptAdapter;
import com.uc.channelsdk.base.net.RemoteInterface;
import com.uc.channelsdk.base.net.ServerRequest;
import com.uc.channelsdk.base.net.ServerResponse;
import com.uc.channelsdk.base.thread.ThreadManager;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServerRequestHandler {

    public static final int TYPE_UNLIMITED = 0;

    public static final int TYPE_SINGLE_TASK = 1;

    /**
     * Result codes run from 0 to 4. A non-200 HTTP reply is reported with its own status code
     * instead, such as 404, which cannot clash with these values.
     */
    public static final int SUCCESS = 0;

    public static final int NET_WORK_ERROR = 1;

    public static final int PARSE_ERROR = 2;

    public static final int COLLECT_DEVICE_INFO_ERROR = 3;

    public static final int ENCRYPT_ERROR = 4;

    private ExecutorService executor;

    /**
     * TYPE_UNLIMITED uses a cached pool so requests can run in parallel; TYPE_SINGLE_TASK runs
     * them one after another on a single thread.
     */
    public ServerRequestHandler(final int type) {
        if (type == TYPE_UNLIMITED) {
            executor = Executors.newCachedThreadPool();
        } else if (type == TYPE_SINGLE_TASK) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void submit(final AbsServerRequest request) {
        // A null request is dropped with no callback.
        if (request == null) return;
        // 准备数据
        request.prepareRequestData();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.d("ChannelSDK", "server request url " + request.getRealUrl());

                String reqString = request.buildRequestBody();

                // An empty body is reported as COLLECT_DEVICE_INFO_ERROR and nothing is sent.
                if (StringUtils.isEmpty(reqString)) {
                    postResult(request, null, COLLECT_DEVICE_INFO_ERROR);
                    Logger.e("ChannelSDK", "server request json string is empty");
                    return;
                }
                Logger.d("ChannelSDK", "server request body \n" + reqString);
                Map<String, String> headers = new HashMap<>();
                // The adapter fills headers before the request's own headers are merged in, so a
                // request header overrides an adapter header with the same key.
                IEncryptAdapter adapter = ChannelGlobalSetting.getInstance().getEncryptAdapter();
                if (adapter != null) {
                    adapter.fillRequestHeader(headers);
                    reqString = adapter.encrypt(reqString);
                    // An empty encrypted body gives ENCRYPT_ERROR instead of a send.
                    if (StringUtils.isEmpty(reqString)) {
                        postResult(request, null, ENCRYPT_ERROR);
                        Logger.e("ChannelSDK", "server request encrypt error");
                        return;
                    }
                }
                ServerRequest serverRequest = request.buildServerRequest(reqString);
                if (request.headers != null && request.headers.size() > 0) {
                    headers.putAll(request.headers);
                }
                serverRequest.setHeader(headers);
                ServerResponse response = RemoteInterface.sendRequest(serverRequest);
                // A null response counts as NET_WORK_ERROR.
                if (response == null) {
                    postResult(request, null, NET_WORK_ERROR);
                } else {
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String respStr = response.getContents();
                        Logger.d("ChannelSDK", "server response content \n" + respStr);
                        Object resultWithError = request.parseResponseString(respStr);
                        // A null parse result is PARSE_ERROR even when the reply is HTTP 200.
                        if(resultWithError == null) {
                            Logger.e("ChannelSDK", "http request error : PARSE_ERROR ");
                            postResult(request, null, PARSE_ERROR);
                        } else {
                            Logger.d("ChannelSDK", "parse response data success");
                            postResult(request, resultWithError, SUCCESS);
                        }
                    } else {
                        Logger.e("ChannelSDK", "http request error : NET_WORK_ERROR ");
                        postResult(request, null, response.getStatusCode());
                    }
                }
            }
        });
    }

    private void postResult(final AbsServerRequest request, final Object result, final int errorCode) {
        // onResult runs through ThreadManager's THREAD_UI, not on the worker thread that made the
        // network call.
        ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                request.onResult(result, errorCode);
            }
        });
    }

}
