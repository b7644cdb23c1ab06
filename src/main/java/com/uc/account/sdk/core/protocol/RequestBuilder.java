/*
 * Sets up a network request for the account API with fixed defaults. The constructor sets the base
 * URL from the account config, an identity processor, parsing on a ThreadUtils background
 * executor, result delivery on the main thread, a NetClientFactory client and POST.
 * parseByDefaultConvert names the class to parse the JSON reply into and installs the converter
 * that parses it, and buildUrl strips a trailing "?". AccountNetRequestTask.runTask creates one
 * builder per request, sets the converter and body, and submits it.
 */
package com.uc.account.sdk.core.protocol;

import com.alibaba.fastjson.JSON;
import com.uc.account.sdk.AccountSDK;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.util.net.NetClientFactory;
import com.uc.account.sdk.thread.ThreadUtils;
import com.uc.base.net.core.Builder;
import com.uc.base.net.core.BytesConverter;
import com.uc.base.net.core.Converter;
import com.uc.base.net.core.IClientFactory;

import java.util.concurrent.Executor;

public final class RequestBuilder<R> extends Builder<R, R> {
    /**
     * The field initializers run before the constructor body, so this factory and the executors
     * and converters below already exist when the constructor passes them to the base Builder.
     */
    private IClientFactory mClientFactory = new NetClientFactory();

    /**
     * 直接把 R 返回
     */
    private Converter<R, R> mDefaultProcessor = new Converter<R, R>() {
        @Override
        public R convert(R t) {
            return t;
        }
    };

    /**
     * 解析所用的执行器
     */
    private Executor mDefaultNetExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Parsing runs through ThreadUtils.execute, off the main thread.
            ThreadUtils.execute(command);
        }
    };

    /**
     * 通知主线程
     */
    private Executor mDefaultObserverExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Observer callbacks run on the main thread, so onSuccess and onError in the task can
            // safely touch UI.
            ThreadUtils.runOnMainThread(command);
        }
    };

    /**
     * 默认字节转换器，即解析为 {@link #mResponseDataType} 类型的对象
     */
    private BytesConverter<R> mDefaultByteConverter = new BytesConverter<R>() {
        @Override
        public R convert(byte[] bytes) {
            // The log in the catch block prints content. It stays empty if the bytes never became
            // a string.
            String content = "";
            try {
                // Decodes with the platform default charset, then parses with fastjson into
                // mResponseDataType, which is read now, at reply time, and not when the converter
                // is installed.
                content = new String(bytes);
                return (R) JSON.parseObject(content, mResponseDataType);
            } catch (Exception e) {
                AccountLog.e("AccountNetRequestBuilder", String.format("DefaultByteConverter exception, response:%s", content));
            }
            // A reply that fails to decode or parse gives null, which the task's onSuccess then
            // ignores because it fails the instanceof check.
            return null;
        }
    };

    /**
     * 需要解析为的类型
     */
    private Class mResponseDataType;

    /**
     * 网络请求构造器
     */
    public RequestBuilder() {
        // The base URL is read from AccountSDK's config each time a builder is made, so the config
        // must be ready before the first request.
        baseUrl(AccountSDK.getAccountConfig().getAccessUrl())
                .processor(mDefaultProcessor)
                .parserInExecutor(mDefaultNetExecutor)
                .notifyInExecutor(mDefaultObserverExecutor)
                .client(mClientFactory)
                .method("POST");
    }

    /**
     * 构造请求 URL 字符串，去掉末尾的 ?
     */
    @Override
    public String buildUrl() {
        String url = super.buildUrl();
        // Only one trailing "?" is removed, so "x?" becomes "x" and a URL without one is returned
        // as is.
        if (url.endsWith("?")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * 使用默认的 ByteConvert ，将返回的 json 转换为 {@link #mResponseDataType} 的对象
     *
     * @param c 返回类型
     */
    public Builder<R, R> parseByDefaultConvert(Class c) {
        AccountLog.i("AccountNetRequestBuilder", String.format("parseByDefaultConvert:%s", c.getName()));
        // The type must be set before the reply arrives, because the converter reads it at parse
        // time.
        mResponseDataType = c;
        parser(mDefaultByteConverter);
        return this;
    }
}
