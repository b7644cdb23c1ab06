package com.uc.share.sdk.third.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.uc.share.sdk.ShareSdk;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.watcher.ShareResultWatcher;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.util.BitmapUtils;
import com.uc.share.sdk.util.FileUtils;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.wechat.WechatApiHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WechatShareTask extends BaseShareThirdPlatformTask implements IWechatShareTask {

  /**
   * Fixed per instance, so taskName() stays stable for the task's life and differs between tasks
   * created in different milliseconds.
   */
  private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

  /**
   * May stay null; runTask then leaves req.scene untouched.
   */
  private TargetScene scene;

  @Override
  public ThirdpartyPlatform thirdpartyPlatform() {
    return ThirdpartyPlatform.WECHAT;
  }

  @Override
  public IWechatShareTask setScene(TargetScene scene) {
    this.scene = scene;
    return this;
  }

  @Override
  public String taskName() {
    return WECHAT_SHARE_TASK + TIMESTAMP;
  }

  @Override
  public void runTask() {
    super.runTask();
    WXMediaMessage wxMediaMessage = null;
    IWXAPI iwxapi = WechatApiHolder.getWxApi();
    // Without an API handle nothing can be sent, so this is reported as an unknown error and the
    // run stops.
    if (iwxapi == null) {
      ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
      error.setErrorMessage("IWXAPI is NULL");
      ShareLog.e(taskName(), "IWXAPI is NULL");
      WatcherRegistry.createProxy(ShareResultWatcher.class)
          .onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config,
              error);
      return;
    }
    if (!WechatApiHolder.isWechatInstalled()) {
      ShareLog.e(taskName(), "Wechat is Not INSTALLED");
      ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
      error.setErrorMessage("Wechat is Not INSTALLED");
      WatcherRegistry.createProxy(ShareResultWatcher.class)
          .onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config,
              error);
    }
    // Checked before the switch, since switching on a null String throws NullPointerException.
    if (mContentType == null) {
      ShareLog.e(taskName(), "share content type not set.");
      return;
    }
    // strip the "file://" scheme to get a plain local path
    if (shareFilePath != null && shareFilePath.startsWith("file://")) {
      shareFilePath = shareFilePath.substring(7);
    }
    // Each builder returns null when its required input is missing; an unknown type also leaves
    // null, and both cases end in the error log.
    switch (mContentType) {
      case "shareText":
        wxMediaMessage = buildTextShareMsg();
        break;
      case "shareImage":
        wxMediaMessage = buildImageShareMsg();
        break;
      case "shareFile":
        wxMediaMessage = buildFileShareMsg();
        break;
      case "shareWebPage":
        wxMediaMessage = buildWebPageShareMsg();
        break;
      default:
        break;
    }
    if (wxMediaMessage != null) {
      // Set after building so that every content type gets the same title and description;
      // getThumbData may decode a file at this point.
      wxMediaMessage.description = mContent;
      wxMediaMessage.title = mTitle;
      wxMediaMessage.thumbData = getThumbData();

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      // The local copy shadows the field; a null scene leaves req.scene as constructed.
      TargetScene scene = this.scene;
      if (scene != null) {
        req.scene = scene.getScene();
      }
      // mContentType is non-null here, so the transaction is, for example, "shareImage" followed
      // by the current milliseconds.
      req.transaction = (mContentType == null ? String.valueOf(System.currentTimeMillis())
          : mContentType + System.currentTimeMillis());
      req.message = wxMediaMessage;

      // A true return from sendReq is taken as success right away; a false return reports nothing
      // to watchers.
      boolean success = iwxapi.sendReq(req);

      if (success) {
        WatcherRegistry.createProxy(ShareResultWatcher.class)
            .onShareThirdPlatformSuccess(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(),
                config);
      }
    } else {
      ShareLog.e(taskName(), "build WXMediaMessage fail: " + toString());
    }
  }

  private WXMediaMessage buildTextShareMsg() {
    if (TextUtils.isEmpty(mContent)) {
      ShareLog.e(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
      return null;
    }
    WXTextObject textObject = new WXTextObject();
    textObject.text = mContent;
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObject;
    return msg;
  }

  /**
   * In-memory imageData takes priority, and the file path is consulted only when it is null.
   */
  private WXMediaMessage buildImageShareMsg() {
    WXImageObject imageObject = new WXImageObject();

    if (imageData != null) {
      imageObject.imageData = imageData;
    } else {
      ShareLog.i(taskName(), "buildImageShareMsg mImageData is null.");
      if (!FileUtils.isValidFile(shareFilePath)) {
        ShareLog.e(taskName(),
            "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
        return null;
      }
      Context context = ShareSdk.getApplication();
      Uri fileUri = getShareFileUri(shareFilePath, context);
      // Falls back to the raw path when no content URI could be produced.
      imageObject.imagePath = fileUri != null ? fileUri.toString() : shareFilePath;
    }

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = imageObject;
    return msg;
  }

  // On Android 7+ with a recent enough WeChat, share through a FileProvider URI readable by WeChat.
  private static Uri getShareFileUri(final String filePath, Context context) {
    // Returns null below API 24, when the API handle is missing, when the reported support level
    // is under the 0x27000D00 threshold, or when anything throws, for example FileProvider
    // rejecting a path outside its configured roots.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        IWXAPI iwxapi = WechatApiHolder.getWxApi();
        if (iwxapi != null && iwxapi.getWXAppSupportAPI() >= 0x27000D00) {
          // The authority is the app package plus ".sharefileprovider", for example
          // "com.example.app.sharefileprovider"; getUriForFile throws if no provider with that
          // authority is declared.
          Uri uri = FileProvider
              .getUriForFile(context, context.getPackageName() + ".sharefileprovider",
                  new File(filePath));
          // Read access is granted to the package com.tencent.mm so that it can open the content
          // URI from outside this app.
          context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
          return uri;
        }
      }
    } catch (Throwable ignore) {
    }
    return null;
  }


  private WXMediaMessage buildFileShareMsg() {

    if (!FileUtils.isValidFile(shareFilePath)) {
      ShareLog.e(taskName(), "checkArgs fail, buildFileShareMsg file is invalid: " + shareFilePath);
      return null;
    }
    WXFileObject fileObject = new WXFileObject();
    // The raw local path is passed as is; file shares get no content URI conversion.
    fileObject.filePath = shareFilePath;

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = fileObject;
    return msg;
  }

  private WXMediaMessage buildWebPageShareMsg() {
    // A web page needs a non-empty shareUrl; runTask fills in the title, description and thumbnail
    // afterwards.
    if (TextUtils.isEmpty(shareUrl)) {
      ShareLog.e(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
      return null;
    }

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = shareUrl;

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = webpage;
    return msg;
  }

  private byte[] getThumbData() {
    // A thumbnail supplied by the caller, or one decoded on an earlier call, is returned
    // unchanged.
    if (thumbData != null) {
      return thumbData;
    }
    // Text shares never get a decoded thumbnail. For the other three types it comes from
    // shareFilePath, even for web pages.
    boolean supportShare =
        "shareImage".equals(mContentType) ||
            "shareWebPage".equals(mContentType) ||
            "shareFile".equals(mContentType);

    if (supportShare) {
      ShareLog.i(taskName(), "getImageThumbnail mThumbData is null.");
      if (FileUtils.isValidFile(shareFilePath)) {
        // Passes 140 by 140 as the target size to BitmapUtils.decodeBitmap.
        Bitmap bm = BitmapUtils.decodeBitmap(shareFilePath, 140, 140);
        if (bm != null) {
          try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100; the bytes are stored in thumbData so that later calls return
            // them without decoding again.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            thumbData = baos.toByteArray();
            // The bitmap is recycled only after its bytes are copied; if compress throws, the
            // catch only logs and thumbData stays null.
            bm.recycle();
            baos.close();
          } catch (Exception e) {
            ShareLog.e(taskName(), "getImageThumbnail fail:" + shareFilePath, e);
          }
        }
      } else {
        ShareLog.e(taskName(), "getImageThumbnail fail, file is invalidate: " + shareFilePath);
      }
    }
    // Null when nothing was supplied or decoding failed; runTask still sends the message with null
    // thumbData.
    return thumbData;
  }


  /**
   * Dumps the inherited share fields into the build-failure log in runTask.
   */
  @Override
  public String toString() {
    return "{\"WechatShareTask\":{" +
        "\"mContentType\":\"" + mContentType +
        "\", \"mContent\":\"" + mContent +
        "\", \"mTitle\":\"" + mTitle +
        "\", \"mShareFilePath\":\"" + shareFilePath +
        "\", \"mShareUrl\":\"" + shareUrl +
        "\", \"mPageUrl\":\"" + pageUrl +
        "}}";
  }
}
