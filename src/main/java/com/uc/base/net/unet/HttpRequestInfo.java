/*
 * Describes one HTTP request as a mutable holder: URL, method, headers, up to three body sources,
 * timeouts, a set of on/off flags, tracing tags and a list of SceneInfo records. The nested
 * Builder fills a single instance through chained calls, then passes build, enqueue and execute to
 * an IRequestBuilder that must be attached first. fromJson and toJson convert the object to and
 * from JSON by hand with Gson's streaming reader and writer. Fields are identified by integer
 * indices that _OptimizedJsonReader and _OptimizedJsonWriter translate to and from names, so
 * reading and writing must use the same index for each field.
 */
package com.uc.base.net.unet;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Holds no synchronization, so one instance is meant to be filled and read from code that orders
 * its own access.
 */
public class HttpRequestInfo {
    /**
     * The field initializers below repeat these values as literals rather than referring to these
     * constants, so changing a constant alone does not change the defaults of a new instance.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MS = 60000;
    public static final int DEFAULT_COMPLEX_CONNECT_DELAY_MS = 50;
    public static final int DEFAULT_READ_TIMEOUT_MS = 60000;
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final boolean DEFAULT_USE_COMPLEX_CONNECT = true;

    /**
     * Static and shared by every Builder in the process: when true, Builder.url throws for any URL
     * whose HttpUrl reports itself invalid; when false, no check is made.
     */
    public static boolean enableUrlCheck = false;

    /**
     * One scene record with three string fields, serialized under its own index set (2048 for id,
     * 2348 for type, 2784 for extra).
     */
    public static class SceneInfo {
        public String extra;
        public String id;
        public String type;

