/*
 * Holds the settings of one HTTP request and exposes them through read-only accessors. The
 * settings are URL, method, headers, upload body, timeouts, protocol and TLS switches, redirect
 * and proxy options, and the Handler that callbacks run on. Instances come from the nested
 * Builder, whose buildInfo() copies its fields across, or are filled from JSON by fromJson$943.
 * toJson$943 writes them back out with the same integer name indexes. The Builder also forwards
 * service, build, enqueue and execute to an IRequestBuilder, which must be installed with
 * setRequestBuilder before those calls.
 */
package com.uc.platform.base.service.net;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpRequestInfo {

    public static final String GET = "GET";
    public static final String POST = "POST";

    private HttpUrl mUrl;
    private String mMethod;
    private InputStream mUploadStream;
    /**
     * Timeouts are stored as given; the Builder leaves them at 0 unless they are set, and nothing
     * in this class interprets their values.
     */
    private int mConnectTimeout;
    private int mReadTimeout;
    private boolean mDisableHttp2;
    private boolean mIgnoreSSLError;
    private boolean mDisableContentMismatchCheck;
    private boolean mFollowRedirect;
    private HttpProxy mProxy;
    private Handler mCallbackHandler;
    /**
     * Starts as false here and in the Builder; only the Builder setter or JSON input changes it.
     */
    private boolean mCallbackWhenCancel = false;

    private HttpHeaders mHeaders;

    public HttpUrl url() {
        return mUrl;
    }

    public String urlString() {
        // A missing URL is reported as an empty string rather than null, so getDescribeString can
        // append it directly.
        return mUrl == null ? "" : mUrl.url();
    }

    public String method() {
        // Replaces a null or empty method with GET and stores it, which covers infos read from
        // JSON with a null method. A method made only of spaces is kept, because TextUtils.isEmpty
        // does not trim.
        if (TextUtils.isEmpty(mMethod)) {
            mMethod = GET;
        }
        return mMethod;
    }

    public HttpHeaders headers() {
        return mHeaders;
    }

    public InputStream uploadStream() {
        return mUploadStream;
    }

    public int connectTimeout() {
        return mConnectTimeout;
    }

    public int readTimeout() {
        return mReadTimeout;
    }

    public boolean disableHttp2() {
        return mDisableHttp2;
    }

    public boolean ignoreSSLError() {
        return mIgnoreSSLError;
    }

    public boolean disableContentMismatchCheck() {
        return mDisableContentMismatchCheck;
    }

    public boolean followRedirect() {
        return mFollowRedirect;
    }

    public HttpProxy httpProxy() {
        return mProxy;
    }

    public Handler callbackHandler() {
        return mCallbackHandler;
    }

    public boolean callbackWhenCancel() {
        return mCallbackWhenCancel;
    }

    /**
     * With headerInfo true and headers present, the URL u and a header Accept: x give
     * "[RequestInfo :u\r\nAccept : x\r\n]". Otherwise the result is just "[RequestInfo :u]".
     */
    public String getDescribeString(boolean headerInfo) {
        final StringBuilder sb = new StringBuilder();
        sb.append("[RequestInfo :").append(urlString());
        if (headerInfo) {
            if (mHeaders != null) {
                sb.append("\r\n");
                mHeaders.iterator(new HttpHeaders.HeaderIter() {
                    @Override
                    public void header(String key, String value) {
                        sb.append(key).append(" : ").append(value).append("\r\n");
                    }
                });
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Collects request settings. The defaults are method GET, redirects followed, an empty header
     * set and zero timeouts, and buildInfo() copies them into a new HttpRequestInfo.
     */
    public static class Builder {

        private HttpUrl url;
        private String method = GET;
        private InputStream upStream;
        private HttpHeaders headers = new HttpHeaders();
        private int connectTimeout;
        private int readTimeout;
        private boolean disableHttp2;
        private boolean disableContentMismatchCheck;
        private boolean ignoreSSLError;
        private boolean followRedirect = true;
        private HttpProxy proxy;
        private Handler callbackHandler;
        private boolean callbackWhenCancel;

        /**
         * Target of the forwarding methods at the end of this builder. It stays null until
         * setRequestBuilder is called, which HttpRequest.Builder does in its constructor.
         */
        private IRequestBuilder requestBuilder;


        /**
         * Lets a subclass supply the steps that need a service, so this builder only gathers
         * settings and does not create requests itself.
         */
        public interface IRequestBuilder {

            IRequestBuilder service(IHttpService service);

            HttpRequest build();

            HttpRequest enqueue(HttpCallback callback);

            HttpResponse execute();
        }

        public void setRequestBuilder(IRequestBuilder requestBuilder) {
            this.requestBuilder = requestBuilder;
        }


        public Builder() {
        }

        public Builder url(String url) {
            // The string is parsed by HttpUrl.get, which decides what happens to a malformed URL.
            this.url = HttpUrl.get(url);
            return this;
        }

        public Builder method(String method) {
            // Null, empty or whitespace-only values fall back to GET; for example, "  " becomes
            // GET, while "post" is stored as given without changing its case.
            if (method == null || TextUtils.isEmpty(method.trim())) {
                this.method = GET;
            } else {
                this.method = method;
            }
            return this;
        }

        public Builder upload(InputStream is) {
            upStream = is;
            return this;
        }

        /**
         * ByteArrayInputStream reads the caller's array without copying it, so changes made to the
         * array before the upload is read show up in the body.
         */
        public Builder upload(byte[] bytes) {
            upStream = new ByteArrayInputStream(bytes);
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.headers.add(name, value);
            return this;
        }

        /**
         * The replace flag is passed straight to HttpHeaders.add, which decides what happens to
         * existing values with the same name.
         */
        public Builder addHeader(String name, String value, boolean replace) {
            this.headers.add(name, value, replace);
            return this;
        }

        public Builder addHeaders(HashMap<String, String> headers) {
            // Every entry is added with replace set to false; an empty map adds nothing.
            if (this.headers != null && headers.size() != 0) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    addHeader(header.getKey(), header.getValue(), false);
                }
            }
            return this;
        }

        /**
         * Like contentType, this uses the two-argument add, so HttpHeaders.add decides whether an
         * earlier value is kept.
         */
        public Builder userAgent(String value) {
            this.addHeader("User-Agent", value);
            return this;
        }

        public Builder contentType(String value) {
            this.addHeader("Content-Type", value);
            return this;
        }

        public Builder connectTimeout(int timeoutMs) {
            this.connectTimeout = timeoutMs;
            return this;
        }

        public Builder readTimeout(int timeoutMs) {
            this.readTimeout = timeoutMs;
            return this;
        }

        public Builder disableHttp2(boolean disable) {
            this.disableHttp2 = disable;
            return this;
        }

        public Builder disableContentMismatchCheck(boolean disableContentMismatchCheck) {
            this.disableContentMismatchCheck = disableContentMismatchCheck;
            return this;
        }

        public Builder ignoreSSLError(boolean ignoreSSLError) {
            this.ignoreSSLError = ignoreSSLError;
            return this;
        }

        public Builder followRedirect(boolean followRedirect) {
            this.followRedirect = followRedirect;
            return this;
        }

        public Builder proxy(HttpProxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public Builder callbackHandler(Handler callbackHandler) {
            this.callbackHandler = callbackHandler;
            return this;
        }

        public Builder callBackWhenCancel(boolean callbackWhenCancel) {
            this.callbackWhenCancel = callbackWhenCancel;
            return this;
        }

        /**
         * Copies every setting into a new info. The header set and the upload stream are passed by
         * reference, so headers added to this builder afterwards also show up in infos already
         * built from it.
         */
        public HttpRequestInfo buildInfo() {
            HttpRequestInfo requestInfo = new HttpRequestInfo();
            requestInfo.mUrl = this.url;
            requestInfo.mMethod = this.method;
            requestInfo.mUploadStream = this.upStream;
            requestInfo.mReadTimeout = this.readTimeout;
            requestInfo.mConnectTimeout = this.connectTimeout;
            requestInfo.mDisableContentMismatchCheck = this.disableContentMismatchCheck;
            requestInfo.mDisableHttp2 = this.disableHttp2;
            requestInfo.mIgnoreSSLError = this.ignoreSSLError;
            requestInfo.mHeaders = this.headers;
            requestInfo.mFollowRedirect = this.followRedirect;
            requestInfo.mProxy = this.proxy;
            requestInfo.mCallbackHandler = this.callbackHandler;
            requestInfo.mCallbackWhenCancel = this.callbackWhenCancel;
            return requestInfo;
        }

        public IRequestBuilder requestBuilder() {
            return requestBuilder;
        }

        /**
         * This method and build, enqueue and execute forward to requestBuilder, so
         * setRequestBuilder must have been called before any of them.
         */
        public IRequestBuilder service(IHttpService service) {
            return requestBuilder.service(service);
        }

        /**
         * 注意：一旦创建了 HttpRequest，之后的修改将不会生效
         */
        public HttpRequest build() {
            return requestBuilder.build();
        }

        public HttpRequest enqueue(HttpCallback callback) {
            return requestBuilder.enqueue(callback);
        }

        public HttpResponse execute() {
            return requestBuilder.execute();
        }
    }

    /**
     * Reads one JSON object. The adapter turns each member name into an index, and
     * fromJsonField$943 handles it until the object closes.
     */
    public void fromJson$943(Gson gson, JsonReader reader, _OptimizedJsonReader adapter) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            this.fromJsonField$943(gson, reader, adapter.nextFieldIndex(reader));
        }
        reader.endObject();
    }


    protected void fromJsonField$943(Gson gson, JsonReader reader, int nameIndex) throws IOException {
        while (true) {
            // Every branch consumes exactly one value, by reading it, by nextNull or by skipValue,
            // which keeps the reader aligned on the next member.
            boolean isNotNull = reader.peek() != JsonToken.NULL;

            switch (nameIndex) {
                case 3958:
                    if (isNotNull) {
                        this.mUrl = (HttpUrl) gson.getAdapter(HttpUrl.class).read(reader);
                    } else {
                        this.mUrl = null;
                        reader.nextNull();
                    }
                    return;
                case 3773:
                    if (isNotNull) {

                        // A boolean token is accepted for the method and stored as its text, so
                        // true becomes "true"; any other non-null token is read with nextString.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.mMethod = reader.nextString();
                        } else {
                            this.mMethod = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.mMethod = null;
                        reader.nextNull();
                    }
                    return;
                case 2474:
                    if (isNotNull) {
                        this.mHeaders = (HttpHeaders) gson.getAdapter(HttpHeaders.class).read(reader);
                    } else {
                        this.mHeaders = null;
                        reader.nextNull();
                    }
                    return;
                case 2359:
                    if (isNotNull) {
                        this.mUploadStream = (InputStream) gson.getAdapter(InputStream.class).read(reader);
                    } else {
                        this.mUploadStream = null;
                        reader.nextNull();
                    }
                    return;
                case 1846:
                    if (isNotNull) {
                        try {
                            // A value that is not an integer, such as 1.5, makes nextInt throw
                            // NumberFormatException, which is rethrown as Gson's
                            // JsonSyntaxException; a null leaves the current timeout as it was.
                            this.mConnectTimeout = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 1215:
                    if (isNotNull) {
                        try {
                            this.mReadTimeout = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 685:
                    if (isNotNull) {
                        // For the boolean switches, a JSON null keeps the current value, and a
                        // value that is present is read through Gson's Boolean adapter.
                        this.mDisableHttp2 = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 1598:
                    if (isNotNull) {
                        this.mIgnoreSSLError = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 291:
                    if (isNotNull) {
                        this.mDisableContentMismatchCheck = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 2030:
                    if (isNotNull) {
                        this.mFollowRedirect = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 1387:
                    if (isNotNull) {
                        this.mProxy = (HttpProxy) gson.getAdapter(HttpProxy.class).read(reader);
                    } else {
                        this.mProxy = null;
                        reader.nextNull();
                    }
                    return;
                case 3609:
                    if (isNotNull) {
                        this.mCallbackHandler = (Handler) gson.getAdapter(Handler.class).read(reader);
                    } else {
                        this.mCallbackHandler = null;
                        reader.nextNull();
                    }
                    return;
                case 3502:
                    if (isNotNull) {
                        this.mCallbackWhenCancel = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    return;
                case 2552:
                case 3015:
                    // these indexes are skipped like unknown names
                    reader.skipValue();
                    return;
                default:
                    // Indexes with no case are skipped, so extra members in the JSON are ignored.
                    reader.skipValue();
            }
            return;
        }
    }


    public void toJson$943(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        this.toJsonBody$943(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody$943(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // a field that refers back to this object is skipped, as Gson does
        if ((Object) this != this.mUrl) {
            nameWriter.writeName(writer, 3958);
            _GsonUtil.getTypeAdapter(gson, HttpUrl.class, this.mUrl).write(writer, this.mUrl);
        }

        if ((Object) this != this.mMethod) {
            nameWriter.writeName(writer, 3773);
            // The method is written as a plain string value rather than through a type adapter,
            // matching the nextString read in fromJsonField$943.
            writer.value(this.mMethod);
        }

        if ((Object) this != this.mHeaders) {
            nameWriter.writeName(writer, 2474);
            _GsonUtil.getTypeAdapter(gson, HttpHeaders.class, this.mHeaders).write(writer, this.mHeaders);
        }

        if ((Object) this != this.mUploadStream) {
            nameWriter.writeName(writer, 2359);
            _GsonUtil.getTypeAdapter(gson, InputStream.class, this.mUploadStream).write(writer, this.mUploadStream);
        }

        // The primitive fields are written every time, in this fixed order; reading matches them
        // by index, not by position.
        nameWriter.writeName(writer, 1846);
        writer.value(this.mConnectTimeout);
        nameWriter.writeName(writer, 1215);
        writer.value(this.mReadTimeout);
        nameWriter.writeName(writer, 685);
        writer.value(this.mDisableHttp2);
        nameWriter.writeName(writer, 1598);
        writer.value(this.mIgnoreSSLError);
        nameWriter.writeName(writer, 291);
        writer.value(this.mDisableContentMismatchCheck);
        nameWriter.writeName(writer, 2030);
        writer.value(this.mFollowRedirect);
        if ((Object) this != this.mProxy) {
            nameWriter.writeName(writer, 1387);
            _GsonUtil.getTypeAdapter(gson, HttpProxy.class, this.mProxy).write(writer, this.mProxy);
        }

        if ((Object) this != this.mCallbackHandler) {
            nameWriter.writeName(writer, 3609);
            _GsonUtil.getTypeAdapter(gson, Handler.class, this.mCallbackHandler).write(writer, this.mCallbackHandler);
        }

        // Written last under the same index that fromJsonField$943 reads back into
        // mCallbackWhenCancel.
        nameWriter.writeName(writer, 3502);
        writer.value(this.mCallbackWhenCancel);
    }

}
