package com.uc.platform.base.service.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URI;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpUrl {

    private String mUrl;

    private HttpUrl(String url) {
        mUrl = url;
    }

    public HttpUrl() {
    }

    public String url() {
        return mUrl;
    }

    public static HttpUrl get(String url) {
        return new HttpUrl.Builder().url(url).build();
    }

    @Override public String toString() {
        return url();
    }

    public boolean isHttpUrl() {
        return mUrl != null && mUrl.length() > 6 && mUrl.substring(0, 7).equalsIgnoreCase("http://");
    }

    public boolean isFtpUrl() {
        return mUrl != null && mUrl.length() > 5 && mUrl.substring(0, 6).equalsIgnoreCase("ftp://");
    }

    public boolean isHttpsUrl() {
        return mUrl != null && mUrl.length() > 7
                && mUrl.substring(0, 8).equalsIgnoreCase("https://");
    }

    public boolean isHttpOrHttpsUrl() {
        return isHttpUrl() || isHttpsUrl();
    }

    public boolean isValid() {
        if (mUrl == null || mUrl.length() == 0) {
            return false;
        }

        return isHttpUrl() || isHttpsUrl() || isFtpUrl();
    }

    public HttpUrl replaceSpace() {
        if (TextUtils.isEmpty(mUrl)) {
            return this;
        }

        if (mUrl.contains(" ")) {
            // replaceAll takes a regex, but a single space has no special meaning, so each space
            // becomes %20; "a b c" becomes "a%20b%20c". No other character is escaped.
            mUrl = mUrl.replaceAll(" ", "%20");
        }

        return this;
    }

    public HttpUrl relativeToAbsoluteUrl(String absolutePageUrl) {
        if (isValid()) {
            return this;
        }

        try {
            mUrl = URI.create(absolutePageUrl).resolve(mUrl).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        // Only index 3958 maps to mUrl. Every other value is skipped. A boolean is kept as its
        // text.
        if (fieldIndex != 3958) {
            jsonReader.skipValue();
            return;
        }

        if (!notNull) {
            mUrl = null;
            jsonReader.nextNull();
        } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
            mUrl = Boolean.toString(jsonReader.nextBoolean());
        } else {
            mUrl = jsonReader.nextString();
        }
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        if ((Object) this != mUrl) {
            optimizedJsonWriter.writeName(jsonWriter, 3958);
            jsonWriter.value(mUrl);
        }
    }

    public static class Builder {

        /**
         * Defaults to "", so build() without url() gives an instance whose URL is "" and fails
         * isValid.
         */
        private String url = "";

        public Builder() {
        }

        public HttpUrl.Builder url(String url) {
            if (url == null) {
                url = "";
            }

            this.url = url.startsWith("http") ? url : ("http://" + url);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(url);
        }
    }
}
