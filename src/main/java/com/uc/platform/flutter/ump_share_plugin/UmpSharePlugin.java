/*
 * Serves the "ump_share_plugin" Flutter method channel: it answers whether a share target app is
 * installed and forwards share requests to the share SDK. registerWith creates the channel, keeps
 * it in a static field and installs a handler built on it. Share calls arrive with their argument
 * map and are converted by ShareContentConverter. Each reply goes through the HandlerCallback as a
 * map with a boolean "result" and, on failure, a "message". writeObject and readObject let
 * UmpShareTypeAdapter serialize the handler with Gson.
 */
package com.uc.platform.flutter.ump_share_plugin;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.flutter.channel.CallbackMethodHandler;
import com.uc.platform.flutter.ump_share_plugin.MethodConstDef.ShareContentConverter;
import com.uc.share.sdk.ShareSdk;
import com.uc.share.sdk.content.ShareContent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatform;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.alipay.AlipayApiHolder;
import com.uc.thirdparty.social.sdk.dd.DDUtils;
import com.uc.thirdparty.social.sdk.qq.QQUtils;
import com.uc.thirdparty.social.sdk.wechat.WechatApiHolder;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 渲染分享组件提供的能力通道
 */
public class UmpSharePlugin extends CallbackMethodHandler {

    /**
     * Holds the channel from the latest registerWith call; each call replaces it.
     */
    private static MethodChannel channel;

    private UmpSharePlugin(MethodChannel channel) {
        super(channel);
    }

    /**
     * Used by UmpShareTypeAdapter.read to create an instance before its fields are read.
     */
    public UmpSharePlugin() {
    }

    @Override
    public final void onOtherMethodCall(MethodCall call, MethodChannel.Result result) {
        new StringBuilder("onInvokeMethod:").append(call.method);
        if ("isSupport".equals(call.method)) {
            boolean ret = false;
            // Arguments are cast to a map, and "type" is parsed from its string form, so both 3
            // and "3" select the WeChat check.
            Map map = (Map) (call.arguments);
            // Without a "type" key the reply stays false.
            if (map.containsKey("type")) {
                int type = Integer.parseInt(map.get("type").toString());
                if (type == 3) {
                    ret = WechatApiHolder.isWechatInstalled();
                } else if (type == 4) {
                    ret = QQUtils.isQQInstalled();
                } else if (type == 7) {
                    ret = AlipayApiHolder.isAlipayInstalled();
                } else if (type == 8) {
                    ret = DDUtils.isDDInstalled();
                } else {
                    ret = true;
                }
            }

            result.success(ret);
            return;
        }

        result.notImplemented();
    }

    @Override
    public final void onMethodCallWithData(MethodCall call, Map arguments, HandlerCallback callback) {
        new StringBuilder("onInvokeMethodWithCallback:").append(call.method);

        if ("shareToWechat".equals(call.method)) {
            ShareContent shareContent = ShareContentConverter.toShareContent(arguments);
            shareToPlatform(ThirdpartyPlatform.WECHAT, shareContent, callback);
            return;
        }

        if ("shareToQQ".equals(call.method)) {
            ShareContent shareContent = ShareContentConverter.toShareContent(arguments);
            shareToPlatform(ThirdpartyPlatform.QQ, shareContent, callback);
            return;
        }

        if ("shareToDTalk".equals(call.method)) {
            ShareContent shareContent = ShareContentConverter.toShareContent(arguments);
            shareToPlatform(ThirdpartyPlatform.DD, shareContent, callback);
            return;
        }

        if ("shareToAliPay".equals(call.method)) {
            ShareContent shareContent = ShareContentConverter.toShareContent(arguments);
            shareToPlatform(ThirdpartyPlatform.ALIPAY, shareContent, callback);
            return;
        }

        // An unknown method still answers through the callback, with result false and the method
        // name in the message, rather than with notImplemented.
        Map map = new HashMap<String, Object>(4);
        map.put("result", false);
        map.put("message", "method not implemented: " + call.method);
        callback.send(map);
    }

    /**
     * Sends one reply per request: at once with a failure when the content is null, otherwise from
     * whichever SDK callback fires. The reply map is created here and captured by the anonymous
     * listener, which fills it before sending.
     */
    private void shareToPlatform(ThirdpartyPlatform platform, ShareContent shareContent, HandlerCallback callback) {
        final Map map = new HashMap<String, Object>(8);
        if (shareContent == null) {
            map.put("result", false);
            map.put("message", "The shareContent is null.");

            callback.send(map);
            return;
        }

        ShareSdk.shareToThirdPlatform(platform, shareContent, new BaseShareThirdPlatform() {
            @Override
            public void onShareThirdPlatformFail(String taskName, ShareType shareType,
                                                 ThirdpartyPlatform thirdPlatform, ThirdpartySDKConfig platformResult,
                                                 ShareThirdPlatformError shareThirdPlatformError) {
                new StringBuilder("onShareThirdPlatformFail: taskName=").append(taskName).append(", shareType=")
                        .append(shareType.getShareType()).append(", shareThirdPlatformError=").append(shareThirdPlatformError.toString());
                map.put("result", false);
                // The SDK error's message becomes the reply text; no error code is passed back to
                // the caller.
                map.put("message", shareThirdPlatformError.getErrorMessage());
                callback.send(map);
            }

            @Override
            public void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform thirdPlatform,
                                                    ThirdpartySDKConfig platformResult) {
                new StringBuilder("onShareThirdPlatformFail: taskName=").append(taskName).append(", shareType=")
                        .append(shareType.getShareType());
                // A success reply carries only result true, with no message key.
                map.put("result", true);
                callback.send(map);
            }
        });
    }

    /**
     * Wires a new handler to a channel named "ump_share_plugin" on the registrar's messenger; the
     * Dart side must use the same channel name.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), "ump_share_plugin");
        channel.setMethodCallHandler(new UmpSharePlugin(channel));
    }

    /**
     * Wraps the fields written by writeFields in one JSON object, so the output is always an
     * object and never a bare value.
     */
    public final void writeObject(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        writeFields(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    public final void readObject(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        // Reads field by field until the object ends. The optimized reader turns each field name
        // into an index, and readField uses that index to choose which field to fill.
        reader.beginObject();
        while (reader.hasNext()) {
            // Index the optimized reader assigns to the next field name
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Runs once for every field index.
            do {
                reader.peek();
                JsonToken token = JsonToken.NULL;
            } while (false);
            readField(gson, reader, fieldIndex);
        }
        reader.endObject();
    }

}
