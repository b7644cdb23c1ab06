/*
 * Converts the argument map of a share call into a ShareContent for the share SDK. Callers send
 * enum ordinals rather than names: contentType indexes ContentType to pick the SDK content-type
 * string, and the optional scene indexes ShareScene to pick a TargetScene. The declaration order
 * of both enums is therefore part of the call format.
 */
package com.uc.platform.flutter.ump_share_plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.content.ShareContent;

import java.util.Map;

public final class MethodConstDef {
    /**
     * 分享内容类型
     */
    public enum ContentType {
        TEXT("shareText"),
        IMAGE("shareImage"),
        WEB_PAGE("shareWebPage"),
        FILE("shareFile"),;

        public final String shareContentType;

        ContentType(String shareContentType) {
            this.shareContentType = shareContentType;
        }
    }

    /**
     * 分享场景类型
     */
    public enum ShareScene {
        FRIEND(TargetScene.WECHAT_FRIEND),
        TIMELINE(TargetScene.WECHAT_TIMELINE),
        QQ(TargetScene.QQ),
        QZone(TargetScene.QZONE);

        public final TargetScene scene;

        ShareScene(TargetScene scene) {
            this.scene = scene;
        }
    }

    /**
     * 分享内容转换器
     */
    public static final class ShareContentConverter {
        /**
         * Returns null when the map or its contentType is missing, or when any step throws; every
         * failure is logged. A throw happens, for example, when contentType or scene is not an
         * Integer or falls outside its enum's range.
         */
        public static ShareContent toShareContent(Map map) {
            if (map == null) {
                ShareLog.i("SharePlugin", "toShareContent error, map is null");
                return null;
            }

            Object contentTypeObj = map.get("contentType");
            if (contentTypeObj == null) {
                ShareLog.i("SharePlugin", "toShareContent error, contentType is null");
                return null;
            }

            try {
                // For example, contentType 1 selects IMAGE and sets the type to "shareImage",
                // while 4 throws an index error that the catch below turns into null.
                String shareContentType = ContentType.values()[(Integer) contentTypeObj].shareContentType;
                ShareContent.Builder builder = new ShareContent.Builder();
                builder.contentType = shareContentType;
                // String.valueOf turns an absent key into the text "null" rather than a null
                // field, here and for title, shareUrl, filePath and pageUrl.
                builder.content = String.valueOf(map.get("content"));
                builder.title = String.valueOf(map.get("title"));
                builder.shareUrl = String.valueOf(map.get("shareUrl"));
                builder.filePath = String.valueOf(map.get("filePath"));
                // An absent key passes null to the decoder, which leaves the field null; a decode
                // failure is logged and also leaves the field null.
                builder.imageData = decodeBase64(map.get("imageData") != null ? String.valueOf(map.get("imageData")) : null);
                builder.thumbData = decodeBase64(map.get("thumbData") != null ? String.valueOf(map.get("thumbData")) : null);
                builder.pageUrl = String.valueOf(map.get("pageUrl"));

                // imageUrl is assigned only when the key is present, so an absent key keeps the
                // builder's own value.
                if (map.get("imageUrl") != null) {
                    builder.imageUrl = String.valueOf(map.get("imageUrl"));
                }

                if (map.get("scene") != null) {
                    Integer scene = (Integer) map.get("scene");
                    builder.scene = ShareScene.values()[scene].scene;
                }
                return builder.build();
            } catch (Throwable throwable) {
                ShareLog.e("SharePlugin", "convert to ShareContent error", throwable);
            }
            return null;
        }

        /**
         * Null or empty input returns null without decoding. Otherwise the text is decoded with
         * DEFAULT flags, and a decode failure is logged and gives null.
         */
        private static byte[] decodeBase64(String base64String) {
            if (TextUtils.isEmpty(base64String)) {
                return null;
            }

            byte[] imageData = null;
            try {
                imageData = Base64.decode(base64String, Base64.DEFAULT);
            } catch (Throwable throwable) {
                ShareLog.e("SharePlugin", "decodeBase64ImageData fail: " + base64String, throwable);
            }
            return imageData;
        }
    }
}
