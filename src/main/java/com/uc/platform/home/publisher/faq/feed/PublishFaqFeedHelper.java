/*
 * Converts a JSON argument object into a PublishFeedModel wrapping an Article. It reads the
 * content id, question id and publish time straight from the nested data object. It then parses
 * that same object into PublishUgcData with a plain Gson instance to get the content text, images,
 * title, unique id and source type. Author details are filled from the current account profile and
 * the account SDK user id. A missing args or data object yields null instead of a partial model.
 */
package com.uc.platform.home.publisher.faq.feed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.account.AccountManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.Image;
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublishFaqFeedHelper {

    private static final String TAG = "PublishFaqFeedHelper";

    /**
     * 生成问答 Feed 的数据模型。
     *
     * @param args 原始参数。
     * @return 数据模型，失败时返回 null。
     */
    @Nullable
    public static PublishFeedModel buildFeedModel(JSONObject args) {
        if (args == null) {
            return null;
        }
        PlatformLog.i(TAG, "buildFeedModel: args is " + args);

        JSONObject data = null;
        try {
            // getJSONObject throws when data is absent or not an object; the exception is printed,
            // data stays null, and the method returns null just below.
            data = args.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data == null) {
            return null;
        }

        // optString returns an empty string for absent keys, so these ids can be empty but never
        // null.
        String contentId = data.optString("content_id");
        String questionId = data.optString("question_id");
        String time = data.optString("publish_time");

        // The data object is serialised and reparsed as a whole, so Gson can map its nested
        // content, images and title into PublishUgcData.
        PublishUgcData publishUgcData = new Gson().fromJson(data.toString(), PublishUgcData.class);
        if (publishUgcData == null) {
            return null;
        }

        Article article = new Article();
        article.setOutId(contentId);
        article.setParentOutId(questionId);
        article.setUniqueId(publishUgcData.getUniqueId());
        // The article is marked as successfully published regardless of what the payload contains.
        article.setPublishStatus(PublishFeedModel.STATUS_PUBLISH_SUCCESS);
        article.setSourceType(String.valueOf(publishUgcData.sourceType));
        if (!TextUtils.isEmpty(time)) {
            // When present, publish_time must be a decimal integer string such as "12345".
            // Anything else makes Long.valueOf throw NumberFormatException out of this method.
            article.setPublishTime(Long.valueOf(time));
        }
        article.setItemType(57);
        article.setSubItemType(32);

        if (publishUgcData.content != null) {
            article.setContent(publishUgcData.content.text);
            List<Image> images = new ArrayList<>();
            // Null entries in the image list are skipped; each kept entry copies its url, width
            // and height into a feed Image.
            for (PublishUgcImage publishUgcImage : publishUgcData.content.images) {
                if (publishUgcImage != null) {
                    Image image = new Image();
                    image.setUrl(publishUgcImage.url);
                    image.setWidth(publishUgcImage.width);
                    image.setHeight(publishUgcImage.height);
                    images.add(image);
                }
            }
            article.setImages(images);
        }
        if (publishUgcData.title != null) {
            article.setTitle(publishUgcData.title.title);
        }

        UserInfo userInfo = new UserInfo();
        AccountManager.getInstance();
        // Each profile field comes from a fresh getUserProfile call and falls back to an empty
        // string when no profile is available.
        com.uc.platform.account.profile.adapter.UserInfo userProfile = AccountManager.getUserProfile();
        String nickName;
        if (userProfile == null) {
            nickName = "";
        } else {
            AccountManager.getInstance();
            nickName = AccountManager.getUserProfile().nickname;
        }
        // Nickname and icon are also set to an empty string when the profile value is null or
        // empty. markIcon and auth pass through as read, so either can be null.
        userInfo.setNickName(TextUtils.isEmpty(nickName) ? "" : nickName);
        AccountManager.getInstance();
        String icon;
        if (AccountManager.getUserProfile() == null) {
            icon = "";
        } else {
            AccountManager.getInstance();
            icon = AccountManager.getUserProfile().avatar;
        }
        userInfo.setIcon(TextUtils.isEmpty(icon) ? "" : icon);
        AccountManager.getInstance();
        String markIcon;
        if (AccountManager.getUserProfile() == null) {
            markIcon = "";
        } else {
            AccountManager.getInstance();
            markIcon = AccountManager.getUserProfile().markIcon;
        }
        userInfo.setMarkIcon(markIcon);
        AccountManager.getInstance();
        String auth;
        if (AccountManager.getUserProfile() == null) {
            auth = "";
        } else {
            AccountManager.getInstance();
            auth = AccountManager.getUserProfile().auth;
        }
        userInfo.setAuth(auth);
        // The user id comes from the account SDK, not the profile, so it is set even when no
        // profile exists.
        userInfo.setId(AccountSDKAPI.getAccountInfo().getUid());
        article.setUserInfo(userInfo);

        PublishFeedModel dataBuild = new PublishFeedModel();
        // The model carries only the article; all author, content and status details travel inside
        // it.
        dataBuild.setArticle(article);

        return dataBuild;
    }
}
