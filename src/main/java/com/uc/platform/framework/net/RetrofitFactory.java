/*
 * Builds Retrofit instances whose HTTP transport is chosen by the CMS parameter
 * retrofit_unet_enable. The value "1", which is also the default, selects a UnetClient, and any
 * other value selects an OkHttpClient. Each transport is built once and cached in a static field,
 * with the same interceptor chain: retry, then UC parameter expansion, then encryption. A logging
 * interceptor sits at network level, and its level depends on whether the app is debuggable. Only
 * the OkHttp transport gets a disk cache and connection-failure retry.
 */
package com.uc.platform.framework.net;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.bridge.UnetClient;
import com.uc.sdk.cms.CMSService;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import proguard.optimize.gson._OptimizedJsonReader;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {
    private static OkHttpClient okHttpClient;
    private static UnetClient unetClient;

    /**
     * Uses a 15-second connect, read and write timeout, which only takes effect if this call is
     * the one that first builds the cached client.
     */
    public static Retrofit createRetrofit(final String url) {
        return RetrofitFactory.buildRetrofit(url, RetrofitFactory.createClient(15));
    }

    public static Retrofit buildRetrofit(final String url, Call.Factory client) {
            // Answers are handed to the main thread, as Retrofit does on an Android VM, since callers set LiveData.
            return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).callFactory(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    /**
     * The parameter is read again on every call, so a changed CMS value switches the transport for
     * later Retrofit instances. Each transport still keeps the first client built for it.
     */
    public static Call.Factory createClient(int timeout) {
        String p = CMSService.getInstance().getParamConfig("retrofit_unet_enable", "1");
        if ("1".equals(p)) {
            return createUnetClient(timeout);
        } else {
            return createOkHttpClient(timeout);
        }
    }

    private static OkHttpClient createOkHttpClient(int timeout) {
        // Once the client exists, the timeout passed here is ignored, so createClient(30) after
        // createClient(15) still returns a client with 15-second timeouts.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(loggingLevel());
            // Application interceptors run in the order added, so RetryInterceptor wraps
            // UcParamInterceptor, which wraps EncryptInterceptor. The logging interceptor is a
            // network interceptor, so it runs after all three and logs the request as finally
            // rewritten.
            builder.addNetworkInterceptor(logging)
                    .addInterceptor(new RetryInterceptor())
                    .addInterceptor(new UcParamInterceptor())
                    .addInterceptor(new EncryptInterceptor())
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            String path = "app_cache";
            File cacheDirectory = new File(AppContext.getInstance().mContext.getCacheDir(), path);
            // The cache holds at most 10 * 1024 * 1024 = 10,485,760 bytes in an app_cache folder
            // under the app's cache directory.
            builder.cache(new Cache(cacheDirectory, 10 * 1024 * 1024L));
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Bodies and headers are logged only in a debuggable build.
     */
    private static HttpLoggingInterceptor.Level loggingLevel() {
        return (AppContext.getInstance().mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Same interceptor chain and timeouts as the OkHttp client, but with no disk cache and no
     * retryOnConnectionFailure call.
     */
    private static UnetClient createUnetClient(int timeout) {
        if (unetClient == null) {
            UnetClient.Builder builder = new UnetClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(loggingLevel());
            builder.addNetworkInterceptor(logging)
                    .addInterceptor(new RetryInterceptor())
                    .addInterceptor(new UcParamInterceptor())
                    .addInterceptor(new EncryptInterceptor())
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS);
            unetClient = builder.build();
        }
        return unetClient;
    }

    public static class UcParamInterceptor implements Interceptor {
        @NotNull
        @Override
        public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // The full URL string, query included, is expanded and then parsed again. new URL
            // throws MalformedURLException, an IOException, if the expanded text is not a valid
            // URL, and chain.proceed is then never reached.
            String str = UCParamExpander.expandUCParamFromUrl(url.toString());
            URL url2 = new URL(str);
            return chain.proceed(request.newBuilder().url(url2).build());
        }

        /**
         * The interceptor has no fields, so this only consumes one JSON object and discards every
         * value. Any checked exception from the reader is rethrown unchanged through
         * sneakyRethrow.
         */
        public final void readFromJson(Gson gson, JsonReader in, _OptimizedJsonReader jsonReader) {
            try {
                in.beginObject();
                while (in.hasNext()) {
                    jsonReader.nextFieldIndex(in);
                    in.skipValue();
                }
                in.endObject();
            } catch (Throwable e) {
                throw sneakyRethrow(e);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so it never fails and the original throwable is
            // thrown as is. The RuntimeException return type only lets callers write throw.
            throw (T) thrown;
        }
    }

}
