package com.uc.platform.framework.net.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp-style call factory whose network is the unet stack: the interceptors run as in OkHttp
 * (application ones first, then the network ones), and the last link is a UnetInterceptor that
 * sends the request through unet HttpRequest instead of an OkHttp connection.
 */
public class UnetClient implements Call.Factory {

  /** Timeouts in milliseconds, read by UnetInterceptor for every request. */
  public final int connectTimeout;
  public final int readTimeout;
  public final int writeTimeout;

  private final OkHttpClient calls;

  private UnetClient(Builder builder) {
    connectTimeout = builder.connectTimeout;
    readTimeout = builder.readTimeout;
    writeTimeout = builder.writeTimeout;
    // This client only runs the interceptor chain. Its own timeouts are not set from the builder.
    OkHttpClient.Builder chain = new OkHttpClient.Builder();
    for (Interceptor interceptor : builder.interceptors) {
      chain.addInterceptor(interceptor);
    }
    for (Interceptor interceptor : builder.networkInterceptors) {
      // Network interceptors are also added with addInterceptor. They therefore run after all
      // application interceptors and just before UnetInterceptor.
      chain.addInterceptor(interceptor);
    }
    // This is added last, so it sees the request after every other interceptor. The timeout fields
    // are assigned above, before this reference is handed out.
    chain.addInterceptor(new UnetInterceptor(this));
    calls = chain.build();
  }

  @Override
  public Call newCall(Request request) {
    return calls.newCall(request);
  }

  public static class Builder {
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    public Builder addInterceptor(Interceptor interceptor) {
      interceptors.add(interceptor);
      return this;
    }

    public Builder addNetworkInterceptor(Interceptor interceptor) {
      networkInterceptors.add(interceptor);
      return this;
    }

    public Builder connectTimeout(long timeout, TimeUnit unit) {
      // The cast to int wraps for spans above Integer.MAX_VALUE ms, which is about 24.8 days. Any
      // timeout never set stays 0.
      connectTimeout = (int) unit.toMillis(timeout);
      return this;
    }

    public Builder readTimeout(long timeout, TimeUnit unit) {
      readTimeout = (int) unit.toMillis(timeout);
      return this;
    }

    public Builder writeTimeout(long timeout, TimeUnit unit) {
      writeTimeout = (int) unit.toMillis(timeout);
      return this;
    }

    public UnetClient build() {
      return new UnetClient(this);
    }
  }
}
