/*
 * Blocking HTTP client built on HttpURLConnection. The setters only store request settings, and
 * send() performs the whole exchange on the calling thread. Results reach the INetListener on the
 * main thread: first the status line, then onHttpError for any code other than 200, or
 * onHttpBodyReceived with the full body. An IOException at any step is reported as
 * onHttpError(500, "client exception").
 */
package com.uc.account.sdk.util.net;

import android.text.TextUtils;

import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.thread.ThreadUtils;
import com.uc.base.net.core.IClient;
import com.uc.base.net.core.INetListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetClient implements IClient {

    private INetListener listener;

    private String mMetricsTag;
    private String mUrl;
    private String mMethod;
    private String mContentType;
    private String mAcceptEncoding;
    private String contentEncoding;
    private byte[] mBody;

    /**
     * Milliseconds; left at 0 unless set, which HttpURLConnection treats as no timeout.
     */
    private int connectTimeout;
    private int socketTimeout;



    public NetClient(INetListener listener) {
        this.listener = listener;
    }

    @Override
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectTimeout = connectionTimeout;
    }

    @Override
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    @Override
    public void setMetricsTAG(String metricsTag) {
        this.mMetricsTag = metricsTag;
    }

    @Override
    public void setRequestUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void setMethod(String method) {
        this.mMethod = method;
    }

    @Override
    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    @Override
    public void setAcceptEncoding(String acceptEncoding) {
        this.mAcceptEncoding = acceptEncoding;
    }

    @Override
    public void setContentEncoding(String encoding) {
        this.contentEncoding = encoding;
    }

    @Override
    public void setBodyProvider(byte[] body) {
        this.mBody = body;
    }

    @Override
    public void send() {
        try {
            final URL url = new URL(mUrl);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(socketTimeout);
            // Headers and method must be set before the connection is opened, because
            // HttpURLConnection rejects them afterwards.
            connection.setRequestProperty("Content-Type", mContentType);
            connection.setRequestProperty("Accept-Encoding", mAcceptEncoding);
            connection.setRequestProperty("Content-Encoding", contentEncoding);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestMethod(mMethod);

            // Output is enabled for every method except GET; the comparison is case-sensitive, so
            // "get" would also enable it.
            if (!TextUtils.equals(mMethod, "GET")) {
                connection.setDoOutput(true);
            }

            connection.setDoInput(true);
            connection.setUseCaches(false);

            if (mBody != null) {
                // The body is written before connect(). getOutputStream already opens the
                // connection, so connect() then has no further effect.
                final OutputStream outputStream = connection.getOutputStream();
                outputStream.write(mBody);
            }
            // Only the protocol, host and path are logged; the port, query string and body content
            // are left out.
            AccountLog.i("AccountNetClientImpl", String.format("request send: url:{%s}, method:{%s}, bodyLength:{%d}", url.getProtocol() + "://" + url.getHost() + url.getPath(), mMethod, mBody == null ? 0 : mBody.length));

            connection.connect();
            final int responseCode = connection.getResponseCode();
            final String responseMessage = connection.getResponseMessage();
            AccountLog.i("AccountNetClientImpl", String.format("request response: responseCode:{%d}, responseMessage:{%s}", responseCode, responseMessage));

            // All three callbacks are posted to the main thread in this order, so listeners see
            // the status before the body or the error.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onHttpStatusMessage(url.getProtocol(), responseCode, responseMessage);
                }
            });

            // Any code other than 200, including 201 or 204, is reported as an error after the
            // status callback has been posted.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHttpError(responseCode, responseMessage);
                    }
                });
                return;
            }

            final byte[] responseData = readAll(connection.getInputStream());
            AccountLog.i("AccountNetClientImpl", String.format("request response: responseDataLength:{%d}", responseData == null ? 0 : responseData.length));
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onHttpBodyReceived(responseData, responseData.length);
                }
            });

        } catch (IOException e) {
            // Covers a malformed URL, connect or read timeouts and stream failures. Whatever real
            // status was received is replaced by 500.
            AccountLog.e("AccountNetClientImpl", "send request exception", e);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onHttpError(500, "client exception");
                }
            });
        }
    }

    /**
     * Reads the stream to its end in 65535-byte chunks; an empty body gives a zero-length array,
     * never null.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final int MAX_BUFFER_SIZE = 0xFFFF;
        final byte[] buffer = new byte[MAX_BUFFER_SIZE];

        while (true) {
            final int readSize = inputStream.read(buffer);
            //read finished
            if (readSize == -1) {
                break;
            }

            byteArrayOutputStream.write(buffer, 0, readSize);
        }

        return byteArrayOutputStream.toByteArray();
    }

}
