// Stand-in for ANet's stream connection (anetwork, Alibaba's network SDK, not served): the status and headers once they
// arrive, and the body as a stream that the request's thread fills while the reader takes it.
package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import anetwork.channel.aidl.AsyncResponse;
import anetwork.channel.aidl.ResponseStream;
import anetwork.channel.aidl.StreamHandle;
import anetwork.channel.entity.RequestWrapper;
import anetwork.channel.statist.StatisticData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class StreamResponse implements StreamHandle {
    private static final byte[] END = new byte[0];

    public AsyncResponse asyncResponse;
    private final RequestWrapper request;
    private final CountDownLatch answered = new CountDownLatch(1);
    private final LinkedBlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
    private volatile int statusCode;
    private volatile int contentLength = -1;
    private volatile Map<String, List<String>> headers;
    private volatile StatisticData statistic;

    private final ResponseStream stream = new ResponseStream() {
        private byte[] chunk;
        private int offset;

        @Override
        public int length() {
            return contentLength;
        }

        @Override
        public int read(byte[] buffer) throws RemoteException {
            while (chunk != END && (chunk == null || offset == chunk.length)) {
                chunk = take(chunks, request.request.readTimeout);
                offset = 0;
            }
            if (chunk == END) {
                return -1;
            }
            int n = Math.min(buffer.length, chunk.length - offset);
            System.arraycopy(chunk, offset, buffer, 0, n);
            offset += n;
            return n;
        }
    };

    public StreamResponse(RequestWrapper request) {
        this.request = request;
    }

    void onResponseCode(int code, Map<String, List<String>> headers) {
        this.statusCode = code;
        this.headers = headers;
        List<String> length = headers != null ? headers.get("Content-Length") : null;
        if (length != null && !length.isEmpty()) {
            try {
                contentLength = Integer.parseInt(length.get(0));
            } catch (NumberFormatException ignored) {
            }
        }
        answered.countDown();
    }

    void onDataReceived(byte[] data, int length) {
        chunks.add(Arrays.copyOf(data, length));
    }

    void onFinished(int code, String desc, StatisticData statistic) {
        this.statusCode = code;
        this.statistic = statistic;
        chunks.add(END);
        answered.countDown();
    }

    /** Waits for the status; null when the request failed before it. */
    public ResponseStream getResponseStream() throws RemoteException {
        try {
            if (!answered.await(request.request.connectTimeout + request.request.readTimeout, TimeUnit.MILLISECONDS)) {
                throw new RemoteException("no response");
            }
        } catch (InterruptedException e) {
            throw new RemoteException("interrupted");
        }
        return statusCode < 0 ? null : stream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getConnHeadFields() {
        return headers;
    }

    public StatisticData getStatisticData() {
        return statistic;
    }

    private static byte[] take(LinkedBlockingQueue<byte[]> chunks, int timeout) throws RemoteException {
        try {
            byte[] chunk = chunks.poll(timeout, TimeUnit.MILLISECONDS);
            if (chunk == null) {
                throw new RemoteException("read timeout");
            }
            return chunk;
        } catch (InterruptedException e) {
            throw new RemoteException("interrupted");
        }
    }
}
