/*
 * Sends one HTTP GET or POST described by a ServerRequest and wraps the status code and body text
 * in a ServerResponse. sendRequest picks the method, and the two wrappers forward to
 * requestHandler, which opens the connection, applies timeouts and headers, writes any POST body
 * and passes the chosen stream to readResponse. Retries on 5xx codes or read timeouts call the
 * wrappers again with one fewer retry; other failures end in null.
 */
package com.uc.channelsdk.base.net;

import android.text.TextUtils;

import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class RemoteInterface {
	private static final String TAG = "ChannelSDK";

	private static final String content_type = "Content-Type";
	private static final String accept = "Accept";
	private static final String ostream_type = "application/octet-stream";

	

	/**
	 * Returns null for a null request, for a type other than METHOD_GET or METHOD_POST, and for a
	 * POST whose body is null; otherwise the request's fields pass through unchanged.
	 */
	public static ServerResponse sendRequest(ServerRequest request) {
		if (request == null) {
			return null;
		}
		if (request.getRequestType() == ServerRequest.METHOD_GET) {
			return requestGet(request.getRequestUrl(), request.getTag(),
					request.getRetryTimes(), request.getConnectTimeOut(),
					request.getSocketTimeOut(), request.getRetryInterval(),
					request.getHeader());
		} else if (request.getRequestType() == ServerRequest.METHOD_POST) {
			if (request.getRequestBody() != null) {
				return requestPost(request.getRequestBody(),
						request.getRequestUrl(), request.getTag(),
						request.getRetryTimes(), request.getConnectTimeOut(),
						request.getSocketTimeOut(), request.getRetryInterval(),
						request.getHeader());
			}
		}
		return null;
	}

	private static ServerResponse requestGet(String url, String requestTag,
			int retryTimes, int connectTimeout, int socketTimeout,
			int retryInterval, Map<String, String> headers) {
		return requestHandler(false, null, url, requestTag, retryTimes,
				connectTimeout, socketTimeout, retryInterval, headers);
	}

	private static ServerResponse requestPost(String postData, String url,
			String requestTag, int retryTimes, int connectTimeout,
			int socketTimeout, int retryInterval, Map<String, String> headers) {
		return requestHandler(true, postData, url, requestTag, retryTimes,
				connectTimeout, socketTimeout, retryInterval, headers);
	}

	/**
	 * Negative timeouts and interval fall back to the ServerRequest defaults, while zero is kept.
	 * Each retry is a recursive call made while this call's connection is still open; the finally
	 * block disconnects it only after the nested attempt returns.
	 */
	private static ServerResponse requestHandler(boolean isPost,
			String postData, String url, String requestTag, int retryTimes,
			int connectTimeout, int socketTimeout, int retryInterval,
			Map<String, String> headers) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		if (connectTimeout < 0) {
			connectTimeout = ServerRequest.DEFAULT_CONNECTION_TIMEOUT;
		}
		if (retryInterval < 0) {
			retryInterval = ServerRequest.INTERVAL_RETRY;
		}
		if (socketTimeout < 0) {
			socketTimeout = ServerRequest.DEFAULT_SOCKET_TIMEOUT;
		}
		HttpURLConnection httpConnection = null;

		try {
			URL urlConnection = new URL(url);
			// "https" is tested first because every https URL also starts with "http"; any other
			// scheme yields null.
			if (url.startsWith("https")) {
				httpConnection = (HttpsURLConnection) urlConnection
						.openConnection();
			} else if (url.startsWith("http")) {
				httpConnection = (HttpURLConnection) urlConnection
						.openConnection();
			} else {
				return null;
			}
			httpConnection.setConnectTimeout(connectTimeout);
			httpConnection.setReadTimeout(socketTimeout);
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					String key = entry.getKey();
					if (!TextUtils.isEmpty(key)) {
						httpConnection.setRequestProperty(key, entry.getValue());
					}
				}
			}

			// These properties are set after the caller's headers, so for a POST they replace any
			// Content-Type or Accept the caller supplied.
			if (isPost) {
				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(true);
				httpConnection.setRequestProperty(content_type, ostream_type);
				httpConnection.setRequestProperty(accept, ostream_type);
				httpConnection.setRequestMethod("POST");
				OutputStreamWriter out = new OutputStreamWriter(
						httpConnection.getOutputStream());
				out.write(postData);
				out.flush();
			}

			int code = httpConnection.getResponseCode();
			// With retryTimes 1, a 503 sleeps and retries with 0. If the retry also gets 503, that
			// attempt falls through and reads the error body, so the caller gets a response with
			// code 503 instead of null.
			if (code >= 500 && retryTimes > 0) {
				try {
					Thread.sleep(ServerRequest.INTERVAL_RETRY);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				retryTimes--;
				Logger.d(TAG, "http post request retry");
				if (isPost) {
					return requestPost(postData, url, requestTag, retryTimes,
							connectTimeout, socketTimeout, retryInterval,
							headers);
				}
				return requestGet(url, requestTag, retryTimes, connectTimeout,
						socketTimeout, retryInterval, headers);
			}

			ServerResponse sResponse = null;
			try {
				// For non-200 codes the error stream is preferred. When it is null the input
				// stream is read instead, and if that throws FileNotFoundException the response
				// carries only the status code.
				if (code == HttpURLConnection.HTTP_OK
						|| httpConnection.getErrorStream() == null) {
					sResponse = readResponse(httpConnection.getInputStream(),
							code, requestTag);
				} else {
					sResponse = readResponse(httpConnection.getErrorStream(),
							code, requestTag);
				}
			} catch (FileNotFoundException e) {
				Logger.e(TAG, "A resource conflict occurred with this request "
						+ requestTag);
				sResponse = readResponse(null, code, requestTag);
			}

			return sResponse;
		} catch (SocketException se) {
			Logger.e(TAG, "Http connect exception: " + se.getMessage());
		} catch (UnknownHostException ue) {
			Logger.e(TAG, "Http connect exception: " + ue.getMessage());
		} catch (SocketTimeoutException e) {
			// try when socket time out
			if (retryTimes > 0) {
				try {
					Thread.sleep(ServerRequest.INTERVAL_RETRY);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				retryTimes--;
				Logger.d(TAG, "socket time out , http post request retry");
				ServerResponse sResponse = null;
				if (isPost) {
					return requestPost(postData, url, requestTag, retryTimes,
							connectTimeout, socketTimeout, retryInterval,
							headers);
				} else {
					sResponse = requestGet(url, requestTag, retryTimes,
							connectTimeout, socketTimeout, retryInterval,
							headers);
				}
				return sResponse;
			}
		} catch (Exception e) {
			Logger.e(TAG, "Exception: " + e.getMessage());
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return null;
	}

	

	/**
	 * Always returns a response with statusCode and seq; contents stays null when the stream is
	 * null or reading throws. Lines are joined without separators, so a body "a\nb" becomes "ab".
	 */
	private static ServerResponse readResponse(InputStream response,
			int statusCode, String seq) {

		String contents = null;
		ServerResponse sResponse = new ServerResponse(seq, statusCode);
		if (response != null) {
			BufferedReader reaer = new BufferedReader(new InputStreamReader(
					response));
			StringBuilder jsonStringBuilder = new StringBuilder();
			try {
				String line = null;
				while ((line = reaer.readLine()) != null) {
					jsonStringBuilder.append(line);
				}
				contents = jsonStringBuilder.toString();

				sResponse.setContents(contents);
			} catch (IOException e) {
				Logger.e(TAG, "Read server response occurred IOException,"
						+ e.toString());
			}
		}
		return sResponse;
	}
}
