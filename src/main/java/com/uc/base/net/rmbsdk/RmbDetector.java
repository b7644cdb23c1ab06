/*
 * Runs end-to-end push checks over two test channels. A detect call posts a push request with a
 * fresh trace id to a server URL and stores a TraceInfo under that id. It then waits for the
 * pushed messages to arrive through onReceivedData; when enough have come, the caller gets OK, and
 * otherwise a 5 s delayed task reports TIMEOUT. Each outcome is also posted back as a JSON
 * receipt. All of this work runs on the single HandlerThread made in start(), which must run
 * before any detect call because mHandler is only set there.
 */
package com.uc.base.net.rmbsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.uc.base.net.unet.impl.UnetManager;
import com.uc.base.net.unet.impl.UnetSettingManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RmbDetector implements RmbListener, RmbMessageListener {

    private static final String TAG = "RmbDetector";
    /**
     * Milliseconds a stored trace waits for its messages before it is reported as TIMEOUT.
     */
    private static final long DEFAULT_TIMEOUT = 5 * 1000;
    private Handler mHandler;
    /**
     * Pending traces keyed by trace id. The last expected message and the timeout task both remove
     * the entry, and the second one to run finds nothing, so each trace completes at most once.
     */
    private final Map<String, TraceInfo> mDetectResult = new ConcurrentHashMap<>();

    private static final String VERSION = "ve";
    private static final String SUB_VERSION = "sv";
    private static final String STATUS = "status";
    private static final String BIZ_STATUS = "biz_status";
    private static final String BIZ_ID = "biz_id";
    private static final String SEND_COUNT = "send_count";
    private static final String SEQ = "seq";
    private static final String PUSH_SEQ = "push_seq";
    private static final String RECV = "recv";
    private static final String US = "us";
    private static final String NET_STATE = "net_state";
    private static final String APP_STATE = "app_state";
    private static final String COST_TIME = "cost_time";
    private static final String PREV_US = "prev_us";
    private static final String PREV_NET_STATE = "prev_net_state";
    private static final String PREV_APP_STATE = "prev_app_state";
    private static final String UPAAS_NET_STATE = "upaas_net_state";
    private static final String UPAAS_FG_STATE = "upaas_fg_state";
    private static final String PREV_UPAAS_NET_STATE = "prev_upaas_net_state";
    private static final String PREV_UPAAS_FG_STATE = "prev_upaas_fg_state";
    private static final String IS_ORDER = "is_order";

    private static final String APP_ID = "app_id";
    private static final String CHANNEL_ID = "channel_id";
    private static final String DS_TYPE = "ds_type";
    private static final String DS = "ds";

    private static final String USER_ID = "user_id";
    private static final String TRACE_ID = "trace_id";
    private static final String PUSH_ID = "push_id";

    private static final String PUSH_DISORDER = "push_disorder";
    private static final String PUSH_ORDER = "push_order";
    private static final String RECEIPT_DISORDER = "receipt_disorder";
    private static final String RECEIPT_ORDER = "receipt_order";

    /**
     * Receipt keys for a trace's counts of disconnected, connected, connecting and unknown channel
     * states, in that order.
     */
    private static final String CNT_0 = "cnt_0";
    private static final String CNT_1 = "cnt_1";
    private static final String CNT_2 = "cnt_2";
    private static final String CNT_3 = "cnt_3";

    /**
     * The unordered path (detect) registers this channel and names it in its pushes. The ordered
     * path (detectSync) uses the channel below, which is also brought online with TEST_BIZ_ID.
     */
    private static final String TEST_DISORDER_CHANNEL_ID = "rmb_test_disorder";

    private static final String TEST_CHANNEL_ID = "rmb_test";

    private static final String TEST_BIZ_ID = "rmb_test";

    /**
     * Guard flags, checked under the instance lock, so each channel is registered only once.
     */
    private boolean mDetectInited = false;
    private boolean mDetectSyncInited = false;

    private RmbDetector() {

    }

    public static RmbDetector getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Creates the worker thread and handler that every later call posts to, then queues both
     * channel registrations on it. A second call would create another thread and handler and call
     * addListener again.
     */
    public void start() {
        HandlerThread thread = new HandlerThread("RmbDetector");
        thread.start();
        mHandler = new Handler(thread.getLooper());

        RmbManager.getInstance().addListener(this);

        mHandler.post(this::initDetect);
        mHandler.post(this::initDetectSync);
    }

    @Override
    public void onChannelStateChange(int state) {
        // Uses the same lock as onReceivedData, so a count is not changed while that code reads
        // and removes the entry.
        synchronized (mDetectResult) {
            for (Map.Entry<String, TraceInfo> entry : mDetectResult.entrySet()) {
                TraceInfo traceInfo = entry.getValue();
                if (traceInfo == null) {
                    continue;
                }
                // 0: disconnected, 1: connected, 2: connecting
                if (state == 0) {
                    traceInfo.disconnectCount++;
                } else if (state == 1) {
                    traceInfo.connectCount++;
                } else if (state == 2){
                    traceInfo.connectingCount++;
                }
            }
        }
    }

    /**
     * Registers this object on the unordered test channel. Once the flag is set, repeat calls do
     * nothing.
     */
    public synchronized void initDetect() {
        if (mDetectInited) {
            return;
        }
        RmbManager.getInstance().registerChannel(TEST_DISORDER_CHANNEL_ID, this);
        mDetectInited = true;
    }

    /**
     * Registers the ordered test channel and calls online for TEST_BIZ_ID, using the device utdid
     * as the user id.
     */
    public synchronized void initDetectSync() {
        if (mDetectSyncInited) {
            return;
        }
        RmbManager.getInstance().registerChannel(TEST_CHANNEL_ID, this);
        RmbManager.getInstance().online(TEST_CHANNEL_ID, TEST_BIZ_ID, UNetSettingsJni.native_utdid());
        mDetectSyncInited = true;
    }

    /**
     * initDetect runs synchronously on the caller's thread before the check is queued.
     */
    public void detect(boolean force, final IDetectResult result) {
        initDetect();
        detect(force, false, result);
    }

    public void detectSync(boolean force, final IDetectResult result) {
        initDetectSync();
        detect(force, true, result);
    }

    /**
     * Every step runs on the handler thread, so the blocking HTTP posts never block the caller.
     * result receives DETECT_FAIL, OK or TIMEOUT.
     */
    private void detect(boolean force, final boolean sync, final IDetectResult result) {
        mHandler.post(() -> {
            final int channelState = RmbManager.getInstance().getChannelState();
            // Unless force is set, the check runs only when the channel state is 1 (connected);
            // any other state fails at once.
            if (force || channelState == 1) {
                final String traceId = UUID.randomUUID().toString();

                String url = getDetectUrl(sync ? PUSH_ORDER : PUSH_DISORDER);
                String body = buildPushBody(traceId, sync);
                String pushResult = RmbSyncHelper.doSyncPost(url, body);
                if (!isPostSuccess(pushResult)) {
                    result.onResult(IDetectResult.DETECT_FAIL);
                    return;
                }

                // An unordered push counts as one message. For an ordered push, the server's
                // send_count sets how many must arrive: with 3, OK is reported on the third
                // matching message.
                int sendCount = sync ? getSendCount(pushResult) : 1;

                TraceInfo traceInfo = new TraceInfo(sendCount, result);
                // The entry is stored only after the push succeeded, so a message belonging to a
                // failed push finds no entry.
                mDetectResult.put(traceId, traceInfo);
                // The 5 s window starts after the push response, because doSyncPost blocks this
                // thread. If the entry is already gone, the trace ended with OK and no receipt is
                // sent from here.
                mHandler.postDelayed(() -> {
                    TraceInfo info = mDetectResult.remove(traceId);
                    if (info != null) {
                        info.result.onResult(IDetectResult.TIMEOUT);

                        // This receipt has an empty push id and no params, since no single message
                        // belongs to it.
                        String url1 = getDetectUrl(sync ? RECEIPT_ORDER :RECEIPT_DISORDER);
                        RmbSyncHelper.doSyncPost(url1, buildPushReceiptBody(traceInfo, IDetectResult.TIMEOUT, traceId, "", null));
                    }
                }, DEFAULT_TIMEOUT);
            } else {
                result.onResult(IDetectResult.DETECT_FAIL);
            }
        });
    }

    /**
     * Joins the configured base URL and the path with exactly one slash, whether or not the base
     * already ends with one.
     */
    private static String getDetectUrl(String path) {

        String url = UnetSettingManager.getInstance().getRmbDetectUrl();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        url = url + path;

        return url;
    }

    /**
     * Lazy holder: the singleton is built the first time getInstance touches this class.
     */
    static class Holder {
        private static RmbDetector INSTANCE = new RmbDetector();

        private Holder() {}
    }

    @Override
    public void onPingRtt(int rtt) {

    }

    /**
     * Parsing, counting and the receipt post run on the handler thread, in sequence with the
     * timeout tasks.
     */
    @Override
    public void onReceivedData(final RmbMessageData msgData) {
        Runnable runnable = () -> {
            final String traceId = readTraceId(msgData.getData());
            // A message without a readable trace_id is dropped and gets no receipt.
            if (TextUtils.isEmpty(traceId)) {
                return;
            }
            TraceInfo traceInfo = null;
            synchronized (mDetectResult) {
                traceInfo = mDetectResult.get(traceId);
                if (traceInfo != null) {
                    traceInfo.recvCount++;
                    // The trace completes once the received count reaches sendCount. Later
                    // duplicates of the same id find no entry.
                    if (traceInfo.recvCount >= traceInfo.sendCount) {
                        mDetectResult.remove(traceId);
                        traceInfo.result.onResult(IDetectResult.OK);
                    }
                }
            }

            // The receipt path follows the message's own sorted flag, not the path that sent the
            // push.
            String url = getDetectUrl(msgData.isSorted() ? RECEIPT_ORDER :RECEIPT_DISORDER);

            HashMap<String, String> params = new HashMap<>();
            params.put(IS_ORDER, msgData.isSorted() ? "1" : "0");
            if (msgData.isSorted()) {
                params.put(SEQ, String.valueOf(msgData.getSequenceId()));
                params.put(PUSH_SEQ, readPushSeq(msgData.getData()));
            }
            // A message whose trace is no longer pending is marked TIMEOUT_RECEIVED and gets -1
            // state fields. That happens after a timeout, after completion, or when the trace was
            // never stored.
            String body = buildPushReceiptBody(traceInfo, traceInfo == null ? IDetectResult.TIMEOUT_RECEIVED : IDetectResult.OK, traceId, msgData.getPushId(), params);
            RmbSyncHelper.doSyncPost(url, body);
        };

        mHandler.post(runnable);
    }

    @Override
    public void onChannelInfo(boolean isSuccess, String message) {

    }

    @Override
    public void onStat(String eventName, HashMap<String, String> params) {

    }

    /**
     * Returns null for an empty payload, invalid JSON or a missing trace_id, because getString
     * throws JSONException when the key is absent.
     */
    private static String readTraceId(String msgData) {
        if (TextUtils.isEmpty(msgData)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(msgData);
            return object.getString(TRACE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readPushSeq(String msgData) {
        if (TextUtils.isEmpty(msgData)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(msgData);
            return object.getString(PUSH_SEQ);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The push counts as sent only when the response parses and status equals 0. Empty text, bad
     * JSON or a missing status all give false.
     */
    private static boolean isPostSuccess(String pushResult) {
        if (TextUtils.isEmpty(pushResult)) {
            return false;
        }

        int status;
        try {
            JSONObject object = new JSONObject(pushResult);
            status = object.getInt(STATUS);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return status == 0;
    }

    /**
     * Falls back to 1 when send_count can't be read, so an ordered check then waits for a single
     * message.
     */
    private static int getSendCount(String pushResult) {
        int count = 1;
        try {
            JSONObject object = new JSONObject(pushResult);
            count = object.getInt(SEND_COUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * State for one pending trace. The field initializers take a snapshot of network, channel and
     * foreground state when the push succeeds, and receipts send that snapshot as the prev_
     * values.
     */
    static class TraceInfo {
        TraceInfo(int sendCount, IDetectResult result) {
            this.sendCount = sendCount;
            this.result = result;
            this.recvCount = 0;
            startTime = SystemClock.uptimeMillis();
        }

        int sendCount;
        int recvCount;

        long startTime;

        int connectCount;
        int connectingCount;
        int disconnectCount;
        int unknownCount;

        int netState = RmbStatHelper.isNetworkConnected() ? 1 : 0;
        int upaasState = RmbManager.getInstance().getChannelState();
        String appState;
        int upaasFgState = UnetManager.getInstance().getApplicationState() == 1 ? 1 : 0;
        int upaasNetState;

        IDetectResult result;
    }

    /**
     * TIMEOUT_RECEIVED is used only in receipts for late messages and is never passed to a
     * caller's onResult.
     */
    public interface IDetectResult {
        int OK = 1;
        int TIMEOUT = 0;
        int DETECT_FAIL = -1;
        int TIMEOUT_RECEIVED = 2;
        void onResult(int result);
    }

    /**
     * The ordered form also adds the biz id, the user id and whether the device is online for
     * TEST_BIZ_ID. Returns an empty string if a put fails.
     */
    private static String buildPushBody(String traceId, boolean sync) {
        try {
            JSONObject data = new JSONObject();
            String utdid = UNetSettingsJni.native_utdid();

            data.put(TRACE_ID, traceId);
            data.put(APP_ID, UNetSettingsJni.native_appid());

            data.put(CHANNEL_ID, sync ? TEST_CHANNEL_ID : TEST_DISORDER_CHANNEL_ID);
            data.put(DS_TYPE, "utdid");
            data.put(DS, utdid);
            data.put(VERSION, UNetSettingsJni.native_ve());
            data.put(SUB_VERSION, UNetSettingsJni.native_sve());

            if (sync) {
                data.put(BIZ_ID, TEST_BIZ_ID);
                data.put(USER_ID, utdid);
                data.put(BIZ_STATUS, RmbManager.getInstance().isOnline(TEST_BIZ_ID ,utdid) ? "1" : "0");
            }

            return data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Entries from params are written last, so they overwrite any earlier key with the same name.
     */
    private static String buildPushReceiptBody(TraceInfo traceInfo, int result, String traceId, String pushId, HashMap<String, String> params) {
        try {
            JSONObject data = new JSONObject();
            data.put(RECV, result);
            data.put(TRACE_ID, traceId);
            data.put(PUSH_ID, pushId);
            data.put(DS_TYPE, "utdid");
            data.put(DS, UNetSettingsJni.native_utdid());
            if (traceInfo != null) {
                data.put(PREV_APP_STATE, traceInfo.appState);
                data.put(PREV_NET_STATE, traceInfo.netState);
                data.put(PREV_US, traceInfo.upaasState);
                data.put(PREV_UPAAS_FG_STATE, traceInfo.upaasFgState);
                data.put(PREV_UPAAS_NET_STATE, traceInfo.upaasNetState);
                data.put(CNT_0, traceInfo.disconnectCount);
                data.put(CNT_1, traceInfo.connectCount);
                data.put(CNT_2, traceInfo.connectingCount);
                data.put(CNT_3, traceInfo.unknownCount);
                // Milliseconds from push success to this receipt, measured on the uptime clock so
                // wall-clock changes don't skew it.
                long costTime = SystemClock.uptimeMillis() - traceInfo.startTime;
                data.put(COST_TIME, costTime);
            } else {
                data.put(PREV_APP_STATE, "-1");
                data.put(PREV_NET_STATE, -1);
                data.put(PREV_US, -1);
                data.put(PREV_UPAAS_FG_STATE, -1);
                data.put(PREV_UPAAS_NET_STATE, -1);
                data.put(CNT_0, 0);
                data.put(CNT_1, 0);
                data.put(CNT_2, 0);
                data.put(CNT_3, 0);
                data.put(COST_TIME, -1);
            }

            // Current state, sent beside the prev_ snapshot taken when the trace started.
            data.put(US, RmbManager.getInstance().getChannelState());
            data.put(NET_STATE, RmbStatHelper.isNetworkConnected() ? 1 : 0);
            data.put(UPAAS_FG_STATE, UnetManager.getInstance().getApplicationState() == 1 ? 1 : 0);

            if (params != null) {
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }

            return data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }
}
