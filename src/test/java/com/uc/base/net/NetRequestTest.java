/*
 * Drives requests against the local server that RmbApi installs, first through HttpClientSync and
 * HttpClientAsync, then through a core Request built by Builder. In the Builder tests a dynamic
 * proxy serves as the IClient, counting its send calls and answering as each test needs. The first
 * two tests post a message and read it back, then check a refused call and a connection error. The
 * last two count how often send is reached, to see how the request policy retries a failure and
 * drops a request equal to one still in flight.
 */
package com.uc.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.HandlerThread;

import com.uapp.chihuo.server.LocalServer;
import com.uapp.chihuo.server.RmbApi;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.core.Builder;
import com.uc.base.net.core.DefaultRequestPolicy;
import com.uc.base.net.core.ErrorResponse;
import com.uc.base.net.core.IClient;
import com.uc.base.net.core.IRequestPolicy;
import com.uc.base.net.core.Observer;
import com.uc.base.net.core.Request;
import com.uc.base.net.metrics.IHttpConnectionMetrics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests through the app's UNet clients; without the native library they run on FallbackHttpEngine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestTest {

    @BeforeClass
    public static void server() {
        // Installed once for the class; each test builds its URLs from LocalServer.get().baseUrl()
        // plus RmbApi.PREFIX.
        RmbApi.install();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads 4096-byte chunks until read returns -1 and decodes only once at the end, so a
        // multi-byte UTF-8 character split across two chunks is still decoded whole.
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void syncPostThenAsyncPullThroughUnetClients() throws Exception {
        String base = LocalServer.get().baseUrl() + RmbApi.PREFIX;

        HttpClientSync sync = new HttpClientSync();
        IRequest send = sync.getRequest(base + "/send");
        send.setMethod("POST");
        send.setContentType("application/json");
        send.setBodyProvider("{\"channel_id\":\"net_test\",\"queue_id\":\"q1\",\"content\":\"hello rmb\"}".getBytes(StandardCharsets.UTF_8));
        // sendRequest blocks and returns the response, whose body is then read as a stream.
        IResponse sent = sync.sendRequest(send);
        assertEquals(200, sent.getStatusCode());
        JSONObject sentJson = new JSONObject(read(sent.readResponse()));
        assertEquals(0, sentJson.getInt("status"));
        // The assertion expects the server to number this post 1 within channel net_test and queue
        // q1; the pull below asks the same queue from seq 0.
        assertEquals(1, sentJson.getJSONObject("ret").getLong("seq"));

        // HttpClientAsync delivers its listener events on this thread's looper, so the thread must
        // be started before its looper is handed over.
        HandlerThread thread = new HandlerThread("net-test");
        thread.start();
        CountDownLatch done = new CountDownLatch(1);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A one-element array so the anonymous listener can write to it; it holds the HTTP code
        // from onStatusMessage, or the negated error code after onError.
        int[] status = {0};
        HttpClientAsync async = new HttpClientAsync(new IHttpEventListener() {
            @Override public void onHeaderReceived(Headers headers) { }
            @Override public void onMetrics(IHttpConnectionMetrics metrics) { }
            @Override public void onBodyReceived(byte[] bytes, int len) { body.write(bytes, 0, len); }
            // Only error and cancel count the latch down; a successful request leaves it at one,
            // so the wait below ends on the body's closing brace instead.
            @Override public void onError(int errCode, String errMsg) { status[0] = -errCode; done.countDown(); }
            @Override public boolean onRedirect(String nextUrl) { return true; }
            @Override public void onRequestCancel() { done.countDown(); }
            @Override public void onStatusMessage(String protocol, int code, String statusMsg) { status[0] = code; }
        }, thread.getLooper());
        IRequest pull = async.getRequest(base + "/sync/pull?nonce=1&timestamp=2&sign=s");
        pull.setMethod("POST");
        pull.setContentType("application/json");
        pull.setBodyProvider("{\"channel_id\":\"net_test\",\"queue_id\":\"q1\",\"user_id\":\"u\",\"seq\":\"0\",\"count\":10}".getBytes(StandardCharsets.UTF_8));
        async.sendRequest(pull);
        // the body ends with the request; wait until the server's JSON is complete
        for (int i = 0; i < 100 && !body.toString("UTF-8").endsWith("}"); i++) {
            // With the latch still at one, each await is a 50 ms pause, giving the server up to
            // 100 × 50 ms = 5 s; after an error it returns at once and the status check then sees
            // a negative code.
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(200, status[0]);
        JSONObject pulled = new JSONObject(body.toString("UTF-8"));
        // The first message pulled from seq 0 must be the one posted above.
        assertEquals("hello rmb", pulled.getJSONObject("ret").getJSONArray("msgs").getJSONObject(0).getString("content"));
        // Ends the looper thread so it does not outlive the test.
        thread.quit();
    }

    @Test
    public void unsignedSyncCallIsRefusedAndUnknownHostReportsAnError() throws Exception {
        HttpClientSync sync = new HttpClientSync();
        // Unlike the pull above, this URL carries no nonce, timestamp or sign query parameters.
        IRequest pull = sync.getRequest(LocalServer.get().baseUrl() + RmbApi.PREFIX + "/sync/meta");
        pull.setMethod("POST");
        pull.setBodyProvider("{\"channel_id\":\"x\"}".getBytes(StandardCharsets.UTF_8));
        // The refusal is read from the JSON status field in the body; the HTTP code itself is not
        // checked.
        assertEquals(401, new JSONObject(read(sync.sendRequest(pull).readResponse())).getInt("status"));

        HttpClientSync failing = new HttpClientSync();
        // Caps the wait at 2000 ms should the connect hang instead of being refused.
        failing.setConnectionTimeout(2000);
        // Port 1 on the loopback address normally has no listener, so the send fails and leaves
        // its code in errorCode() rather than throwing.
        failing.sendRequest(failing.getRequest("http://127.0.0.1:1/nothing"));
        assertTrue(failing.errorCode() != 0);
    }

    @Test
    public void twoRetriesOfARequestThatFailsAtOnceEndInOneError() {
        // Counts the proxy's send calls; the listener hears the failure synchronously from inside
        // send, so every retry has run before submit returns.
        int[] sends = {0};
        List<ErrorResponse> errors = new ArrayList<>();
        Request<byte[], byte[]> request = new Builder<byte[], byte[]>()
                .baseUrl("http://127.0.0.1:1/down")
                .parser(data -> data)
                // no net executor: the client reports its failure inside send()
                .client(listener -> (IClient) Proxy.newProxyInstance(IClient.class.getClassLoader(),
                        new Class<?>[]{IClient.class}, (proxy, method, args) -> {
                            if (method.getName().equals("send")) {
                                sends[0]++;
                                listener.onHttpError(-1, "down");
                            }
                            return null;
                        }))
                .requestPolicy(new IRequestPolicy() {
                    // Sends at once on the calling thread, without queueing.
                    @Override public void submit(Request r) { r.send(); }
                    @Override public void notifySuccess(Request r) { }
                    @Override public void notifyError(ErrorResponse e, Request r) { }
                    // retryCount 0 and 1 give a retry and 2 stops: one first send plus two retries
                    // makes three sends, then a single error to the observer.
                    @Override public boolean shouldRetry(ErrorResponse e, int retryCount) { return retryCount < 2; }
                })
                .build();
        request.submit(new Observer<byte[]>() {
            @Override public void onSuccess(byte[] data, List<Object> params) { }
            @Override public void onError(ErrorResponse response, List<Object> params) { errors.add(response); }
        });
        assertEquals(3, sends[0]);
        assertEquals(1, errors.size());
    }

    @Test
    public void aRequestEqualToOneInFlightIsNotSentAndItsObserverHearsACancel() {
        int[] sends = {0};
        List<ErrorResponse> errors = new ArrayList<>();
        // One policy shared by every request built below; it is what sees the second and third
        // requests as equal to the first still in flight.
        IRequestPolicy policy = new DefaultRequestPolicy();
        // requests with the same tag; the client never answers, so the first stays in flight
        Supplier<Request<byte[], byte[]>> feed = () -> new Builder<byte[], byte[]>()
                .baseUrl("http://127.0.0.1:1/feed")
                .parser(data -> data)
                .setTag("feed")
                .requestPolicy(policy)
                .client(listener -> (IClient) Proxy.newProxyInstance(IClient.class.getClassLoader(),
                        new Class<?>[]{IClient.class}, (proxy, method, args) -> {
                            if (method.getName().equals("send")) {
                                sends[0]++;
                            }
                            return null;
                        }))
                .build();
        Observer<byte[]> observer = new Observer<byte[]>() {
            @Override public void onSuccess(byte[] data, List<Object> params) { }
            @Override public void onError(ErrorResponse response, List<Object> params) { errors.add(response); }
        };
        // The first is sent and never answered; the next two carry the same tag while it is open,
        // so neither is sent and the observer gets an error for each, making one send and two
        // errors.
        feed.get().submit(observer);
        feed.get().submit(observer);
        feed.get().submit(observer);
        assertEquals(1, sends[0]);
        assertEquals(2, errors.size());
        // The error from the third submit must be a CANCEL.
        assertEquals(ErrorResponse.ErrorType.CANCEL, errors.get(1).errorType);
    }
}
