package com.uc.platform.toolbox.rmb.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.toolbox.net.SharedHttp;
import com.uc.platform.toolbox.rmb.RmbUrls;

/**
 * The base URL is fixed when the instance is built, so an env change needs a new RmbClient.
 */
public final class RmbClient {

    public RmbApi repository;

    public RmbClient() {
        String apiUrl = RmbUrls.getServerUrl();

        // Later instances reuse this client as built, with its interceptor, cache and every
        // option.
        if (SharedHttp.sharedClient == null) {
            SharedHttp.sharedClient = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cache(new Cache(new File(AppContext.getInstance().mApplication.getCacheDir(), "app_cache"), 10 * 1024 * 1024))
                    .build();
        }
        OkHttpClient client = SharedHttp.sharedClient;

        // Retrofit requires a base URL ending in '/', and both URLs in RmbUrls do. Without it, the
        // relative api/v2/push path would not resolve. The body is written by fastjson, whose
        // JSONField names in RmbMessage are the keys the push server reads.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiUrl)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        RmbPushService api = retrofit.create(RmbPushService.class);

        repository = new RmbApi(api);
    }
}
