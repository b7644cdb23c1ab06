/*
 * Builds JSON pull requests for topic messages, posts them to a signed URL and turns the reply
 * into a Response for a listener. A caller fills either a SingleSeqRequest, which lists explicit
 * seqs, or a RangeSeqRequest, which holds one PullListData range per topic and sub type, and then
 * calls requestGmsData. The puller stores that request, serializes it, adds a nonce, timestamp and
 * signature to the base URL, and enqueues an asynchronous POST. The callback reads status and
 * message, and parses data only when status is 0. Each puller accepts one request, and cancel
 * stops the HTTP request that is in flight.
 */
package com.uc.base.net.rmbsdk;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpStringCallback;
import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.impl.UnetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GmsPuller {

    /**
     * JSON key names shared by request serialization and response parsing.
     */
    public static final String APP_ID = "app_id";
    public static final String DS = "ds";
    public static final String TOPIC_ID  = "topic_id";
    public static final String SUB_TYPE = "sub_type";
    public static final String SEQ = "seq";
    public static final String SEQS = "seqs";
    public static final String DATA = "data";
    public static final String CONTENT = "content";
    public static final String LIST  = "list";
    public static final String HAS_MORE = "has_more";
    public static final String SIZE = "size";
    public static final String REVERSE = "reverse";
    public static final String PULL_SIZE = "pull_size";
    public static final String PULL_INTERVAL = "pull_interval";
    public static final String PULL_HISTORY_SIZE = "pull_history_size";
    public static final String REASON = "reason";
    public static final String PULL_LIST = "pull_list";
    public static final String START_SEQ = "start_seq";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSGS = "msgs";
    public static final String STATUS = "status";
    public static final String MESSAGE  = "message";

    /**
     * Values for PullListData.reason, written under the reason key of each pull_list entry.
     */
    public static final int REASON_INIT = 1;
    public static final int REASON_TIMED_PULL = 2;
    public static final int REASON_MISSING = 3;

    private static final String TAG = "GmsPuller";
    /**
     * Shared source of the random nonce placed in each signed URL.
     */
    private static final Random RANDOM = new Random();

    /**
     * Common body fields: app id and ds are sent with every request. The timeouts only shape the
     * HTTP call and are applied only when positive.
     */
    public static class Request {
        public int readTimeout;
        public int connectTimeout;
        public String appId;
        public String ds;
        public JSONObject toJson() throws JSONException {
            JSONObject object = new JSONObject();
            object.put(APP_ID, appId);
            object.put(DS, ds);
            return object;
        }
    }

    /**
     * Asks for specific sequence numbers of one topic and sub type. seqList must be non-null,
     * because toJson iterates over it.
     */
    public static class SingleSeqRequest extends Request{
        public String topicId;
        public String subType;
        public List<Long> seqList;

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject object = super.toJson();
            JSONArray array = new JSONArray();
            for(Long seq :seqList) {
                array.put(seq);
            }
            object.put(TOPIC_ID, topicId);
            object.put(SUB_TYPE, subType);
            object.put(SEQS, array);
            return object;
        }
    }

    /**
     * One range to pull for a topic and sub type: size messages from startSeq, or with no start at
     * all when startSeq is null.
     */
    public static class PullListData {

        private String topicId;
        private String subType;
        private Long startSeq;
        private int size;
        private int reason;
        private boolean reverse;

        public PullListData(String topicId, String subType, Long startSeq, int size, int reason, boolean reverse) {
            this.topicId = topicId;
            this.subType = subType;
            this.startSeq = startSeq;
            this.size = size;
            this.reason = reason;
            this.reverse = reverse;
        }

        public String topicId() {
            return topicId;
        }
        public String subType() {
            return subType;
        }
        public Long startSeq() {
            return startSeq;
        }
        public int size() {
            return size;
        }
        public int reason() {
            return reason;
        }

        public boolean isReverse() {
            return reverse;
        }

        /**
         * Last seq covered by the range, inclusive: startSeq 10 with size 5 gives 10 + 5 - 1 = 14.
         * A null start yields 0.
         */
        public long targetSeq() {
            if (startSeq == null) {
                return 0;
            }
            return startSeq + size - 1;
        }
    }

    /**
     * Batches several ranges into one pull_list. The tag is only carried along for the caller and
     * is never serialized.
     */
    public static class RangeSeqRequest extends Request{
        private Object mTag;
        private List<PullListData> pullList = new ArrayList<>();

        public void addPullListData(PullListData data) {
            pullList.add(data);
        }

        public PullListData get(int index) {
            return pullList.get(index);
        }

        public Object getTag() {
            return mTag;
        }

        public void setTag(Object tag) {
            mTag = tag;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject object = super.toJson();
            JSONArray array = new JSONArray();
            for(PullListData data : pullList) {
                JSONObject value = new JSONObject();
                value.put(TOPIC_ID, data.topicId);
                value.put(SUB_TYPE, data.subType);

                // start_seq is left out, rather than sent as null, when no start is known.
                if (data.startSeq != null) {
                    value.put(START_SEQ, data.startSeq);
                }
                value.put(SIZE, data.size);
                value.put(REASON, data.reason);
                value.put(REVERSE, data.reverse);
                array.put(value);
            }

            // An empty batch serializes to null instead of an object without pull_list.
            if (array.length() == 0) {
                return null;
            }

            object.put(PULL_LIST, array);
            return object;
        }
    }

    /**
     * Parsed result for one topic and sub type, including the server-suggested pull interval and
     * sizes, which are 0 when absent.
     */
    public static class ResponseData {
        public String topicId;
        public String subType;
        public int messageType;
        public int pullInterval;
        public int pullSize;
        public int pullHistorySize;
        public List<Message> messages;
        public long lastSeq = 0;

        /**
         * topic_id, sub_type, msg_type and msgs are required and throw JSONException if missing.
         * lastSeq ends as the largest seq in msgs, or 0 when msgs is empty or no seq is positive.
         */
        public static ResponseData createFromJson(JSONObject object) throws JSONException {
            ResponseData data = new ResponseData();
            data.topicId = object.getString(TOPIC_ID);
            data.subType = object.getString(SUB_TYPE);
            data.messageType =  object.getInt(MSG_TYPE);
            data.pullInterval = object.optInt(PULL_INTERVAL, 0);
            data.pullSize = object.optInt(PULL_SIZE, 0);
            data.pullHistorySize = object.optInt(PULL_HISTORY_SIZE, 0);
            data.messages = new ArrayList<>();
            JSONArray array = object.getJSONArray(MSGS);
            for(int i = 0; i < array.length(); i++) {
                Message message = Message.createFromJson(array.getJSONObject(i));
                data.messages.add(message);
                if (message.seq > data.lastSeq) {
                    data.lastSeq = message.seq;
                }
            }
            return data;
        }
    }

    public static class Message {
        public long seq;
        public String content;
        public static Message createFromJson(JSONObject object) throws JSONException {
            Message message = new Message();
            message.seq = object.getLong(SEQ);
            message.content = object.getString(CONTENT);
            return message;
        }
    }

    /**
     * Outcome handed to the listener. isHttpError and netErrorCode come from the transport, and
     * status and messsage come from the body. datas is filled only when status is 0; a parse
     * failure partway keeps the entries added before it.
     */
    public static class Response {
        public List<ResponseData> datas = new ArrayList<>();
        public int status;
        public String messsage;
        public boolean isHttpError;
        public int netErrorCode;

        /**
         * True when at least one ResponseData carries a non-null, non-empty message list.
         */
        public boolean hasMessages() {
            if (datas.size() == 0) {
                return false;
            }
            for(ResponseData data : datas) {
                if (data.messages != null && data.messages.size() > 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "status=" + status +
                    ", messsage='" + messsage + '\'' +
                    ", datas=" + datas +
                    '}';
        }
    }

    /**
     * Receives the Response from the HTTP callback whether parsing succeeded, stopped at a
     * non-zero status or threw.
     */
    public interface GmsPullListener {
        void OnGmsPullData(GmsPuller puller, Response response);
    }

    public GmsPuller(String url) {
        mUrl = url;
    }

    public Request getRequest() {
        return mRequest;
    }

    /**
     * Adds a fresh random nonce and a millisecond timestamp as query parameters, plus a sign
     * computed by the crypt delegate over that exact nonce=...&timestamp=... text, so the signed
     * string matches the parameters sent.
     */
    private String signUrl() {
        String nonce = String.valueOf(RANDOM.nextInt());
        long timestamp = System.currentTimeMillis();
        String str = "nonce=" + nonce + "&timestamp=" + timestamp;
        String sign = UnetManager.getInstance().getCryptDelegate().sign(str);
        String result =mUrl + "?" + str + "&sign=" + sign;
        NetLog.d(TAG, "signUrl nonce:" + nonce + " origin:" + str + " sign:" + sign + " url:" + result);
        return result;
    }

    /**
     * Rejects a second call on the same puller, then serializes the request and sends it. A
     * serialization or send-setup exception is printed and the listener is not called.
     */
    public void requestGmsData(Request request, final GmsPullListener listener) {
        if (mRequest != null) {
            throw new IllegalArgumentException("mRequest is not null");
        }
        // Recorded before serialization, so even a call that fails to serialize leaves this puller
        // unable to take another request.
        mRequest = request;
        try {
            String json = request.toJson().toString();
            if (json == null) {
                return;
            }
            requestGmsData(request, json, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the serialized body as a JSON POST. A timeout of 0 or less leaves the builder's
     * default. The enqueued handle is kept so that cancel can stop it.
     */
    private void requestGmsData(final Request request, final String json, final GmsPullListener listener) {
        String url = signUrl();
        NetLog.d(TAG, "requestGmsData:" + json + " url:" + signUrl());

        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url).method("POST").upload(json.getBytes()).contentType("application/json");


        if (request.readTimeout > 0) {
            builder.readTimeout(request.readTimeout);
        }

        if (request.connectTimeout > 0) {
            builder.connectTimeout(request.connectTimeout);
        }

        mUNetRequest = builder.enqueue(new HttpStringCallback() {
            @Override
            public void onResponseString(String s, HttpException e) {
                Response resp = new Response();
                // The transport outcome is recorded before the body is parsed, so the listener
                // still sees it when s is not valid JSON.
                resp.isHttpError = e != HttpException.OK;
                resp.netErrorCode = e.errorCode();
                try {
                    NetLog.d(TAG, "requestGmsData response:" + s);
                    JSONObject object = new JSONObject(s);
                    resp.status = object.getInt(STATUS);
                    resp.messsage = object.getString(MESSAGE);

                    // A non-zero status is reported at once, with datas left empty.
                    if (resp.status != 0) {
                        listener.OnGmsPullData(GmsPuller.this, resp);
                        return;
                    }

                    JSONObject data = object.getJSONObject(DATA);

                    resp.datas = new ArrayList<>();

                    // The reply shape follows the request type. For a SingleSeqRequest, data
                    // itself is one topic entry. For a RangeSeqRequest, data.list holds one entry
                    // per topic and sub type. Any other Request type leaves datas empty.
                    if (request instanceof SingleSeqRequest) {
                        resp.datas.add(ResponseData.createFromJson(data));
                    } else if (request instanceof RangeSeqRequest){
                        JSONArray list = data.getJSONArray(LIST);
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);
                            ResponseData responseData =  ResponseData.createFromJson(jsonObject);
                            resp.datas.add(responseData);
                        }
                    }
                    listener.OnGmsPullData(GmsPuller.this, resp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    listener.OnGmsPullData(GmsPuller.this, resp);
                }
            }
        });

    }

    /**
     * Cancels and forgets the in-flight HTTP request, if any. mRequest stays set, so the puller
     * still cannot take a new request.
     */
    public void cancel() {
        if (mUNetRequest != null) {
            mUNetRequest.cancel();
            mUNetRequest = null;
        }
    }

    private String mUrl;
    private Request mRequest;
    private HttpRequest mUNetRequest;
}
