/*
 * Holds per-request network metrics as a flat string-to-string map keyed by short codes, and
 * converts that map to and from JSON through Gson. Callers fill it with add and read it with get
 * or metrics. fromJson turns each JSON property name into an integer index through the supplied
 * reader and hands the value to fromJsonField, while toJson wraps toJsonBody in an object. The map
 * is the only state, and reading a JSON null for it leaves it null.
 */
package com.uc.base.net.unet;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpMetricInfo {
    /**
     * 链接状态
     */
    public static final String LINKUP_STATUS = "ls";
    public static final String LINKUP_URL = "lu";
    public static final String LINKUP_ERRORCODE = "le";

    /**
     * 发送字节数
     */
    public static final String SENT_BYTES_COUNT = "sbc";
    /**
     * 接收字节数
     */
    public static final String RECEIVED_BYTES_COUNT = "rbc";

    /**
     * DNS解析耗时
     */
    public static final String DNS_PARSE_TIME = "dpt";

    /**
     * 链接耗时
     */
    public static final String CONNECT_TIME = "ct";

    /**
     * 往返时延
     */
    public static final String RTT_TIME = "rt";


    /**
     * 排队耗时
     */
    public static final String QUEUE_TIME = "qt";

    /**
     * 链接次数
     */
    public static final String CONNECT_COUNT = "ccnt";

    /**
     * 远端ip
     */
    public static final String REMOTE_ADDRESS = "ra";

    /**
     * 远端端口
     */
    public static final String REMOTE_PORT = "rp";

    /**
     * 总耗时
     */
    public static final String TOTAL_TIME = "tt";

    public static final String USERVER_MASTER_URL = "umu"; //统计服务域名+路径

    /**
     * Backing store for every metric: a later add with the same key replaces the earlier value,
     * and HashMap accepts a null key or a null value.
     */
    private HashMap<String,String> mMetrics;

    public HttpMetricInfo() {
        mMetrics = new HashMap<>();
    }

    /**
     * Returns the internal map itself, so callers see later additions and can change the metrics
     * directly through it.
     */
    public HashMap<String, String> metrics() {
        return mMetrics;
    }

    public void add(String name, String value) {
        mMetrics.put(name, value);
    }

    public String get(String name) {
        return mMetrics.get(name);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds one key:value line per entry, each ending in CRLF, in HashMap iteration order,
        // which is not fixed. For example, ls=1 and tt=250 give "ls:1\r\ntt:250\r\n" in either
        // order, and an empty map gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mMetrics.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append("\r\n");
        }
        return sb.toString();
    }

    /**
     * Expects the reader at the start of a JSON object. Each property value is consumed inside
     * fromJsonField, so after the loop only the closing brace is left for endObject.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader reader, int fieldIndex)
            throws IOException
    {
        while (true)
        {
            // The token is peeked rather than read, so the null case can be told apart before
            // anything is consumed.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex)
            {
                case 396:
                case 2602:
                case 4601:
                case 1768:
                case 4743:
                case 3039:
                case 212:
                case 276:
                case 339:
                case 81:
                case 614:
                case 1281:
                case 2026:
                case 2416:
                    continue;
                case 739:
                    // This index is the one toJsonBody writes the map under. A non-null value is
                    // read as a whole HashMap through the type token and replaces the current map
                    // instead of merging into it.
                    if (notNull)
                    {
                        mMetrics = ((HashMap)gson.getAdapter(new HttpMetricInfomMetricsTypeToken()).read(reader));
                        return;
                    }
                    // A JSON null sets the map to null and consumes the null token, so the loop in
                    // fromJson can move on to the next property.
                    mMetrics = null;
                    reader.nextNull();
                    return;
                default:
                    // Values under unknown indices are skipped whole, nested objects and arrays
                    // included, so extra properties do not break parsing.
                    reader.skipValue();
                    return;
            }
        }
    }

    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException
    {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException
    {
        // This guard skips the property only when the field is this same object, and a
        // HttpMetricInfo is never a HashMap. The metrics property is therefore written on every
        // call, and a null map is handed to the adapter as well.
        if ((Object) this != mMetrics)
        {
            nameWriter.writeName(writer, 739);
            HashMap<String,String> metrics = mMetrics;
            // The adapter lookup gets both the type token and the current map, and the value is
            // written under the same index that fromJsonField reads back.
            _GsonUtil.getTypeAdapter(gson, new HttpMetricInfomMetricsTypeToken(), metrics).write(writer, metrics);
        }
    }
}