        /**
         * Consumes exactly one JSON object; nextFieldIndex reads each property name and turns it
         * into an index, and fromJsonField then consumes that property's value, so the reader is
         * at the next name or the closing brace after each pass.
         */
        public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameLookup) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField(gson, reader, nameLookup.nextFieldIndex(reader));
            }
            reader.endObject();
        }

        /**
         * Every branch consumes exactly one value, including the null and unknown cases, which
         * keeps the reader aligned for the loop in fromJson.
         */
        protected void fromJsonField(Gson gson, JsonReader reader, int nameIndex) throws IOException {
            // Computed before the switch so each case can choose between reading a value and
            // consuming a JSON null.
            boolean inlineValue = reader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 2048:
                    if (inlineValue) {
                        // A JSON boolean is stored as its text, so true becomes "true"; numbers
                        // and strings both go through nextString, which returns a number in its
                        // literal form.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.id = reader.nextString();
                            return;
                        } else {
                            this.id = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    } else {
                        // A JSON null clears the field instead of leaving the earlier value in
                        // place.
                        this.id = null;
                        reader.nextNull();
                        return;
                    }
                case 2348:
                    if (inlineValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.type = reader.nextString();
                            return;
                        } else {
                            this.type = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    } else {
                        this.type = null;
                        reader.nextNull();
                        return;
                    }
                case 2784:
                    if (inlineValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.extra = reader.nextString();
                            return;
                        } else {
                            this.extra = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    } else {
                        this.extra = null;
                        reader.nextNull();
                        return;
                    }
                // Unknown indices are skipped whole, so a nested object or array under an
                // unrecognised name is consumed without error.
                default:
                    reader.skipValue();
                    return;
            }
        }

        /**
         * Writes the enclosing braces and delegates the properties to toJsonBody, so subclasses
         * can add properties by overriding the body alone.
         */
        public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();
            toJsonBody(gson, writer, nameWriter);
            writer.endObject();
        }

        protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            // A SceneInfo can never be identical to a String, so this test always passes and every
            // field is written; how a null value ends up in the output is decided by the
            // JsonWriter settings.
            if ((Object) this != this.type) {
                nameWriter.writeName(writer, 2348);
                writer.value(this.type);
            }
            if ((Object) this != this.id) {
                nameWriter.writeName(writer, 2048);
                writer.value(this.id);
            }
            if ((Object) this != this.extra) {
                nameWriter.writeName(writer, 2784);
                writer.value(this.extra);
            }
        }
    }

    /**
     * Unlike most flags here, this one and mFollowRedirect and mUseComplexConnect default to true,
     * so serializing a fresh instance writes true for them.
     */
    private boolean mCallbackWhenCancel = true;
    private boolean mDisableContentMismatchCheck;
    private boolean mDisableHttp2;
    private boolean mDisableProxy = false;
    private boolean mDisableZstd;
    private boolean mEnableCookie = false;
    private boolean mEnableHttpCache = false;
    private boolean mFollowRedirect = true;
    private boolean mIgnoreSSLError;
    private boolean mNeverClearReferer = false;
    private boolean mUseComplexConnect = true;

    private Handler mCallbackHandler;
    /**
     * Only setComplexDelayMilliseconds enforces a positive value; fromJson stores whatever integer
     * it reads.
     */
    private int mComplexDelayMilliseconds = 50;

    private int mConnectTimeout = 60000;
    private Map<String, String> mExtraInfo;
    private HttpHeaders mHeaders = new HttpHeaders();
    private String mMetricLogTag;
    private int mReadTimeout = 60000;
    /**
     * -1 is the value a new instance carries until setResourceType or fromJson changes it.
     */
    private int mResourceType = -1;
    /**
     * Starts as an empty list so addSceneInfo can append without a null check; fromJson may
     * replace it with the decoded list or with null.
     */
    private List<SceneInfo> mSceneInfos = new ArrayList();
    private String mTraceId;
    private byte[] mUploadBytes;
    private File mUploadFile;
    private InputStream mUploadStream;
    /**
     * -1 is the default and is also what upload(InputStream) passes when the caller gives no
     * length.
     */
    private long mUploadLength = -1;
    /**
     * May become null or empty through setMethod or fromJson; method() turns such values back into
     * GET when read.
     */
    private String mMethod = GET;
    private HttpUrl mUrl;

    public HttpUrl url() {
        return this.mUrl;
    }

    /**
     * Returns "" rather than null when no URL is set, so callers such as getDescribeString can
     * append it directly.
     */
    public String urlString() {
        HttpUrl httpUrl = this.mUrl;
        if (httpUrl == null) {
            return "";
        }
        return httpUrl.url();
    }

    public void setUrl(HttpUrl url) {
        this.mUrl = url;
    }

    /**
     * Normalizes lazily: a null or empty method is written back as GET on the first read, so the
     * field changes as a side effect of reading it.
     */
    public String method() {
        if (TextUtils.isEmpty(this.mMethod)) {
            this.mMethod = GET;
        }
        return this.mMethod;
    }

    /**
     * Stores the value as given, without trimming or case change; only the Builder maps blank
     * input to GET.
     */
    public void setMethod(String method) {
        this.mMethod = method;
    }

    public HttpHeaders headers() {
        return this.mHeaders;
    }

    /**
     * The stream, byte array and file body sources are kept in separate fields, and setting one
     * does not clear the others; which one is used when several are set is decided outside this
     * class.
     */
    public InputStream uploadStream() {
        return this.mUploadStream;
    }

    public byte[] uploadBytes() {
        return this.mUploadBytes;
    }

    public void setUploadBytes(byte[] bytes) {
        this.mUploadBytes = bytes;
    }

    public File uploadFile() {
        return this.mUploadFile;
    }

    public void setUploadFile(File name) {
        this.mUploadFile = name;
    }

    public void setUploadStream(InputStream stream) {
        this.mUploadStream = stream;
    }

    /**
     * Used alongside the stream source; upload(InputStream, long) sets it together with the
     * stream.
     */
    public long uploadLength() {
        return this.mUploadLength;
    }

    public void setUploadLength(long len) {
        this.mUploadLength = len;
    }

    public int connectTimeout() {
        return this.mConnectTimeout;
    }

    public void setConnectTimeout(int timeout) {
        this.mConnectTimeout = timeout;
    }

    public int readTimeout() {
        return this.mReadTimeout;
    }

    public void setReadTimeout(int timeout) {
        this.mReadTimeout = timeout;
    }

    public boolean disableHttp2() {
        return this.mDisableHttp2;
    }

    public void setDisableHttp2(boolean disable) {
        this.mDisableHttp2 = disable;
    }

    public boolean ignoreSSLError() {
        return this.mIgnoreSSLError;
    }

    public void setIgnoreSSLError(boolean ignore) {
        this.mIgnoreSSLError = ignore;
    }

    public boolean disableContentMismatchCheck() {
        return this.mDisableContentMismatchCheck;
    }

    public void setDisableContentMismatchCheck(boolean disable) {
        this.mDisableContentMismatchCheck = disable;
    }

    public boolean followRedirect() {
        return this.mFollowRedirect;
    }

    public void setFollowRedirect(boolean follow) {
        this.mFollowRedirect = follow;
    }

    public Handler callbackHandler() {
        return this.mCallbackHandler;
    }

    public void setCallbackHandler(Handler handler) {
        this.mCallbackHandler = handler;
    }

    public boolean callbackWhenCancel() {
        return this.mCallbackWhenCancel;
    }

    public void setCallbackWhenCancel(boolean callback) {
        this.mCallbackWhenCancel = callback;
    }

    public boolean enableCookie() {
        return this.mEnableCookie;
    }

    public void setEnableCookie(boolean enable) {
        this.mEnableCookie = enable;
    }

    public String metricLogTag() {
        return this.mMetricLogTag;
    }

    public void setMetricTag(String tag) {
        this.mMetricLogTag = tag;
    }

    public boolean disableZstd() {
        return this.mDisableZstd;
    }

    public void setDisableZstd(boolean disable) {
        this.mDisableZstd = disable;
    }

    public boolean enableHttpCache() {
        return this.mEnableHttpCache;
    }

    public void setEnableHttpCache(boolean enable) {
        this.mEnableHttpCache = enable;
    }

    public void setNeverClearReferer(boolean neverClearReferer) {
        this.mNeverClearReferer = neverClearReferer;
    }

    public boolean neverClearReferer() {
        return this.mNeverClearReferer;
    }

    public void setDisableProxy(boolean disable) {
        this.mDisableProxy = disable;
    }

    public boolean disableProxy() {
        return this.mDisableProxy;
    }

    public boolean useComplexConnect() {
        return this.mUseComplexConnect;
    }

    public void setUseComplexConnect(boolean useComplexConnect) {
        this.mUseComplexConnect = useComplexConnect;
    }

    public int complexDelayMilliseconds() {
        return this.mComplexDelayMilliseconds;
    }

    /**
     * Values of zero or below are ignored and the previous delay is kept, so
     * setComplexDelayMilliseconds(0) on a new instance leaves it at 50.
     */
    public void setComplexDelayMilliseconds(int delayMilliseconds) {
        if (delayMilliseconds > 0) {
            this.mComplexDelayMilliseconds = delayMilliseconds;
        }
    }

    /**
     * Builds a one-line or multi-line summary; for example, with no URL and withHeaders false the
     * result is "[RequestInfo :]".
     */
    public String getDescribeString(final boolean withHeaders) {
        StringBuilder requestInfoBuffer = new StringBuilder();
        requestInfoBuffer.append("[RequestInfo :");
        requestInfoBuffer.append(urlString());
        final StringBuilder sb = requestInfoBuffer;
        // Headers are only listed when asked for and when the header set exists; fromJson can
        // leave mHeaders null.
        if (withHeaders) {
            HttpHeaders headers = this.mHeaders;
            if (headers != null) {
                // Puts the headers on lines after the URL; each header then ends with its own
                // CRLF, so the closing bracket sits on a line of its own.
                sb.append("\r\n");
                // The callback appends into the captured builder, so each header pair becomes "key
                // : value" followed by CRLF, in the order HttpHeaders iterates them.
                headers.iterator(new HttpHeaders.HeaderIter() {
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

    public String traceId() {
        return this.mTraceId;
    }

    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    public int resourceType() {
        return this.mResourceType;
    }

    public void setResourceType(int resourceType) {
        this.mResourceType = resourceType;
    }

    public Map<String, String> extraInfo() {
        return this.mExtraInfo;
    }

    /**
     * Creates the map on first use, so extraInfo() returns null until a key is set; a repeated key
     * overwrites the earlier value, as HashMap.put does.
     */
    public void setExtraInfo(String key, String value) {
        if (this.mExtraInfo == null) {
            this.mExtraInfo = new HashMap();
        }
        this.mExtraInfo.put(key, value);
    }

    /**
     * Appends a new record on every call; identical arguments produce duplicate entries, since
     * nothing checks for them.
     */
    public void addSceneInfo(String type, String id, String extra) {
        SceneInfo info = new SceneInfo();
        info.extra = extra;
        info.id = id;
        info.type = type;
        this.mSceneInfos.add(info);
    }

    /**
     * Returns the live list, not a copy, so changes by the caller show up in this instance and in
     * its serialized output.
     */
    public List<SceneInfo> getSceneInfos() {
        return this.mSceneInfos;
    }

    /**
     * Same pattern as SceneInfo.fromJson: the reader must be positioned at the start of an object,
     * and properties may arrive in any order because each is matched by index.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameLookup) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, nameLookup.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    /**
     * Each case reads one property into its field; for primitive fields a JSON null is consumed
     * and the field keeps its current value, while for object fields a JSON null sets the field to
     * null.
     */
    protected void fromJsonField(Gson gson, JsonReader reader, int nameIndex) throws IOException {
        // Every path through the switch returns, so the loop body runs exactly once per call.
        while (true) {
            boolean inlineValue = reader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                // These indices are read and discarded just like the default branch, so such
                // properties never reach any field.
                case 264:
                case 1665:
                case 1708:
                case 2150:
                case 2552:
                case 3015:
                case 3948:
                    reader.skipValue();
                    return;
                // Decodes through Gson's Boolean adapter and unboxes; the null check above means
                // the adapter is never asked to produce a null here.
                case 291:
                    if (inlineValue) {
                        this.mDisableContentMismatchCheck = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 685:
                    if (inlineValue) {
                        this.mDisableHttp2 = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 882:
                    if (inlineValue) {
                        // The type token carries the Map<String, String> element types to Gson, so
                        // the decoded map replaces any map built by setExtraInfo.
                        this.mExtraInfo = gson.getAdapter(new HttpRequestInfomExtraInfoTypeToken()).read(reader);
                        return;
                    } else {
                        this.mExtraInfo = null;
                        reader.nextNull();
                        return;
                    }
                case 1092:
                    if (inlineValue) {
                        this.mNeverClearReferer = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                // nextInt accepts an integral JSON number or a numeric string; a value such as 1.5
                // fails, and that failure is turned into a JSON syntax error below.
                case 1215:
                    if (inlineValue) {
                        try {
                            this.mReadTimeout = reader.nextInt();
                            return;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 1291:
                    // String fields accept a JSON boolean and store its text, matching the
                    // handling in SceneInfo.
                    if (inlineValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.mMetricLogTag = reader.nextString();
                            return;
                        } else {
                            this.mMetricLogTag = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    } else {
                        this.mMetricLogTag = null;
                        reader.nextNull();
                        return;
                    }
                case 1579:
                    if (inlineValue) {
                        try {
                            this.mResourceType = reader.nextInt();
                            return;
                        } catch (NumberFormatException e2) {
                            throw new JsonSyntaxException(e2);
                        }
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 1598:
                    if (inlineValue) {
                        this.mIgnoreSSLError = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 1711:
                    if (inlineValue) {
                        // File, InputStream and Handler values are read through whatever adapters
                        // the supplied Gson has registered for those types.
                        this.mUploadFile = gson.getAdapter(File.class).read(reader);
                        return;
                    } else {
                        this.mUploadFile = null;
                        reader.nextNull();
                        return;
                    }
                case 1846:
                    if (inlineValue) {
                        try {
                            this.mConnectTimeout = reader.nextInt();
                            return;
                        } catch (NumberFormatException e3) {
                            throw new JsonSyntaxException(e3);
                        }
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 1868:
                    if (inlineValue) {
                        this.mUploadBytes = gson.getAdapter(byte[].class).read(reader);
                        return;
                    } else {
                        this.mUploadBytes = null;
                        reader.nextNull();
                        return;
                    }
                case 2030:
                    if (inlineValue) {
                        this.mFollowRedirect = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 2076:
                    if (inlineValue) {
                        this.mEnableHttpCache = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 2227:
                    if (inlineValue) {
                        // Replaces the whole list, so records added before fromJson are lost; a
                        // JSON null leaves mSceneInfos null.
                        this.mSceneInfos = gson.getAdapter(new HttpRequestInfomSceneInfosTypeToken()).read(reader);
                        return;
                    } else {
                        this.mSceneInfos = null;
                        reader.nextNull();
                        return;
                    }
                case 2235:
                    if (inlineValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.mTraceId = reader.nextString();
                            return;
                        } else {
                            this.mTraceId = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    } else {
                        this.mTraceId = null;
                        reader.nextNull();
                        return;
                    }
                case 2359:
                    if (inlineValue) {
                        this.mUploadStream = gson.getAdapter(InputStream.class).read(reader);
                        return;
                    } else {
                        this.mUploadStream = null;
                        reader.nextNull();
                        return;
                    }
                case 2413:
                    if (inlineValue) {
                        this.mUploadLength = gson.getAdapter(Long.class).read(reader).longValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 2474:
                    if (inlineValue) {
                        // A JSON null here leaves headers() returning null; addHeaders and
                        // findHeader in Builder check for that case, and getDescribeString does
                        // too.
                        this.mHeaders = gson.getAdapter(HttpHeaders.class).read(reader);
                        return;
                    } else {
                        this.mHeaders = null;
                        reader.nextNull();
                        return;
                    }
                case 2756:
                    if (inlineValue) {
                        this.mEnableCookie = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 3398:
                    if (inlineValue) {
                        this.mUseComplexConnect = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 3502:
                    if (inlineValue) {
                        this.mCallbackWhenCancel = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 3609:
                    if (inlineValue) {
                        this.mCallbackHandler = gson.getAdapter(Handler.class).read(reader);
                        return;
                    } else {
                        this.mCallbackHandler = null;
                        reader.nextNull();
                        return;
                    }
                case 3773:
                    if (inlineValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.mMethod = reader.nextString();
                            return;
                        } else {
                            this.mMethod = Boolean.toString(reader.nextBoolean());
                            return;
                        }
                    } else {
                        // A null method is not reset here; method() turns it into GET on the next
                        // read.
                        this.mMethod = null;
                        reader.nextNull();
                        return;
                    }
                case 3958:
                    if (inlineValue) {
                        this.mUrl = gson.getAdapter(HttpUrl.class).read(reader);
                        return;
                    } else {
                        this.mUrl = null;
                        reader.nextNull();
                        return;
                    }
                case 4056:
                    if (inlineValue) {
                        this.mDisableProxy = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                case 4511:
                    if (inlineValue) {
                        this.mDisableZstd = gson.getAdapter(Boolean.class).read(reader).booleanValue();
                        return;
                    } else {
                        reader.nextNull();
                        return;
                    }
                // Written directly, bypassing the positive-only rule of
                // setComplexDelayMilliseconds, so a JSON 0 is stored as 0.
                case 4699:
                    if (inlineValue) {
                        try {
                            this.mComplexDelayMilliseconds = reader.nextInt();
                            return;
                        } catch (NumberFormatException e4) {
                            throw new JsonSyntaxException(e4);
                        }
                    } else {
                        reader.nextNull();
                        return;
                    }
                // Any index with no case is consumed whole, so newer or foreign properties do not
                // break reading.
                default:
                    reader.skipValue();
                    return;
            }
        }
    }

    /**
     * Mirrors fromJson; the output is one JSON object whose property names come from nameWriter.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Properties are written in a fixed order that differs from the field layout; fromJsonField
     * matches by index, so that order need not match the reader.
     */
    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // Each boolean flag and each int is written every time, since primitives cannot be absent.
        nameWriter.writeName(writer, 3502);
        writer.value(this.mCallbackWhenCancel);
        nameWriter.writeName(writer, 291);
        writer.value(this.mDisableContentMismatchCheck);
        nameWriter.writeName(writer, 685);
        writer.value(this.mDisableHttp2);
        nameWriter.writeName(writer, 4056);
        writer.value(this.mDisableProxy);
        nameWriter.writeName(writer, 4511);
        writer.value(this.mDisableZstd);
        nameWriter.writeName(writer, 2756);
        writer.value(this.mEnableCookie);
        nameWriter.writeName(writer, 2076);
        writer.value(this.mEnableHttpCache);
        nameWriter.writeName(writer, 2030);
        writer.value(this.mFollowRedirect);
        nameWriter.writeName(writer, 1598);
        writer.value(this.mIgnoreSSLError);
        nameWriter.writeName(writer, 1092);
        writer.value(this.mNeverClearReferer);
        nameWriter.writeName(writer, 3398);
        writer.value(this.mUseComplexConnect);
        // The byte array is written without an identity guard; the adapter chosen by
        // _GsonUtil.getTypeAdapter receives the array even when it is null.
        nameWriter.writeName(writer, 1868);
        byte[] object = this.mUploadBytes;
        _GsonUtil.getTypeAdapter(gson, byte[].class, object).write(writer, object);
        // A field of this type can never hold this instance, so the test always passes and each
        // object field is handed to its adapter.
        if ((Object) this != this.mUploadFile) {
            nameWriter.writeName(writer, 1711);
            File object2 = this.mUploadFile;
            _GsonUtil.getTypeAdapter(gson, File.class, object2).write(writer, object2);
        }
        if ((Object) this != this.mCallbackHandler) {
            nameWriter.writeName(writer, 3609);
            Handler object3 = this.mCallbackHandler;
            _GsonUtil.getTypeAdapter(gson, Handler.class, object3).write(writer, object3);
        }
        if ((Object) this != this.mHeaders) {
            nameWriter.writeName(writer, 2474);
            HttpHeaders object4 = this.mHeaders;
            _GsonUtil.getTypeAdapter(gson, HttpHeaders.class, object4).write(writer, object4);
        }
        if ((Object) this != this.mUrl) {
            nameWriter.writeName(writer, 3958);
            HttpUrl object5 = this.mUrl;
            _GsonUtil.getTypeAdapter(gson, HttpUrl.class, object5).write(writer, object5);
        }
        if ((Object) this != this.mUploadStream) {
            nameWriter.writeName(writer, 2359);
            InputStream object6 = this.mUploadStream;
            _GsonUtil.getTypeAdapter(gson, InputStream.class, object6).write(writer, object6);
        }
        nameWriter.writeName(writer, 4699);
        writer.value(this.mComplexDelayMilliseconds);
        nameWriter.writeName(writer, 1846);
        writer.value(this.mConnectTimeout);
        nameWriter.writeName(writer, 1215);
        writer.value(this.mReadTimeout);
        // The length is boxed and written through the adapter Gson picks for long, so any adapter
        // registered for long controls its form.
        nameWriter.writeName(writer, 2413);
        Long object7 = Long.valueOf(this.mUploadLength);
        _GsonUtil.getTypeAdapter(gson, long.class, object7).write(writer, object7);
        if ((Object) this != this.mMethod) {
            nameWriter.writeName(writer, 3773);
            writer.value(this.mMethod);
        }
        if ((Object) this != this.mMetricLogTag) {
            nameWriter.writeName(writer, 1291);
            writer.value(this.mMetricLogTag);
        }
        if ((Object) this != this.mTraceId) {
            nameWriter.writeName(writer, 2235);
            writer.value(this.mTraceId);
        }
        // The type token keeps the List<SceneInfo> element type, so each element is written
        // through the adapter Gson resolves for SceneInfo.
        if (this != this.mSceneInfos) {
            nameWriter.writeName(writer, 2227);
            HttpRequestInfomSceneInfosTypeToken object8 = new HttpRequestInfomSceneInfosTypeToken();
            List<SceneInfo> object9 = this.mSceneInfos;
            _GsonUtil.getTypeAdapter(gson, object8, object9).write(writer, object9);
        }
        nameWriter.writeName(writer, 1579);
        writer.value(this.mResourceType);
        // Written with the same Map<String, String> type token that fromJsonField reads it with,
        // so a stored map can be read back into this field.
        if (this != this.mExtraInfo) {
            nameWriter.writeName(writer, 882);
            HttpRequestInfomExtraInfoTypeToken object10 = new HttpRequestInfomExtraInfoTypeToken();
            Map<String, String> object11 = this.mExtraInfo;
            _GsonUtil.getTypeAdapter(gson, object10, object11).write(writer, object11);
        }
    }

    /**
     * Fluent front end that fills one HttpRequestInfo and, for build, enqueue and execute, hands
     * control to an IRequestBuilder.
     */
    public static class Builder {
        private IRequestBuilder mRequestBuilder;
        /**
         * Created once per Builder; every setter below changes this same instance.
         */
        private HttpRequestInfo mInfo = new HttpRequestInfo();

        /**
         * Package-private; engine, callback, build, enqueue and execute all dereference
         * mRequestBuilder, so this must be called before any of them.
         */
        void setRequestBuilder(IRequestBuilder builder) {
            this.mRequestBuilder = builder;
        }

        /**
         * HttpUrl.get parses the text; the parsed URL is stored before the check, so when the
         * check throws the info still holds that URL.
         */
        public Builder url(String url) {
            this.mInfo.setUrl(HttpUrl.get(url));
            // Reads the static flag on every call, so switching enableUrlCheck affects builders
            // that already exist.
            if (HttpRequestInfo.enableUrlCheck && !this.mInfo.mUrl.isValid()) {
                throw new RuntimeException("invalid url:" + url);
            }
            return this;
        }

        /**
         * Blank input, such as null or "  ", becomes GET; any other text is stored untrimmed, so "
         * POST " keeps its spaces.
         */
        public Builder method(String method) {
            if (method == null || TextUtils.isEmpty(method.trim())) {
                this.mInfo.setMethod(HttpRequestInfo.GET);
            } else {
                this.mInfo.setMethod(method);
            }
            return this;
        }

        /**
         * Same fallback as urlString: returns "" rather than null when no URL is set.
         */
        public String getUrl() {
            if (this.mInfo.url() == null) {
                return "";
            }
            return this.mInfo.url().url();
        }

        public String getMethod() {
            return this.mInfo.method();
        }

        /**
         * Passes -1, the same value a new instance already holds for the upload length.
         */
        public Builder upload(InputStream stream) {
            return upload(stream, -1L);
        }

        /**
         * Sets the stream and its length together, replacing any length set before.
         */
        public Builder upload(InputStream stream, long len) {
            this.mInfo.setUploadStream(stream);
            this.mInfo.setUploadLength(len);
            return this;
        }

        public Builder upload(byte[] bytes) {
            this.mInfo.setUploadBytes(bytes);
            return this;
        }

        /**
         * Only records the File; the file is not opened or checked for existence here.
         */
        public Builder upload(File name) {
            this.mInfo.setUploadFile(name);
            return this;
        }

        public Builder addHeader(String field, String value) {
            this.mInfo.headers().add(field, value);
            return this;
        }

        /**
         * The replace flag is passed on to HttpHeaders.add; the two-argument form leaves that
         * choice to HttpHeaders.
         */
        public Builder addHeader(String field, String value, boolean replace) {
            this.mInfo.headers().add(field, value, replace);
            return this;
        }

        /**
         * Does nothing for a null or empty map or when the header set is null; otherwise each
         * entry is added with replace false, in the map's iteration order.
         */
        public Builder addHeaders(HashMap<String, String> headers) {
            if (headers == null || this.mInfo.headers() == null || headers.size() == 0) {
                return this;
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                addHeader(entry.getKey(), entry.getValue(), false);
            }
            return this;
        }

        /**
         * Reports false when the header set is null, instead of failing.
         */
        public boolean findHeader(String field) {
            return this.mInfo.headers() != null && this.mInfo.headers().find(field) != null;
        }

        public Builder removeHeader(String field) {
            this.mInfo.headers().removeHeaders(field);
            return this;
        }

        public HttpHeaders getHeaders() {
            return this.mInfo.headers();
        }

        /**
         * Uses the two-argument addHeader, so whether an earlier User-Agent is kept depends on
         * HttpHeaders.add; contentType below works the same way.
         */
        public Builder userAgent(String userAgent) {
            addHeader("User-Agent", userAgent);
            return this;
        }

        public Builder contentType(String type) {
            addHeader("Content-Type", type);
            return this;
        }

        public Builder connectTimeout(int timeoutInMills) {
            this.mInfo.setConnectTimeout(timeoutInMills);
            return this;
        }

        public Builder readTimeout(int timeoutInMills) {
            this.mInfo.setReadTimeout(timeoutInMills);
            return this;
        }

        public Builder disableHttp2(boolean disable) {
            this.mInfo.setDisableHttp2(disable);
            return this;
        }

        public Builder disableContentMismatchCheck(boolean disable) {
            this.mInfo.setDisableContentMismatchCheck(disable);
            return this;
        }

        public Builder ignoreSSLError(boolean ignore) {
            this.mInfo.setIgnoreSSLError(ignore);
            return this;
        }

        public Builder enableCookie(boolean enable) {
            this.mInfo.setEnableCookie(enable);
            return this;
        }

        public Builder metricLogTag(String tag) {
            this.mInfo.setMetricTag(tag);
            return this;
        }

        public Builder enableHttpCache(boolean enable) {
            this.mInfo.setEnableHttpCache(enable);
            return this;
        }

        public Builder followRedirect(boolean follow) {
            this.mInfo.setFollowRedirect(follow);
            return this;
        }

        public Builder callbackHandler(Handler handler) {
            this.mInfo.setCallbackHandler(handler);
            return this;
        }

        public Builder callBackWhenCancel(boolean callback) {
            this.mInfo.setCallbackWhenCancel(callback);
            return this;
        }

        public Builder disableZstd(boolean disable) {
            this.mInfo.setDisableZstd(disable);
            return this;
        }

        public Builder neverClearReferer(boolean neverClearReferer) {
            this.mInfo.setNeverClearReferer(neverClearReferer);
            return this;
        }

        /**
         * Can only turn the proxy off; there is no Builder call that sets it back to false.
         */
        public Builder disableProxy() {
            this.mInfo.setDisableProxy(true);
            return this;
        }

        public Builder useComplexConnect(boolean useComplexConnect) {
            this.mInfo.setUseComplexConnect(useComplexConnect);
            return this;
        }

        /**
         * Values of zero or below are dropped by setComplexDelayMilliseconds, keeping the current
         * delay.
         */
        public Builder complexConnectDelayMilliseconds(int delayMilliseconds) {
            this.mInfo.setComplexDelayMilliseconds(delayMilliseconds);
            return this;
        }

        public Builder traceId(String traceId) {
            this.mInfo.setTraceId(traceId);
            return this;
        }

        public Builder resourceType(int resourceType) {
            this.mInfo.setResourceType(resourceType);
            return this;
        }

        public Builder extraInfo(String key, String value) {
            this.mInfo.setExtraInfo(key, value);
            return this;
        }

        public Builder addSceneInfo(String type, String id, String extra) {
            this.mInfo.addSceneInfo(type, id, extra);
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy, so Builder calls made later still change
         * it.
         */
        public HttpRequestInfo buildInfo() {
            return this.mInfo;
        }

        /**
         * Returns the IRequestBuilder rather than this Builder, so calls chained after it go to
         * the request builder.
         */
        public IRequestBuilder engine(NetEngine engine) {
            return this.mRequestBuilder.engine(engine);
        }

        @Deprecated
        public IRequestBuilder callback(HttpCallback callback) {
            return this.mRequestBuilder.callback(callback);
        }

        /**
         * The request is assembled by the IRequestBuilder, which is expected to use the info held
         * here.
         */
        public HttpRequest build() {
            return this.mRequestBuilder.build();
        }

        @Deprecated
        public HttpRequest enqueue() {
            return this.mRequestBuilder.enqueue();
        }

        /**
         * Passes the call straight to the IRequestBuilder; the response it returns comes back
         * unchanged.
         */
        public HttpResponse execute() {
            return this.mRequestBuilder.execute();
        }

        /**
         * Registers the callback first and then calls the no-argument enqueue, so the request
         * builder has the callback before it is asked to enqueue.
         */
        public HttpRequest enqueue(HttpCallback httpCallback) {
            this.mRequestBuilder.callback(httpCallback);
            return enqueue();
        }

        /**
         * The contract a request builder must meet so the Builder can pass on engine selection,
         * callbacks, building, enqueueing and execution.
         */
        public interface IRequestBuilder {
            HttpRequest build();

            @Deprecated
            IRequestBuilder callback(HttpCallback httpCallback);

            IRequestBuilder engine(NetEngine netEngine);

            @Deprecated
            HttpRequest enqueue();

            HttpRequest enqueue(HttpCallback httpCallback);

            HttpResponse execute();
        }
    }
}
