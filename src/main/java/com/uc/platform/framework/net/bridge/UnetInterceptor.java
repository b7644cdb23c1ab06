/*
 * Serves OkHttp requests through the unet client rather than OkHttp's own network layer. intercept
 * copies the URL, method, timeouts from config, every header and, for POST only, the body bytes
 * into an unet HttpRequest, runs it synchronously, then rebuilds an OkHttp Response from the
 * status, protocol, headers and fully buffered body. writeJson and readJson persist the single
 * config field under field index 802 through the optimized Gson helpers.
 */
package com.uc.platform.framework.net.bridge;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.util.base.text.NumberParser;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UnetInterceptor implements Interceptor {

  /**
   * Supplies the connect and read timeouts; replaced by readJson, and must be non-null before
   * intercept runs.
   */
  private UnetClient config;

  public UnetInterceptor(UnetClient config) {
    this.config = config;
  }

  @NotNull
  @Override
  public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
    Request origin = chain.request();
    HttpRequest.Builder builder = new HttpRequest.Builder();
    builder.url(origin.url().toString());
    builder.method(origin.method());
    builder.connectTimeout(config.connectTimeout);
    builder.readTimeout(config.readTimeout);
    Headers headers = origin.headers();
    // Copies by index so a header name that repeats keeps each of its values.
    for (int i = 0, n = headers.size(); i < n; i++) {
      builder.addHeader(headers.name(i), headers.value(i));
    }
    // Only POST carries a body across; requests with other methods are sent without one.
    if ("POST".equals(origin.method())) {
      builder.upload(bodyToBytes(origin));
      String contentType = null;
      // Falls back to plain UTF-8 text when the body or its media type is absent or renders as an
      // empty string.
      if (origin != null && origin.body() != null && origin.body().contentType() != null) {
        contentType = origin.body().contentType().toString();
      }
      if (!TextUtils.isEmpty(contentType)) {
        builder.contentType(contentType);
      } else {
        builder.contentType("text/plain;charset=UTF-8");
      }
    }

    final HttpResponse response = builder.build().execute();

    final Response.Builder responseBuilder = new Response.Builder().request(origin);
    // Defaults to HTTP/1.1; names starting with "h3" or "http/2", or equal to "h2", map to HTTP_2,
    // so "h3-29" gives HTTP_2 and "http/1.1" stays HTTP_1_1.
    Protocol protocol = Protocol.HTTP_1_1;
    final String protocolName = response.protocol();
    if (!NumberParser.isEmpty(protocolName)) {
      if (protocolName.startsWith("h3") || protocolName.startsWith("http/2")) {
        protocol = Protocol.HTTP_2;
      } else if ("h2".equals(protocolName)) {
        protocol = Protocol.HTTP_2;
      }
    }

    // The status message comes from the unet response's error object rather than a reason phrase.
    final Response.Builder builder1 = responseBuilder.protocol(protocol)
        .code(response.statusCode())
        .message(response.error().getMessage());

    response.headers().iterator(new HttpHeaders.HeaderIter() {
      @Override
      public void header(final String name, final String value) {
        builder1.addHeader(name, value);
      }
    });

    if (response.responseBody() != null) {
      // 同步获取响应数据
      byte[] responseData = response.responseBody().syncBodyStreamData();
      String contentType = response.getHeaderValue("Content-Type");

      // With no Content-Type header the media type is null, leaving charset choice to OkHttp's
      // ResponseBody.
      builder1.body(ResponseBody.create(responseData, TextUtils.isEmpty(contentType) ? null : MediaType.parse(contentType)));
    }

    return builder1.build();
  }

  /**
   * 获取post属性的内容
   */
  private static byte[] bodyToBytes(final Request request) {
    // Serialises the body into an in-memory okio Buffer; a null request, a null body or a failing
    // writeTo yields null, and the buffer is closed on both the failure and success paths.
    if (request != null) {
      if (request.body() != null) {
        final okio.Buffer buffer = new okio.Buffer();
        try {
          request.body().writeTo(buffer);
        } catch (Exception e) {
          e.printStackTrace();
          buffer.close();
          return null;
        }
        final byte[] bytes = buffer.readByteArray();
        buffer.close();
        return bytes;
      }
    }
    return null;
  }

  /**
   * The identity comparison with this passes whenever config is a different object, including
   * null, so field 802 is written even for a null config and the adapter receives the null.
   */
  public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) throws IOException {
    writer.beginObject();
    if ((Object) this != this.config) {
      optimizedWriter.writeName(writer, 802);
      Class<UnetClient> type = UnetClient.class;
      UnetClient config = this.config;
      _GsonUtil.getTypeAdapter(gson, type, config).write(writer, config);
    }
    writer.endObject();
  }

  /**
   * Field 802 reads a UnetClient through Gson or, for a JSON null, consumes it and clears config;
   * any other index is skipped, so unknown fields do not break reading.
   */
  public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = optimizedReader.nextFieldIndex(reader);
      boolean notNull = reader.peek() != JsonToken.NULL;
      if (fieldIndex != 802) {
        reader.skipValue();
        continue;
      }
      if (notNull) {
        config = gson.getAdapter(UnetClient.class).read(reader);
        continue;
      }
      config = null;
      reader.nextNull();
    }
    reader.endObject();
  }

  /**
   * Leaves config null until readJson fills it; intercept dereferences config, so it needs a
   * populated config first.
   */
  public UnetInterceptor() {
  }
}
