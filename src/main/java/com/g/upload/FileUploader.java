/*
 * Sends one file to a URL as a single multipart/form-data POST and turns the reply into an int
 * status. The request carries a signed, URL-encoded parameter header and a body made of a part
 * header, the raw file bytes and a closing boundary. The reply body is read through
 * FileUtils.readStream and, on HTTP 200, parsed as JSON for its code field, which
 * FileUtils.uploadWithRetry treats as success when it is 0.
 */
package com.g.upload;

import android.text.TextUtils;

import com.g.util.FileUtils;
import com.uc.sdk.ulog.LogInternal;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

public final class FileUploader {

    /**
     * Returns -1 on an empty response body or any exception, the JSON code on HTTP 200, and
     * otherwise the HTTP status code.
     */
    public static int uploadFile(File targetFile, String requestURL, String appName, String securityToken, String channelId, String sdkVersion, String processName, String userId) {
        String end = "\r\n";
        final String twoHyphens = "--";
        // Fixed multipart boundary; the Content-Type header, the opening delimiter and the closing
        // delimiter all have to use this same value.
        final String boundary = "----------izQ290kHh6g3Yn2IeyJCoc";

        HttpURLConnection connection = null;
        DataOutputStream ds = null;
        BufferedInputStream is = null;

        try {
            URL url = new URL(requestURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            Random random = new Random();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            // app=%s&cp=%s&de=%s&seq=%s&sver=%s&tm=%s&type=%s&ud=%s&ver=%s
            String paramHeader = "app=" + appName + "&cp=none" + "&de=5" + "&seq=" + (System.currentTimeMillis() + "" + random.nextInt(10)) + "&sver=" + sdkVersion + "&tm=" + (calendar.getTimeInMillis() / 1000) + "&type=userlog" + "&ud=" + userId + "&ver=" + channelId;
            // seq is the current millis followed by one random digit 0-9, and tm is seconds since
            // the epoch. The sign is the MD5 of the parameters with every '&' removed and the
            // token appended, so "app=a&cp=none" is signed as "app=acp=none" plus the token.
            connection.setRequestProperty("Wpk-header", URLEncoder.encode(paramHeader + "&sign=" + FileUtils.md5(paramHeader.replace("&", "") + securityToken), "UTF-8"));

            final String uploadFileName = targetFile.getName();
            connection.setRequestProperty("Content-Disposition", "form-data; name=\"file\"; filename=" + uploadFileName);
            final StringBuffer sb = new StringBuffer(320);
            sb.append(twoHyphens + boundary + end);
            sb.append("Content-Disposition: form-data; name=\"file\";filename=\"" + uploadFileName + "\"" + end);
            sb.append("Content-Type: application/octet-stream" + end);
            sb.append(end);

            ds = new DataOutputStream(connection.getOutputStream());
            ds.writeBytes(sb.toString());

            is = new BufferedInputStream(new FileInputStream(targetFile));
            // Copies the file in 16 KB chunks, so the whole file is never held in memory.
            byte[] bufferOut = new byte[16 * 1024];
            int bytes = 0;
            while ((bytes = is.read(bufferOut)) != -1) {
                ds.write(bufferOut, 0, bytes);
            }

            // Closing delimiter: a CRLF ends the file bytes, then the boundary followed by two
            // hyphens marks the end of the body.
            ds.write((end + twoHyphens + boundary + twoHyphens + end).getBytes());
            ds.flush();
            // The request body is completed before the response is read; closing ds again in
            // finally goes through closeQuietly, which swallows any error.
            ds.close();

            final String result = FileUtils.readStream(connection.getInputStream());
            if (TextUtils.isEmpty(result)) {
                return -1;
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                JSONObject respone = new JSONObject(result);
                return respone.getInt("code");
            } else {
                return connection.getResponseCode();
            }

        } catch (Throwable t) {
            LogInternal.printErrStackTrace("ULog.UrlConnectionFetcher", t, "upload file error");
        } finally {
            FileUtils.disconnect(connection);
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(ds);
        }
        return -1;
    }
}
