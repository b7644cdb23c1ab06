/*
 * Keeps an ordered list of header name/value pairs in a LinkedList, with names matched
 * case-insensitively. It supports lookup, replacing or appending, removal, and iteration, and can
 * turn the list into a map of values per name or a CRLF-separated text block. It also reads and
 * writes the list as JSON through Gson.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpHeader;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpHeaders {
    /**
     * A single shared instance, so every holder of EMPTY sees the same list.
     */
    public static final HttpHeaders EMPTY = new HttpHeaders();
    @NonNull
    private List<HttpHeader> mHeaders = new LinkedList();

    public interface HeaderIter {
        void header(String name, String value);
    }

    public int size() {
        return this.mHeaders.size();
    }

    /**
     * A null or empty key is ignored, and a null value is stored as "". With clean_if_exist true,
     * only the first matching header is changed; for example [Accept: a, accept: b] plus
     * ("ACCEPT", "c") gives [Accept: c, accept: b]. Otherwise a new entry is appended.
     */
    public void add(String key, String value, boolean clean_if_exist) {
        if (!TextUtils.isEmpty(key)) {
            HttpHeader header;
            if (value == null) {
                value = "";
            }
            if (clean_if_exist) {
                header = find(key);
                if (header != null) {
                    header.setValue(value);
                    return;
                }
            }
            header = new HttpHeader(key, value);
            this.mHeaders.add(header);
        }
    }

    public void add(String key, String value) {
        add(key, value, true);
    }

    /**
     * Returns the first header whose name matches, ignoring case, or null if none matches or the
     * key is empty.
     */
    public HttpHeader find(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (HttpHeader each : this.mHeaders) {
            if (each.getName().equalsIgnoreCase(key)) {
                return each;
            }
        }
        return null;
    }

    /**
     * Removes every header whose name matches, ignoring case, not only the first one.
     */
    public void removeHeaders(String key) {
        if (!TextUtils.isEmpty(key)) {
            Iterator<HttpHeader> iter = this.mHeaders.iterator();
            while (iter.hasNext()) {
                if (iter.next().getName().equalsIgnoreCase(key)) {
                    iter.remove();
                }
            }
        }
    }

    public void clear() {
        this.mHeaders.clear();
    }

    /**
     * Returns the live list, so any change made through it changes this object.
     */
    public List<HttpHeader> allHeaders() {
        return this.mHeaders;
    }

    public void iterator(HeaderIter iter) {
        for (HttpHeader header : this.mHeaders) {
            iter.header(header.getName(), header.getValue());
        }
    }

    /**
     * Here names are grouped case-sensitively, so "Accept" and "accept" become separate keys.
     * Values keep their list order within each key.
     */
    public Map<String, List<String>> toMap() {
        Map<String, List<String>> result = new HashMap();
        for (HttpHeader header : this.mHeaders) {
            List<String> list = result.get(header.getName());
            if (list == null) {
                list = new LinkedList();
                result.put(header.getName(), list);
            }
            list.add(header.getValue());
        }
        return result;
    }

    @Override
    public String toString() {
        // Starts with a CRLF and then writes one "Name: value" line per header; an empty list
        // gives just "\r\n".
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        for (HttpHeader header : this.mHeaders) {
            sb.append(header.getName());
            sb.append(": ");
            sb.append(header.getValue());
            sb.append("\r\n");
        }
        return sb.toString();
    }

    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader nameReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, nameReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    // i is the field index produced by the name reader; 2474 is mHeaders
    protected void fromJsonField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        // The next token is peeked before any branch consumes it, so the null check remains valid
        // either way.
        boolean nextNotNull = jsonReader.peek() != JsonToken.NULL;
        if (i != 2474) {
            jsonReader.skipValue();
            return;
        }
        if (nextNotNull) {
            this.mHeaders = (List) gson.getAdapter(new HttpHeadersmHeadersTypeToken()).read(jsonReader);
            return;
        }
        // A JSON null sets the list to null and consumes the null token.
        this.mHeaders = null;
        jsonReader.nextNull();
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Writes the list under its field index, using the type adapter for List<HttpHeader>.
     */
    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        if (this != this.mHeaders) {
            nameWriter.writeName(jsonWriter, 2474);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new HttpHeadersmHeadersTypeToken(), this.mHeaders).write(jsonWriter, this.mHeaders);
        }
    }
}
