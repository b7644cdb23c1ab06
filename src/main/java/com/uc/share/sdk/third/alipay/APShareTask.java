package com.uc.share.sdk.third.alipay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.b_2;
import com.alipay.share.sdk.openapi.c;
import com.alipay.share.sdk.openapi.e;
import com.alipay.share.sdk.openapi.g;
import com.alipay.share.sdk.openapi.h;
import com.uc.share.sdk.core.a.d;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.a.a_2;

import java.io.ByteArrayOutputStream;

/**
 * 支付宝分享实现类
 */
public class APShareTask extends BaseShareThirdPlatformTask implements IAPShareTask {
    /**
     * Captured once per instance, so taskName() stays the same for every callback and log line
     * this task emits.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.ALIPAY;
    }

    @Override
    public String taskName() {
        // Prefix plus creation time in milliseconds, e.g. "APShareTask" + "1700000000000"; two
        // tasks built in the same millisecond share a name.
        return AP_SHARE_TASK + TIMESTAMP;
    }

    @Override
    public void runTask() {
        // STEP 1：获取支付宝分享对象
        super.runTask();
        // Each failure branch below reports through the same listener with an error, then returns
        // without sending anything.
        g shareAPI = a_2.afY();
        if (shareAPI == null) {
            // The error constant gets its message set before it is passed to the listener.
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage("IAPShareApi is NULL");
            com.uc.share.sdk.base.a_2.e(taskName(), "IAPShareApi is NULL");
            d.ar(com.uc.share.sdk.core.a.a_2.class).a(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), dph, error);
            return;
        }

        // STEP 2: 检查支付宝是否已安装
        if (!a_2.afZ()) {
            com.uc.share.sdk.base.a_2.e(taskName(), "AliPay Not Installed");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("AliPay Not Installed");
            d.ar(com.uc.share.sdk.core.a.a_2.class).a(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), dph, error);
            return;
        }

        // STEP 3: 判断支付宝是否支持分享API
        if (!a_2.aga()) {
            com.uc.share.sdk.base.a_2.e(taskName(), "AliPayApi Not Support");
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("AliPayApi Not Support");
            d.ar(com.uc.share.sdk.core.a.a_2.class).a(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), dph, error);
            return;
        }

        // Unlike the checks above, a missing content type only logs and notifies no listener.
        if (mContentType == null) {
            com.uc.share.sdk.base.a_2.e(taskName(), "share content type not set.");
            return;
        }

        c aPMediaMessage = null;

        if (dpi != null && dpi.startsWith("file://")) {
            dpi = dpi.substring(7);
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
            // log-only branch below.
            default:
                break;
        }

        // STEP 5：检查分享内容是否有效
        if (aPMediaMessage != null) {
            // Title, description and thumbnail are applied the same way whatever message type was
            // built.
            aPMediaMessage.description = mContent;
            aPMediaMessage.title = mTitle;
            aPMediaMessage.thumbData = getImageThumbnail();
            
            // STEP 6：发送分享请求
            h.a_2 request = new h.a_2();
            // mContentType cannot be null here after the check above, so the transaction is always
            // the type plus the current time.
            request.transaction = mContentType == null ? String.valueOf(System.currentTimeMillis()) : mContentType + System.currentTimeMillis();
            request.adp = aPMediaMessage; // 设置分享内容
            // Success is reported only when the send returns true; a false return notifies no
            // listener.
            if (shareAPI.a(request) == true) {
                d.ar(com.uc.share.sdk.core.a.a_2.class).a(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), dph);
            }
        } else {
            com.uc.share.sdk.base.a_2.e(taskName(), "build APMediaMessage fail: " + toString());
        }
    }

    /**
     * 构造分享图片消息
     *
     * @return APMediaMessage
     */
    private c buildImageShareMsg() {
        // Raw bytes win over the file path; the path is used only when mImageData is null and the
        // file passes kB.
        b_2 imageObj = new b_2();
        if (mImageData != null) {
            imageObj.imageData = mImageData;
        } else {
            com.uc.share.sdk.base.a_2.i(taskName(), "buildImageShareMsg mImageData is null.");
            if (com.uc.share.sdk.b.a_2.kB(dpi)) {
                imageObj.imagePath = dpi;
            } else {
                com.uc.share.sdk.base.a_2.e(taskName(), "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
                return null;
            }
        }

        c aPMediaMessage = new c();
        aPMediaMessage.ado = imageObj;
        return aPMediaMessage;
    }

    /**
     * 构造分享文本消息
     *
     * @return APMediaMessage
     */
    private c buildTextShareMsg() {
        // An empty or null mContent makes the message null, so nothing is sent.
        if (TextUtils.isEmpty(mContent)) {
            com.uc.share.sdk.base.a_2.e(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
            return null;
        }

        com.alipay.share.sdk.openapi.d textObj = new com.alipay.share.sdk.openapi.d();
        textObj.text = mContent;
        c aPMediaMessage = new c();
        aPMediaMessage.ado = textObj;
        return aPMediaMessage;
    }

    /**
     * 构造分享网页消息
     *
     * @return APMediaMessage
     */
    private c buildWebPageShareMsg() {
        // Needs a non-empty dpj; without it no web page message is built.
        if (TextUtils.isEmpty(dpj)) {
            com.uc.share.sdk.base.a_2.e(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        e webPageObj = new e();
        webPageObj.webpageUrl = dpj;

        c aPMediaMessage = new c();
        aPMediaMessage.ado = webPageObj;
        return aPMediaMessage;
    }

    /**
     * A thumbnail supplied by the caller is returned as is; otherwise one is made from dpi only
     * for image, web page or file types.
     */
    private byte[] getImageThumbnail() {
        if (mThumbData != null) {
            return mThumbData;
        }

        boolean shouldGenerate = "shareImage".equals(mContentType)
                || "shareWebPage".equals(mContentType)
                || "shareFile".equals(mContentType);
        if (shouldGenerate) {
            com.uc.share.sdk.base.a_2.i(taskName(), "getImageThumbnail mThumbData is null.");
            if (com.uc.share.sdk.b.a_2.kB(dpi)) {
                // Decoded with bounds of 140 by 140 and then encoded as JPEG at quality 100.
                Bitmap bmp = com.uc.share.sdk.b.b_2.e(dpi, 140, 140);
                if (bmp != null) {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        // Caches the result in mThumbData, so a later call returns it without
                        // decoding again.
                        mThumbData = baos.toByteArray();

                        // Recycled only after the bytes are copied out, since compress needs the
                        // bitmap.
                        bmp.recycle();
                        baos.close();
                    } catch (Exception ex) {
                        com.uc.share.sdk.base.a_2.e(taskName(), "getImageThumbnail fail:" + dpi, ex);
                    }
                }
            } else {
                com.uc.share.sdk.base.a_2.e(taskName(), "getImageThumbnail fail, file is invalidate: " + dpi);
            }
        }

        return mThumbData;
    }
}
