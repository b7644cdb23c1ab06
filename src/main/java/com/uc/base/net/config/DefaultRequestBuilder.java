/*
 * Supplies a Builder preset with shared defaults: parsing runs in the background through
 * Threads.execute, the processor is an identity converter, and callbacks run on the main thread
 * through Threads.runOnMainThread. The defaults also include a DefaultNetListener and a
 * DefaultClientFactory. Subclasses provide getServerUrl, which is the base URL unless a URL is
 * passed in. buildUrl passes Builder's URL through a replaceable parameter expander and then
 * encodes spaces. parseByDefaultConvert switches parsing to fastjson into a given class.
 */
package com.uc.base.net.config;

import com.alibaba.fastjson.JSON;
import com.uc.base.net.core.Builder;
import com.uc.base.net.core.BytesConverter;
import com.uc.base.net.core.Converter;
import com.uc.base.net.core.IClientFactory;
import com.uc.base.net.core.NetListener;

import java.util.concurrent.Executor;

/**
 * Request构造类
 *
 * @param <R>: 响应数据的类型
 */
public abstract class DefaultRequestBuilder<R> extends Builder<R, R> {

    private static final String TAG = "DefaultRequestBuilder";

    /**
     * 数据封装类型
     */
    private Class<R> mResponseDataType;

    /**
     * 使用后台服务器地址作为基础地址
     */
    public DefaultRequestBuilder() {
        // The fields passed here are already set, since Java runs instance initializers right
        // after the super constructor call; getServerUrl, however, runs before any subclass field
        // initializers, so an override must not rely on them.
        baseUrl(getServerUrl())
                .parserInExecutor(mDefaultNetExecutor)
                .processor(mDefaultProcessor)
                .notifyInExecutor(mDefaultObserverExecutor)
                .netListener(mNetListener)
                .client(mDefaultClientFactory);
    }

    public DefaultRequestBuilder(String url) {
        baseUrl(url)
                .parserInExecutor(mDefaultNetExecutor)
                .processor(mDefaultProcessor)
                .notifyInExecutor(mDefaultObserverExecutor)
                .netListener(mNetListener)
                .client(mDefaultClientFactory);
    }

    public DefaultRequestBuilder(String url, IClientFactory clientFactory) {
        // Assigned before the chain so that client() receives this factory; it replaces the
        // DefaultClientFactory the field initializer already created.
        mDefaultClientFactory = clientFactory;
        baseUrl(url)
                .parserInExecutor(mDefaultNetExecutor)
                .processor(mDefaultProcessor)
                .notifyInExecutor(mDefaultObserverExecutor)
                .netListener(mNetListener)
                .client(mDefaultClientFactory);
    }

    /**
     * 统一的网络工厂类
     */
    protected IClientFactory mDefaultClientFactory = new DefaultClientFactory();

    /**
     * 后台服务器地址
     *
     * @return
     */
    public abstract String getServerUrl();

    /**
     * 参数处理器
     */
    protected IParamsExpander mExpander = new IParamsExpander() {
        @Override
        public String generateParamFromUrl(String url) {
            return url;
        }
    };

    /**
     * 是否为debug包
     * @return
     */
    protected boolean isDebug(){
        return false;
    }

    /**
     * 经参数处理器扩展后，将空格转为%20
     */
    @Override
    public String buildUrl() {
        String url = super.buildUrl();
        // Only spaces are encoded, e.g. "a b" becomes "a%20b"; other characters stay as the
        // expander returns them.
        url = mExpander.generateParamFromUrl(url).replace(" ", "%20");
        if (isDebug()){
        }
        return url;
    }

    /**
     * 使用默认的字节码转换方法，需要配置返回的Response类型
     *
     * @param type
     * @return
     */
    public Builder<R, R> parseByDefaultConvert(Class<R> type) {
        // Must be set before a response is parsed, since mDefaultByteConverter reads this field
        // each time it converts.
        this.mResponseDataType = type;
        parser(mDefaultByteConverter);
        return this;
    }

    /**
     * 默认的网络执行线程
     */
    protected Executor mDefaultNetExecutor = new Executor() {

        @Override
        public void execute(Runnable command) {
            Threads.execute(command);
        }
    };

    /**
     * 默认的处理器，原样返回数据
     */
    private Converter<R, R> mDefaultProcessor = new Converter<R, R>() {
        @Override
        public R convert(R data) {
            return data;
        }
    };

    /**
     * 默认的字节转换器，用于内部处理
     */
    private BytesConverter<R> mDefaultByteConverter = new BytesConverter<R>() {

        @Override
        public R convert(byte[] data) {
            try {
                if (isDebug()){
                }
                // Decodes the bytes with the platform default charset, then maps the JSON onto
                // mResponseDataType; any exception, such as malformed JSON, yields null instead of
                // propagating.
                return JSON.parseObject(new String(data), mResponseDataType);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    };

    /**
     * 默认的响应回调的执行线程
     */
    protected Executor mDefaultObserverExecutor = new Executor() {

        @Override
        public void execute(Runnable command) {
            // Runs the callback inline when already on the main thread; otherwise posts it there.
            Threads.runOnMainThread(command);
        }
    };

    /**
     * 默认的网络监听回调
     */
    private NetListener<R> mNetListener = new DefaultNetListener<R>();

    /**
     * 可设置参数扩展器
     * @param expander
     */
    public void setExpander(IParamsExpander expander) {
        this.mExpander = expander;
    }
}
