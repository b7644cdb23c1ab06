/*
 * Request builder preset for the account SDK's calls, with GET as the default method. Response
 * bytes are parsed by fastjson into the class given to the constructor, passed on unchanged by an
 * identity processor, and fetched by a NetClient from NetClientFactory. Both parsing and result
 * delivery run on the ThreadUtils.execute executor.
 */
package com.uc.account.sdk.util.net;

import com.alibaba.fastjson.JSON;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.thread.ThreadUtils;
import com.uc.base.net.core.Builder;
import com.uc.base.net.core.BytesConverter;
import com.uc.base.net.core.Converter;
import com.uc.base.net.core.IClientFactory;

import java.util.concurrent.Executor;

public final class AccountNetRequestBuilder<R> extends Builder<R, R> {

    private IClientFactory mClientFactory = new NetClientFactory();
    private Converter<R, R> mDefaultProcessor = new Converter<R, R>() {
        @Override
        public R convert(R r) {
            return r;
        }
    };

    private Executor mDefaultNetExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ThreadUtils.execute(command);
        }
    };
    private Executor mDefaultObserverExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ThreadUtils.runOnMainThread(command);
        }
    };
    private BytesConverter<R> mDefaultByteConverter = new BytesConverter<R>() {
        @Override
        public R convert(byte[] body) {
            // Decodes the body with the platform default charset and parses it into
            // mResponseDataType, which is read when convert runs, after the constructor has set
            // it. A null body, bad JSON or a type mismatch is logged with the body length only and
            // yields null.
            String response = "";
            try {
                response = new String(body);
                return (R) JSON.parseObject(response, mResponseDataType);
            } catch (Exception e) {
                AccountLog.e("AccountNetRequestBuilder", String.format("DefaultByteConverter exception, responseLength:%d", body == null ? 0 : body.length));
            }
            return null;
        }
    };

    private Class mResponseDataType;
    public AccountNetRequestBuilder(Class responseClass) {
        this.mResponseDataType = responseClass;

        parser(mDefaultByteConverter)
        .processor(mDefaultProcessor)
        .parserInExecutor(mDefaultNetExecutor)
        .notifyInExecutor(mDefaultNetExecutor)
        .client(mClientFactory)
        .method("GET");
    }

    @Override
    public String buildUrl() {
        String originUrl = super.buildUrl();
        if (originUrl.endsWith("?")) {
            return originUrl.substring(0, originUrl.length() - 1);
        }
        return originUrl;
    }
}
