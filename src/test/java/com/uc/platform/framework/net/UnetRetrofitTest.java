/*
 * Builds Retrofit on a UnetClient configured like the app's, against a local server installed by
 * RmbApi. It checks synchronous and asynchronous POSTs and the RequestRetry annotation. setUp runs
 * once per class, so both tests share the client, its interceptors and the static attempts
 * counter. The counting interceptor is added with addNetworkInterceptor, and RetryInterceptor and
 * EncryptInterceptor with addInterceptor. Tests reset attempts themselves before measuring.
 */
package com.uc.platform.framework.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.RmbApi;
import com.uc.platform.framework.net.bridge.UnetClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Retrofit on UNet's call factory with the app's interceptors, as RetrofitFactory builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnetRetrofitTest {

    /**
     * send posts a body. missing targets a path the tests expect to answer 404: once with
     * RequestRetry(2) and once without.
     */
    interface Rmb {
        @POST("send")
        Call<ResponseBody> send(@Body RequestBody body);

        @RequestRetry(2)
        @GET("missing")
        Call<ResponseBody> missingWithRetry();

        @GET("missing")
        Call<ResponseBody> missing();
    }

    /**
     * Counts network attempts across the class. It is static because the interceptor is built in
     * the static setUp.
     */
    private static final AtomicInteger attempts = new AtomicInteger();
    private static Rmb rmb;

    @BeforeClass
    public static void setUp() {
        RmbApi.install();
        UnetClient client = new UnetClient.Builder()
                .addNetworkInterceptor(chain -> {
                    attempts.incrementAndGet();
                    return chain.proceed(chain.request());
                })
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        // Retrofit resolves relative paths such as "send" against the base URL and requires that
        // URL to end in "/", hence the trailing slash after the prefix.
        rmb = new Retrofit.Builder().baseUrl(LocalServer.get().baseUrl() + RmbApi.PREFIX + "/")
                .callFactory(client).build().create(Rmb.class);
    }

    private static RequestBody json(String s) {
        return RequestBody.create(s, MediaType.parse("application/json"));
    }

    @Test
    public void postsSyncAndAsyncThroughUnet() throws Exception {
        Response<ResponseBody> first = rmb.send(json("{\"channel_id\":\"retrofit\",\"content\":\"a\"}")).execute();
        assertEquals(200, first.code());
        // The expected seq values, 1 here and 2 below, assume nothing else has posted to the
        // channel "retrofit" on this server first.
        assertEquals(1, new JSONObject(first.body().string()).getJSONObject("ret").getLong("seq"));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> body = new AtomicReference<>();
        rmb.send(json("{\"channel_id\":\"retrofit\",\"content\":\"b\"}")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Reading the body can throw. The error text is stored and the latch is still
                    // counted down, so the wait ends and the JSON parse below fails visibly.
                    body.set(response.body().string());
                } catch (Exception e) {
                    body.set(e.toString());
                }
                done.countDown();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                body.set(t.toString());
                done.countDown();
            }
        });
        // on the app's VM (the start's host) Retrofit answers on the main thread
        com.uapp.chihuo.host.TestHost.waitFor(() -> done.getCount() == 0);
        assertEquals(2, new JSONObject(body.get()).getJSONObject("ret").getLong("seq"));
    }

    @Test
    public void requestRetryRepeatsAnUnsuccessfulCallUpToItsCount() throws Exception {
        attempts.set(0);
        // RequestRetry(2) allows two retries after the first try, so a call that keeps answering
        // 404 makes 1 + 2 = 3 attempts.
        assertEquals(404, rmb.missingWithRetry().execute().code());
        assertEquals(3, attempts.get());

        attempts.set(0);
        // Without the annotation, the 404 comes back after a single attempt.
        assertEquals(404, rmb.missing().execute().code());
        assertEquals(1, attempts.get());
    }
}
