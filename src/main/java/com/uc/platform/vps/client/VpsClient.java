/*
 * A single shared instance resolves a page address to playable streams. resolveNow builds a
 * ResolveRequest from the address, resolution, extras and the delegate's app and device info. It
 * posts this through the delegate to the server's /vps/resolve path and turns the unwrapped
 * ResolveResponse into a VpsResult with one UrlItem per stream, in server order. resolve runs
 * resolveNow on a pooled daemon thread and reports success as a non-null result; resolveNow itself
 * blocks while the delegate sends. The delegate and server address are read from VpsConfig once
 * per call.
 */
package com.uc.platform.vps.client;

import com.uc.platform.vps.VpsConfig;
import com.uc.platform.vps.VpsDelegate;
import com.uc.platform.vps.VpsHelper;
import com.uc.platform.vps.VpsRequest;
import com.uc.platform.vps.VpsResolution;
import com.uc.platform.vps.VpsResponse;
import com.uc.platform.vps.VpsResult;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import proto.vps.client.resolve.ResolveRequest;
import proto.vps.client.resolve.ResolveResponse;

/**
 * Resolves a video page address to playable stream addresses through the Vps server, on a worker
 * thread; the callback runs on that worker thread.
 */
public final class VpsClient {
    private static final String TAG = "VpsClient";

    public interface Callback {
        void onResult(boolean success, VpsResult result);
    }

    private static final VpsClient INSTANCE = new VpsClient();

    /**
     * A cached pool gives each concurrent resolve its own thread and reuses idle ones; daemon
     * threads don't keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "vps-client");
        t.setDaemon(true);
        return t;
    });

    public static VpsClient getInstance() {
        return INSTANCE;
    }

    public void resolve(String pageUrl, Map<String, String> extra, VpsResolution resolution, Callback callback) {
        executor.execute(() -> {
            VpsResult result = resolveNow(pageUrl, extra, resolution);
            // A failure always arrives as (false, null).
            callback.onResult(result != null, result);
        });
    }

    /** Null when there is no delegate or server, the server refuses, or the answer cannot be read. */
    public VpsResult resolveNow(String pageUrl, Map<String, String> extra, VpsResolution resolution) {
        VpsDelegate delegate = VpsConfig.delegate;
        String server = VpsConfig.serverUrl;
        // A null pageUrl also returns null, and without a log line.
        if (delegate == null || server == null || pageUrl == null) {
            return null;
        }
        ResolveRequest message = new ResolveRequest();
        message.pageUrl = pageUrl;
        // resolution must not be null; its key, such as "default", goes into the request.
        message.resolution = resolution.key;
        message.appInfo = delegate.getAppInfo();
        message.deviceInfo = delegate.getDeviceInfo();
        if (extra != null) {
            message.extra.putAll(extra);
        }
        VpsRequest request = new VpsRequest();
        // The path is appended to the server base before the delegate gets to expand the address.
        request.url = delegate.expandUrl(server + "/vps/resolve");
        request.header.put("Content-Type", "application/x-protobuf");
        // Only the message is set, so the delegate serializes it into the body.
        request.message = message;
        try {
            VpsResponse response = delegate.sendRequest(request);
            // Only HTTP 200 with a body counts as an answer; a null response is logged with -1 as
            // its status.
            if (response == null || response.statusCode != HttpURLConnection.HTTP_OK || response.body == null) {
                delegate.log(TAG, "resolve failed: " + (response == null ? -1 : response.statusCode) + " " + pageUrl);
                return null;
            }
            // The body is length-prefixed, so the prefix is stripped before parsing; a bad frame
            // or message ends in the catch block.
            ResolveResponse answer = ResolveResponse.parseFrom(VpsHelper.unwrapBody(response.body));
            VpsResult result = new VpsResult();
            result.title = answer.title;
            for (ResolveResponse.Stream stream : answer.streams) {
                VpsResult.UrlItem item = new VpsResult.UrlItem();
                item.resolution = stream.resolution;
                item.url = stream.url;
                item.header = stream.header;
                result.videoUrls.add(item);
            }
            return result;
        } catch (Exception e) {
            delegate.log(TAG, "resolve error: " + e);
            return null;
        }
    }
}
