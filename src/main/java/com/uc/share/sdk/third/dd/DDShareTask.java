/*
 * Shares text, an image or a web page to DingTalk through the IDDShareApi returned by DDUtils.
 * runTask checks that the API object exists, that the app is installed and that it supports the
 * share API, then builds a DDMediaMessage by mContentType. It adds the title, content and
 * thumbnail to that message and sends a SendMessageToDD request. Outcomes are reported to
 * ShareResultWatcher through a WatcherRegistry proxy under taskName(), except a null content type,
 * which is only logged. shareFilePath, a base task field, is rewritten by runTask before the
 * builders and getImageThumbnail use it.
 */
package com.uc.share.sdk.third.dd;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.uc.share.sdk.ShareSdk;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.core.watcher.ShareResultWatcher;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.share.sdk.util.BitmapUtils;
import com.uc.share.sdk.util.FileUtils;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.dd.DDUtils;

import java.io.ByteArrayOutputStream;

public class DDShareTask extends BaseShareThirdPlatformTask implements IDDShareTask {
    /**
     * Fixed at construction, so taskName() gives one stable string per task, such as "DDShareTask"
     * plus the creation millis. Tasks created in the same millisecond share a name.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.DD;
    }

    @Override
    public String taskName() {
        return DD_SHARE_TASK + TIMESTAMP;
    }

    @Override
    public void runTask() {
        // STEP 1：创建钉钉分享对象
        super.runTask();
        // 以当前顶层Activity获取钉钉分享SDK提供的DDShareApi对象
        IDDShareApi ddShareApi = DDUtils.getDDShareApi(ShareSdk.getApplication());
        // getDDShareApi is given the application object from ShareSdk.getApplication(). A null
        // result fails with UNKNOWN_ERROR before the install and support checks run.
        if (ddShareApi == null) {
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage("IDDShareApi is NULL");
            ShareLog.e(taskName(), "IDDShareApi is NULL");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            return;
        }

        // STEP 2: 检查钉钉是否已安装
        if (!DDUtils.isDDInstalled()) {
            ShareLog.e(taskName(), "DD Not Installed");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("DD Not Installed");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            return;
        }

        // STEP 3: 判断钉钉是否支持分享API
        if (!DDUtils.isDDSupportAPI()) {
            ShareLog.e(taskName(), "DDApi Not Support");
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("DDApi Not Support");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            return;
        }

        // Unlike the checks above, this exit notifies no watcher. It also guards the string switch
        // below, which cannot take null.
        if (mContentType == null) {
            ShareLog.e(taskName(), "share content type not set.");
            return;
        }

        DDMediaMessage ddMediaMessage = null;

        if (shareFilePath != null && shareFilePath.startsWith("file://")) {
            shareFilePath = shareFilePath.substring(7);
        }

        // STEP 4：根据内容类型构造分享消息
        switch (mContentType) {
            case "shareText":
                ddMediaMessage = buildTextShareMsg();
                break;
            case "shareImage":
                ddMediaMessage = buildImageShareMsg();
                break;
            case "shareWebPage":
                ddMediaMessage = buildWebPageShareMsg();
                break;
            // Any other type, "shareFile" included, leaves the message null and ends in the
            // failure branch below.
            default:
                break;
        }

        // STEP 5：检查分享内容是否有效
        if (ddMediaMessage != null) {
            // Content, title and thumbnail are filled in after the type-specific builder, so every
            // message kind carries them. getImageThumbnail is reached only when a builder
            // succeeded.
            ddMediaMessage.mContent = mContent;
            ddMediaMessage.mTitle = mTitle;
            ddMediaMessage.mThumbData = getImageThumbnail();
            
            // STEP 6：发送分享请求
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            // The transaction is the content type plus the current millis, for example "shareText"
            // followed by the time.
            req.mTransaction = mContentType == null ? String.valueOf(System.currentTimeMillis()) : mContentType + System.currentTimeMillis();
            req.mMediaMessage = ddMediaMessage; // 设置分享内容
            // Success is reported only when sendReq returns true; a false return reports a
            // failure.
            if (ddShareApi.sendReq(req) == true) {
                // Success fires right after sendReq returns, inside runTask.
                WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformSuccess(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config);
            } else {
                ShareLog.e(taskName(), "DD sendReq fail");
                ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
                error.setErrorMessage("DD sendReq fail");
                WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            }
        } else {
            // Covers both a builder returning null for bad inputs and a content type with no
            // builder.
            ShareLog.e(taskName(), "build DDMediaMessage fail: " + toString());
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("build DDMediaMessage fail");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
        }
    }

    /**
     * 构造分享图片消息
     *
     * @return DDMediaMessage
     */
    private DDMediaMessage buildImageShareMsg() {
        // imageData bytes win over the file. The path is stored only when no bytes were given and
        // the file passes FileUtils.isValidFile; otherwise null is returned and runTask reports
        // "build DDMediaMessage fail".
        DDImageMessage imageObj = new DDImageMessage();
        if (imageData != null) {
            imageObj.mImageData = imageData;
        } else {
            ShareLog.i(taskName(), "buildImageShareMsg mImageData is null.");
            if (FileUtils.isValidFile(shareFilePath)) {
                imageObj.mImagePath = shareFilePath;
            } else {
                ShareLog.e(taskName(), "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
                return null;
            }
        }

        DDMediaMessage ddMediaMessage = new DDMediaMessage();
        ddMediaMessage.mMediaObject = imageObj;
        return ddMediaMessage;
    }

    /**
     * 构造分享文本消息
     *
     * @return DDMediaMessage
     */
    private DDMediaMessage buildTextShareMsg() {
        // Null and empty text are both rejected by TextUtils.isEmpty. mContent is later also
        // written to mContent of the message by runTask.
        if (TextUtils.isEmpty(mContent)) {
            ShareLog.e(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
            return null;
        }

        DDTextMessage textObj = new DDTextMessage();
        textObj.mText = mContent;
        DDMediaMessage ddMediaMessage = new DDMediaMessage();
        ddMediaMessage.mMediaObject = textObj;
        return ddMediaMessage;
    }

    /**
     * 构造分享网页消息
     *
     * @return DDMediaMessage
     */
    private DDMediaMessage buildWebPageShareMsg() {
        // A null or empty shareUrl yields null, and runTask reports that as a build failure.
        if (TextUtils.isEmpty(shareUrl)) {
            ShareLog.e(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        DDWebpageMessage webPageObj = new DDWebpageMessage();
        webPageObj.mUrl = shareUrl;

        DDMediaMessage ddMediaMessage = new DDMediaMessage();
        ddMediaMessage.mMediaObject = webPageObj;
        return ddMediaMessage;
    }

    /**
     * A caller-supplied thumbData is returned as is. Otherwise, for image, web page and file
     * types, the file at shareFilePath is decoded with the 140, 140 arguments and encoded as JPEG
     * at quality 100. The bytes are cached in thumbData, so repeat calls skip decoding. Text
     * shares, a null decode or an exception leave the return value as the current thumbData,
     * possibly null, and sending proceeds without a thumbnail.
     */
    private byte[] getImageThumbnail() {
        if (thumbData != null) {
            return thumbData;
        }

        boolean shouldGenerate = "shareImage".equals(mContentType)
                || "shareWebPage".equals(mContentType)
                || "shareFile".equals(mContentType);
        if (shouldGenerate) {
            ShareLog.i(taskName(), "getImageThumbnail mThumbData is null.");
            if (FileUtils.isValidFile(shareFilePath)) {
                Bitmap bmp = BitmapUtils.decodeBitmap(shareFilePath, 140, 140);
                if (bmp != null) {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // compress has to run before recycle; after recycle the bitmap's pixels
                        // can no longer be used.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        thumbData = baos.toByteArray();

                        bmp.recycle();
                        baos.close();
                    } catch (Exception e) {
                        ShareLog.e(taskName(), "getImageThumbnail fail:" + shareFilePath, e);
                    }
                }
            } else {
                ShareLog.e(taskName(), "getImageThumbnail fail, file is invalidate: " + shareFilePath);
            }
        }

        return thumbData;
    }
}
