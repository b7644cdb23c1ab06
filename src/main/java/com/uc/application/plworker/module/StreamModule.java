/*
 * Lets a worker send an HTTP request through StreamFetcher, tagged with this module's category,
 * page name and extra info, and hands the JSON result to the script's callback.
 */
package com.uc.application.plworker.module;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.fetch.JsonCallback;
import com.uc.application.plworker.fetch.StreamFetcher;
import com.uc.util.base.log.LogUtils;

/**
 * 将http 响应发送给worker
 */
public class StreamModule extends WorkerModule {


    /**
     * 发起http请求
     *
     * @param params 请求参数
     * @param callback 结果回调
     */
    @JSIInterface
    public void fetch(JSONObject params, final JsFunctionRef callback) {
        // A null params is ignored, and the callback is never called.
        if (params == null) {
            return;
        }

        StreamFetcher fetcher = new StreamFetcher(category, pageName, extraInfo);
        fetcher.fetch(params, new JsonCallback() {
            @Override
            public final void onJson(JSONObject result) {
                LogUtils.i("StreamModule", "fetch result " + result.toJSONString());
                callback.callFunction(result);
            }
        });

        // Runs once fetch has returned, which may be before or after the result log, depending on
        // when the fetcher calls back.
        LogUtils.i("StreamModule", "fetch " + params.toString() + " callbackId ");
    }

}
