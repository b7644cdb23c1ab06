package com.uc.base.net.unet;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URI;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * SDK统一处理URL，自动补齐 http://.
 * URL可能在原来基础上增加 http:// 协议,用url()方法获取处理后的URL
 */
public class HttpUrl {
    /**
     * Can be null after reading a JSON null; the scheme checks test for null, and replaceSpace
     * uses TextUtils.isEmpty, which covers it.
     */
    private String mUrl;

    private HttpUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns this URL as a string.
     */

    public String url() {
        return mUrl;
    }

    /**
     * Returns a new instance of URL.
     */
    public static HttpUrl get(String url) {
        return new HttpUrl.Builder().url(url).build();
    }


    @Override
    public String toString() {
        return url();
    }

    /**
     * 是否是http 地址
     *
     * @return bool
     */
    public boolean isHttpUrl() {
        return mUrl != null && (mUrl.length() > 6)
                && mUrl.substring(0, 7).equalsIgnoreCase("http://");

    }

    /**
     * 是否是ftp地址
     *
     * @return bool
     */
    public boolean isFtpUrl() {
        return mUrl != null && (mUrl.length() > 5)
                && mUrl.substring(0, 6).equalsIgnoreCase("ftp://");
    }

    /**
     * 是否是https 地址
     *
     * @return bool
     */
    public boolean isHttpsUrl() {
        return mUrl != null && (mUrl.length() > 7)
                && mUrl.substring(0, 8).equalsIgnoreCase("https://");

    }

    public boolean isHttpOrHttpsUrl() {
        return isHttpUrl() || isHttpsUrl();
    }

    /**
     * 是否是合法的url（以http:// https:// ftp://开头）
     *
     * @return bool
     */
    public boolean isValid() {
        return mUrl != null && !mUrl.isEmpty() && (isHttpUrl()
                || isHttpsUrl() || isFtpUrl());
    }

    /**
     * 处理URL中的空格
     */
    public HttpUrl replaceSpace() {
        if (TextUtils.isEmpty(mUrl)) {
            return this;
        }

        if (mUrl.contains(" ")) {
            // replaceAll takes a regex, but a plain space has no special meaning, so each space
            // becomes %20: "a b c" becomes "a%20b%20c". Tabs and other whitespace are left as they
            // are.
            mUrl = mUrl.replaceAll(" ", "%20");
        }

        return this;
    }

    /**
     * 相对路径转绝对路径.
     *
     * @param baseUrl 主url，相对路径的补充作用
     * @return 返回转换成绝对路径的url，若url合法性原本合法，则不做处理，返回自身.
     */
    public HttpUrl relativeToAbsoluteUrl(String baseUrl) {
        // A URL that already has an accepted scheme is returned unchanged, and baseUrl is not
        // looked at.
        if (isValid()) {
            return this;
        }

        try {
            mUrl = URI.create(baseUrl).resolve(mUrl).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Build HttpUrl
     */
    public static class Builder {
        /**
         * Defaults to the empty string, so build() without url() gives an HttpUrl holding "".
         */
        private String url = "";

        public Builder url(String value) {
            if (value == null) {
                value = "";
            }

            if (!value.startsWith("http")) {
                value = "http://" + value;
            }
            this.url = value;
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(url);
        }
    }

    /**
     * Leaves mUrl null until fromJson sets it.
     */
    public HttpUrl() {
    }

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                return;
            }
            int fieldId = nameReader.nextFieldIndex(reader);
            fromJsonField(gson, reader, fieldId);
        }
    }

    protected void fromJsonField(Gson gson, JsonReader reader, int fieldId)
            throws IOException {
        boolean notNull;
        if (reader.peek() != JsonToken.NULL) {
            notNull = true;
        } else {
            notNull = false;
        }
        switch (fieldId) {
            case 3958:
                if (notNull) {
                    // A JSON boolean is stored as its text, "true" or "false". Any other non-null
                    // token goes through nextString, which also returns numbers as text.
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        boolean bval = reader.nextBoolean();
                        mUrl = Boolean.toString(bval);
                        return;
                    } else {
                        mUrl = reader.nextString();
                        return;
                    }
                }

                // A JSON null clears mUrl and consumes the token so the reader stays in step.
                mUrl = null;
                reader.nextNull();
                return;
        }

        // Values under any other index are skipped.
        reader.skipValue();
    }

    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        // Skipped only when the field refers to this object itself
        if ((Object) this != this.mUrl) {
            nameWriter.writeName(writer, 3958);
            writer.value(this.mUrl);
        }

    }
}
