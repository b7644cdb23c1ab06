/*
 * Loads and posts danmaku for one article against the comment service, grouping them into
 * 45-second buckets of video time. loadComments sends a signed query for the bucket containing
 * videoTs, and the async reply is parsed into a sorted DanmakuComment list cached per topic id and
 * handed to listener.onLoaded. sendComment sends a signed add request with a JSON body and reports
 * the new comment to listener.onCommentAdded before the request goes out. The cache is only
 * filled, never cleared, so after a successful reply later loads of that bucket return without a
 * request.
 */
package com.uc.platform.home.web.danmaku;

import android.text.TextUtils;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.iflow.IFlowDataFetcher;
import com.uc.platform.home.iflow.IFlowDataResponse;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.util.base.crypto.CryptoUtil;
import com.uc.util.base.text.NumberParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕的 Repository 类
 */
public final class DanmakuRepository {
    /**
     * Callbacks for a loaded bucket and for a comment sent from this device.
     */
    public interface RepoListener {
        void onLoaded(List<DanmakuComment> comments);

        void onCommentAdded(DanmakuComment newComment);
    }

    /**
     * key -- 时间戳，对应着直播的 videoTs， 精确到 45 秒
     */
    private final Map<String, List<DanmakuComment>> cache = new HashMap<>();
    private final Article article;

    public RepoListener listener;

    public DanmakuRepository(Article article) {
        this.article = article;
    }

    public final void loadComments(int videoTs) {
        // 从网络获取对应时间戳的弹幕列表，添加到 cache 中
        String topicId = buildTopicId(videoTs);
        // A bucket already in the cache, even an empty one, is not fetched again; failed replies
        // store nothing, so the bucket can be requested again.
        List<DanmakuComment> list = cache.get(topicId);
        if (list != null) {
            return;
        }
        // The configured base URL gets a trailing slash if missing before the endpoint path is
        // appended.
        String url = ServiceLocator.getInstance().getService(IBizConfigService.class).getCommentUrl();
        if (!url.endsWith("/")) {
            url += "/";
        }
        url += "api/v1/comment/query";
        Map<String, String> params = new HashMap<String, String>();
        params.put("item_id", article.getId());
        params.put("snd_id", "danmu");
        params.put("trd_id", topicId);
        params.put("get_hot", "0");
        params.put("get_user_info", "1");
        // Newest first, up to 300 from the start; onCommentsLoaded re-sorts them by ascending
        // timestamp.
        params.put("rule", "time_desc");
        params.put("query_idx", "0");
        params.put("page_size", "300");
        signParams(params);
        // The topic id is captured so the reply is cached under the bucket that was requested, not
        // the one playing when it arrives.
        final String topic = topicId;
        IFlowDataFetcher.fetch(url, params, (success, result) -> onCommentsLoaded(topic, success, result));
    }

    private void onCommentsLoaded(String topicId, boolean success, IFlowDataResponse result) {
        PlatformLog.i("DanmakuRepository", "success:" + success + ", result:" + result);
        if (success && result != null && result.status == 0) {
            // Two loads of one bucket sent before either reply both reach here; the second reply
            // is dropped.
            List<DanmakuComment> list = cache.get(topicId);
            if (list != null) {
                return;
            }
            list = parseComments(result.data);
            // With no parsed comments the cache gets an empty list, while the listener is given
            // what parseComments returned, which is null when the array is missing or empty.
            if (list != null && list.size() > 0) {
                Collections.sort(list);
                cache.put(topicId, list);
            } else {
                cache.put(topicId, Collections.emptyList());
            }
            if (listener != null) {
                listener.onLoaded(list);
            }
        }
    }

    /**
     * Maps each object in the comments array to a DanmakuComment; returns null when the array is
     * missing or empty, and skips entries that are not objects.
     */
    private static List<DanmakuComment> parseComments(JSONObject bean) {
        //json 转弹幕对象
        JSONArray commentsArray = bean.optJSONArray("comments");
        List<DanmakuComment> list = null;
        if (commentsArray != null && commentsArray.length() > 0) {
            list = new LinkedList<>();
            for (int i = 0; i < commentsArray.length(); i++) {
                DanmakuComment comment = null;
                JSONObject obj = commentsArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String itemId = obj.optString("item_id");
                String uid = obj.optString("user_id");
                String nickName = obj.optString("user_name");
                String avatarUrl = obj.optString("user_image");
                String message = obj.optString("message");
                String extra = obj.optString("extra");
                // Defaults for a comment with no extra: a text danmaku with no action and
                // timestamp -1. A malformed extra string keeps these defaults, since only the
                // JSONObject constructor can throw here.
                int type = 0;
                int actionType = -1;
                int ts = -1;
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject extraObj = new JSONObject(extra);
                        type = extraObj.optInt("barrage_type"); // 0 文字, 1 动作
                        actionType = extraObj.optInt("barrage_action_type", -1); // 0 芥末， 1 鸡腿
                        if (!TextUtils.isEmpty(extraObj.optString("barrage_video_timestamp"))) {
                            double ts_sec = NumberParser.parseDouble(extraObj.optString("barrage_video_timestamp"), -1.0);
                            if (ts_sec >= 0) {
                                ts = (int) ts_sec * 1000;
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();;
                    }
                }

                comment = new DanmakuComment(itemId);
                DanmakuContent content = new DanmakuContent(type);
                content.actionType = actionType;
                content.text = message;
                comment.content = content;
                comment.timestamp = ts;
                comment.uid = uid;
                comment.nickName = nickName;
                comment.avatarUrl = avatarUrl;
                list.add(comment);
            }
        }
        return list;
    }

