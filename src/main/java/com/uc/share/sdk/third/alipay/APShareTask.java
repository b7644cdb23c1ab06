/*
 * Shares text, an image or a web page to Alipay through the IAPApi held by AlipayApiHolder.
 * runTask first checks that the API exists, that the app is installed and that it supports the
 * share API. It then picks a builder by mContentType, adds the title, description and thumbnail to
 * the built message, and sends it as a SendMessageToZFB request. Results go to ShareResultWatcher
 * through a WatcherRegistry proxy under taskName(); only a null mContentType ends with a log line
 * alone. The content, URL, path and bytes are fields of the base task, and runTask rewrites
 * shareFilePath before the builders and getImageThumbnail read it.
 */
package com.uc.share.sdk.third.alipay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.core.watcher.ShareResultWatcher;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.share.sdk.util.BitmapUtils;
import com.uc.share.sdk.util.FileUtils;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.alipay.AlipayApiHolder;

import java.io.ByteArrayOutputStream;

/**
 * 支付宝分享实现类
 */
public class APShareTask extends BaseShareThirdPlatformTask implements IAPShareTask {
    /**
     * Taken once when the instance is created, so every taskName() call on one task returns the
     * same string, such as "APShareTask" followed by the creation millis. Log lines and watcher
     * callbacks for one share can then be matched; two tasks created in the same millisecond get
     * equal names.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.ALIPAY;
    }

    @Override
    public String taskName() {
        return AP_SHARE_TASK + TIMESTAMP;
    }

    @Override
    public void runTask() {
        // STEP 1：获取支付宝分享对象
        super.runTask();
        // The API, install and support checks run in this order before any message is built. Each
        // failure reports a different error constant and message to the watcher and returns, so a
        // later step never sees a missing API.
        IAPApi shareAPI = AlipayApiHolder.getAlipayApi();
        if (shareAPI == null) {
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage("IAPShareApi is NULL");
            ShareLog.e(taskName(), "IAPShareApi is NULL");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            return;
        }

        // STEP 2: 检查支付宝是否已安装
        if (!AlipayApiHolder.isAlipayInstalled()) {
            ShareLog.e(taskName(), "AliPay Not Installed");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("AliPay Not Installed");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            return;
        }

        // STEP 3: 判断支付宝是否支持分享API
        if (!AlipayApiHolder.isAlipayAppSupported()) {
            ShareLog.e(taskName(), "AliPayApi Not Support");
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("AliPayApi Not Support");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            return;
        }

        // Returns with only a log entry and no watcher callback, which differs from every other
        // failure in this method. The check also keeps the string switch below from receiving
        // null.
        if (mContentType == null) {
            ShareLog.e(taskName(), "share content type not set.");
            return;
        }

        APMediaMessage aPMediaMessage = null;

        if (shareFilePath != null && shareFilePath.startsWith("file://")) {
            shareFilePath = shareFilePath.substring(7);
        }

        // STEP 4：根据内容类型构造分享消息
        switch (mContentType) {
            case "shareText":
                aPMediaMessage = buildTextShareMsg();
                break;
            case "shareImage":
                aPMediaMessage = buildImageShareMsg();
                break;
            case "shareWebPage":
                aPMediaMessage = buildWebPageShareMsg();
                break;
            // Any other type, "shareFile" included, leaves the message null and ends in the
            // failure branch below.
            default:
                break;
        }

        // STEP 5：检查分享内容是否有效
        if (aPMediaMessage != null) {
            // Title, description and thumbnail are set here rather than in the builders, so they
            // apply alike to text, image and web page messages. The thumbnail is only produced
            // once a message has been built.
            aPMediaMessage.description = mContent;
            aPMediaMessage.title = mTitle;
            aPMediaMessage.thumbData = getImageThumbnail();
            
            // STEP 6：发送分享请求
            SendMessageToZFB.Req request = new SendMessageToZFB.Req();
            // The transaction string is the content type followed by the current millis, for
            // example "shareImage" plus the time.
            request.transaction = mContentType == null ? String.valueOf(System.currentTimeMillis()) : mContentType + System.currentTimeMillis();
            request.message = aPMediaMessage; // 设置分享内容
            // Success is reported only when the send returns true; a false return is reported as a
            // failure.
            if (shareAPI.sendReq(request) == true) {
                // Success is reported as soon as sendReq returns, while runTask is still running.
                WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformSuccess(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config);
            } else {
                ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
                error.setErrorMessage("AliPay sendReq fail");
                WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
            }
        } else {
            // Reached when a builder rejected its inputs or the content type has no builder.
            ShareLog.e(taskName(), "build APMediaMessage fail: " + toString());
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("build APMediaMessage fail");
            WatcherRegistry.createProxy(ShareResultWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config, error);
        }
    }

    /**
     * 构造分享图片消息
     *
     * @return APMediaMessage
     */
    private APMediaMessage buildImageShareMsg() {
        // In-memory imageData takes precedence, and the file path is used only when there are no
        // bytes, so the image object carries one or the other. When both are unusable, null is
        // returned and runTask reports "build APMediaMessage fail".
        APImageObject imageObj = new APImageObject();
        if (imageData != null) {
            imageObj.imageData = imageData;
        } else {
            ShareLog.i(taskName(), "buildImageShareMsg mImageData is null.");
            if (FileUtils.isValidFile(shareFilePath)) {
                imageObj.imagePath = shareFilePath;
            } else {
                ShareLog.e(taskName(), "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
                return null;
            }
        }

        APMediaMessage aPMediaMessage = new APMediaMessage();
        aPMediaMessage.mediaObject = imageObj;
        return aPMediaMessage;
    }

    /**
     * 构造分享文本消息
     *
     * @return APMediaMessage
     */
    private APMediaMessage buildTextShareMsg() {
        // TextUtils.isEmpty rejects both null and "". The same mContent is also copied into the
        // message description by runTask.
        if (TextUtils.isEmpty(mContent)) {
            ShareLog.e(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
            return null;
        }

        APTextObject textObj = new APTextObject();
        textObj.text = mContent;
        APMediaMessage aPMediaMessage = new APMediaMessage();
        aPMediaMessage.mediaObject = textObj;
        return aPMediaMessage;
    }

    /**
     * 构造分享网页消息
     *
     * @return APMediaMessage
     */
    private APMediaMessage buildWebPageShareMsg() {
        // A null or empty shareUrl gives null, which runTask turns into a failure callback.
        if (TextUtils.isEmpty(shareUrl)) {
            ShareLog.e(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        APWebPageObject webPageObj = new APWebPageObject();
        webPageObj.webpageUrl = shareUrl;

        APMediaMessage aPMediaMessage = new APMediaMessage();
        aPMediaMessage.mediaObject = webPageObj;
        return aPMediaMessage;
    }

    /**
     * Thumbnail data supplied on the task is returned unchanged. Otherwise, for image, web page
     * and file types, the picture at shareFilePath is decoded with the 140, 140 arguments,
     * compressed as JPEG at quality 100, and kept in thumbData so that a later call returns the
     * cached bytes. For text, or when decoding or compressing fails, the result is whatever
     * thumbData holds, possibly null, and the share still goes ahead without a thumbnail.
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
                        // Compression must come before recycle, because a recycled bitmap can no
                        // longer be drawn or compressed.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        thumbData = baos.toByteArray();

                        bmp.recycle();
                        baos.close();
                    } catch (Exception ex) {
                        ShareLog.e(taskName(), "getImageThumbnail fail:" + shareFilePath, ex);
                    }
                }
            } else {
                ShareLog.e(taskName(), "getImageThumbnail fail, file is invalidate: " + shareFilePath);
            }
        }

        return thumbData;
    }
}