    /**
     * Nothing is sent for a null content. The new comment is reported to the listener before the
     * request goes out and whatever its result.
     */
    public final void sendComment(int videoTs, DanmakuContent danmaku, SendCallback callback) {
        if (danmaku == null) {
            return;
        }
        String topicId = buildTopicId(videoTs);
        String url = ServiceLocator.getInstance().getService(IBizConfigService.class).getCommentUrl();
        if (!url.endsWith("/")) {
            url += "/";
        }
        url += "api/v1/comment/add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("item_id", article.getId());
        params.put("snd_id", "danmu");
        params.put("trd_id", topicId);
        // signParams runs before vcode, kps_wg and sign_wg are added; its signature is built from
        // btype and time only, not from the other parameters.
        signParams(params);
        // The current time in milliseconds serves as vcode and is also the input to
        // getExtInfoValue for sign_wg.
        String vcode = String.valueOf(System.currentTimeMillis());
        params.put("vcode", vcode);
        params.put("kps_wg", AccountSDKAPI.getServiceTicket());
        params.put("sign_wg", AccountSDKAPI.getExtInfoValue(vcode));
        // Milliseconds to seconds, e.g. 12345 becomes 12.345; Locale.US below keeps a dot as
        // decimal separator, matching the string parseComments reads back.
        double videoTsSec = ((float)videoTs)/1000;

        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            extra.put("barrage_type", danmaku.type);
            // Text danmaku send their text as message; action danmaku send the fixed message
            // "action" and name the action in extra, with other action types sending no attitude.
            if (danmaku.type == 0) {
                jsonObj.put("message", danmaku.text);
            } else if (danmaku.type == 1) {
                jsonObj.put("message", "action");
                extra.put("barrage_action_type", danmaku.actionType);

                if (danmaku.actionType == 0) {
                    extra.put("attitude", "wasabi");
                } else if (danmaku.actionType == 1) {
                    extra.put("attitude", "chickenLeg");
                }
            }
            extra.put("barrage_video_timestamp", String.format(Locale.US, "%.3f", videoTsSec));
            extra.put("item_type", article.getItemType());
            extra.put("content_id", article.getOutId());

            // User fields go in the body only when an account is signed in; user_type is set to
            // login_user either way.
            AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
            if (accountInfo != null) {
                jsonObj.put("user_id", accountInfo.getUid());
                jsonObj.put("user_name", accountInfo.getNickname());
                jsonObj.put("user_image", accountInfo.getAvatarUri());
            }

            extra.put("user_type", "login_user");
            jsonObj.put("extra", extra);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The local copy has no item id and shares the caller's DanmakuContent object; isSelf and
        // the user fields are set only with an account.
        DanmakuComment newComment = new DanmakuComment(null);
        newComment.content = danmaku;
        newComment.timestamp = videoTs;
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            newComment.isSelf = true;
            newComment.uid = accountInfo.getUid();
            newComment.nickName = accountInfo.getNickname();
            newComment.avatarUrl = accountInfo.getAvatarUri();
        }
        if (listener != null) {
            listener.onCommentAdded(newComment);
        }

        // The body is the JSON text as bytes in the platform default charset.
        IFlowDataFetcher.request(true, url, params, jsonObj.toString().getBytes(),
                (success, result) -> onCommentSent(null, success, result));
    }

    private static void onCommentSent(SendCallback callback, boolean success, IFlowDataResponse result) {
        PlatformLog.i("DanmakuRepository", "success:" + success + ", result:" + result);
        if (success && result != null && result.status == 0 && result.data != null) {
            int resultStatus = result.data.optInt("status", -1);
        }
    }

    public interface SendCallback {
    }

    /**
     * Rounds down to a 45-second bucket: 100000 ms is 100 s, 100/45 is 2, times 45 is 90, so the
     * id is vts-90000. Integer division makes every time from 90000 to 134999 share it.
     */
    private static String buildTopicId(int videoTs) {
        int fixedTs = videoTs / 1000 / 45 * 45 * 1000;
        return "vts-" + fixedTs;
    }

    /**
     * Adds btype, ts and sign, where sign is CryptoUtil.digest of btype, a fixed string and the
     * same ts, so the signature changes with each call's clock value.
     */
    private static void signParams(Map<String, String> params) {
        String time = String.valueOf(System.currentTimeMillis());
        params.put("btype", "uc_chihuo");
        params.put("ts", time);

        String sign = "uc_chihuo" + "SIGN_SALT_PLACEHOLDER" + time;
        sign = CryptoUtil.digest(sign);
        params.put("sign", sign);
    }
}
