/*
 * Exposes CMS configuration to Flutter on channel "ump_cms_plugin". onOtherMethodCall answers
 * queries for raw data, parameters, sub-resource paths and A/B info synchronously, and Dart can
 * subscribe or unsubscribe resource codes. registerWith creates the static channel and a single
 * instance, whose constructor registers it as the CMSMonitor change listener. onCMSDataChanged
 * keeps only subscribed codes and posts a message to CmsMessageHandler, which invokes
 * "onCMSDataChanged" on the channel from the main looper. writeJson and readJson serialize
 * subscribedCodes, handler and the inherited channel by numeric field ids.
 */
package com.uc.platform.flutter.cms;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.flutter.channel.CallbackMethodHandler;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.abtest.ABTestHelper;
import com.uc.sdk.cms.cache.ResourceManager;
import com.uc.sdk.cms.model.CMSMonitor;
import com.uc.sdk.cms.utils.FileUtils;
import com.uc.sdk.cms.utils.NamedHandler;
import com.uc.sdk.cms.utils.StringUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** UmpCmsPlugin */
public class CmsPlugin extends CallbackMethodHandler implements CMSMonitor.CMSDataChangeListener {
    /**
     * Static so that the static nested CmsMessageHandler can reach it; each registerWith call
     * overwrites it, and the handler drops messages while it is null.
     */
    private static MethodChannel channel;
    /**
     * Codes subscribed from Dart; only changes for these are forwarded. As a set, duplicates
     * collapse, so adding "a" twice and removing it once leaves it unsubscribed.
     */
    private Set<String> subscribedCodes;
    private CmsMessageHandler handler;

    /**
     * The channel is created before the instance so that the inherited field and this static field
     * refer to the same channel.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), "ump_cms_plugin");

        CmsPlugin plugin = new CmsPlugin(channel);

        channel.setMethodCallHandler(plugin);
    }

    private CmsPlugin(MethodChannel channel) {
        super(channel);

        this.subscribedCodes = new HashSet<>();
        // Constructing through this path therefore also subscribes the instance to CMS change
        // events from the shared CMSMonitor.
        CMSMonitor.getInstance().setCMSDataChangeListener(this);
        this.handler = new CmsMessageHandler();
    }

    /**
     * Moves change notifications onto the main looper, the thread on which Flutter channel methods
     * are to be invoked.
     */
    static class CmsMessageHandler extends NamedHandler {

        public CmsMessageHandler(){
            super("UmpCmsPlugin", Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (channel == null || msg == null) return;

            switch (msg.what) {
                // What-code 1 is the only message sent, by onCMSDataChanged; its bundle carries
                // resCode and isRecall.
                case 1:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Map<String, Object> arguments = new HashMap<>(4);
                        arguments.put("resCode", bundle.getString("resCode"));
                        arguments.put("isRecall", bundle.getBoolean("isRecall"));
                        // Example: a bundle with resCode "x" and isRecall true becomes {"resCode":
                        // "x", "isRecall": true} on the Dart side.
                        channel.invokeMethod("onCMSDataChanged", arguments);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Calls that carry a callbackId are answered with null by the inherited onMethodCall and
     * otherwise do nothing here.
     */
    @Override
    public final void onMethodCallWithData(MethodCall call, Map data, HandlerCallback result) {
    }

    @Override
    public final void onOtherMethodCall(MethodCall call, MethodChannel.Result result) {
        new StringBuilder("onInvokeMethod:").append(call.method);
        switch (call.method) {
            case "getCMSOriginDataStr":
                if (call.hasArgument("resCode")) {
                    // String.valueOf turns a key present with a null value into the string "null",
                    // which is then looked up as a code.
                    final String resCode = String.valueOf((Object) call.argument("resCode"));
                    String originDataStr = CMSService.getInstance().getDataConfigJson(resCode);
                    new StringBuilder("getCMSOriginDataStr resCode=").append(resCode).append(", originDataStr=")
                            .append(originDataStr);
                    result.success(originDataStr);
                    break;
                } else {
                    // A missing resCode is reported as an error with code "UmpCmsPlugin".
                    result.error("UmpCmsPlugin", "getCMSOriginDataStr fail", "The resCode is null.");
                }
                break;
            case "triggerUpdateAll":
                // "done" is sent once forceCheckUpdateAll returns.
                CMSService.getInstance().forceCheckUpdateAll();
                result.success("done");
                break;
            case "addDataChangeObserver":
                if (call.hasArgument("resCode")) {
                    final String resCode = String.valueOf((Object) call.argument("resCode"));
                    // Only a present, non-empty code is added; from then on its changes reach Dart
                    // through onCMSDataChanged.
                    if (StringUtils.isNotEmpty(resCode)) {
                        subscribedCodes.add(resCode);
                        result.success("done");
                    }
                }
                break;
            case "removeDataChangeObserver":
                if (call.hasArgument("resCode")) {
                    final String resCode = String.valueOf((Object) call.argument("resCode"));
                    if (StringUtils.isNotEmpty(resCode)) {
                        // Removing a code that was never added still answers "done".
                        subscribedCodes.remove(resCode);
                        result.success("done");
                    }
                }
                break;
            case "getParamConfig":
                if (call.hasArgument("resCode")) {
                    final String resCode = String.valueOf((Object) call.argument("resCode"));
                    // A missing defaultValue becomes the string "null" through String.valueOf.
                    String defaultValue = String.valueOf((Object) call.argument("defaultValue"));
                    String paramsConfig = CMSService.getInstance().getParamConfig(resCode, defaultValue);
                    new StringBuilder("getParamConfig resCode=").append(resCode).append(", paramConfig=").append(paramsConfig);
                    result.success(paramsConfig);
                    break;
                } else {
                    result.error("UmpCmsPlugin", "getParamConfig fail", "The resCode is null.");
                }
                break;
            case "getSubResourcePath":
                if (call.hasArgument("resCode") && call.hasArgument("dataId")) {
                    final String resCode = String.valueOf((Object) call.argument("resCode"));
                    final String dataId = String.valueOf((Object) call.argument("dataId"));
                    final String subResName = String.valueOf((Object) call.argument("subResName"));
                    new StringBuilder("getSubResourcePath resCode=").append(resCode).append(", dataId=").append(dataId)
                            .append(", subResName=").append(subResName);

                    ResourceManager.Instance.getInstance();
                    String resDir = ResourceManager.getItemDir(resCode, dataId);
                    // Example: item directory "/d" and subResName "a.png" give "/d/a.png".
                    String path = resDir + File.separator + subResName;
                    // A missing file is answered with null rather than with an error.
                    if (FileUtils.fileExists(path)) {
                        new StringBuilder("getSubResourcePath=").append(path);
                        result.success(path);
                        break;
                    } else {
                        result.success(null);
                        break;
                    }
                } else {
                    result.error("UmpCmsPlugin", "getSubResourcePath fail", "The params is invalid.");
                }
                break;
            case "getABTestInfo":
                // Both puts come after both ABTestHelper calls, so if either call throws the reply
                // is an empty map, still sent as success.
                Map<String, Object> map = new HashMap<>();
                try {
                    String dataIds = ABTestHelper.getInstance().getDataIds();
                    String testIds = ABTestHelper.getInstance().getTestIds();
                    map.put("data_id", dataIds);
                    map.put("test_id", testIds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.success(map);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onCMSDataChanged(String code, boolean isRecall) {
        // Returns early when nothing is subscribed.
        if (subscribedCodes.isEmpty()) {
            return;
        }

        if (subscribedCodes.contains(code)) {
            new StringBuilder("onCMSDataChanged resCode=").append(code);
            // What-code 1 matches the only case in CmsMessageHandler.handleMessage.
            Message message = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("resCode", code);
            bundle.putBoolean("isRecall", isRecall);
            message.setData(bundle);
            // The channel call happens later on the main looper, not on the thread that reported
            // the change.
            handler.sendMessage(message);
        }
    }


    /**
     * Used by CmsPluginTypeAdapter.read; it leaves subscribedCodes and handler null and does not
     * register with CMSMonitor, so readJson must fill in the fields.
     */
    public CmsPlugin() {
    }

    // Optimized Gson serialization; 1966 and 2579 are the field ids of subscribedCodes and handler
    public final void writeJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Writes subscribedCodes as 1966, handler as 2579, then the inherited channel as 2626, all
        // inside one object.
        jsonWriter.beginObject();
        if (this != this.subscribedCodes) { // 1966
            optimizedJsonWriter.writeName(jsonWriter, 1966);
            // The TypeToken makes Gson pick an adapter for Set<String> rather than for a raw Set.
            StringSetTypeToken typeToken = new StringSetTypeToken();

            Set<String> nullSafeStringSet = this.subscribedCodes;

            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, nullSafeStringSet).write(jsonWriter, nullSafeStringSet);
        }
        if ((Object) this != this.handler) { // 2579
            optimizedJsonWriter.writeName(jsonWriter, 2579);
            CmsMessageHandler nullSafeObject = this.handler;

            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CmsMessageHandler.class, nullSafeObject).write(jsonWriter, nullSafeObject);
        }

        // writeFields emits only a key and value, without braces, so the channel lands inside this
        // same object.
        writeFields(gson, jsonWriter, optimizedJsonWriter);

        jsonWriter.endObject();
    }

    public final void readJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(jsonReader);

            boolean isNotNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                // Id 2626 is delegated to the inherited readField, which sets the superclass's
                // private channel field.
                case 2626:
                    readField(gson, jsonReader, fieldId);
                    break;
                case 1966:
                    if (isNotNull) {
                        // The token asks for an adapter for Set<String>; its result is cast back
                        // to a raw Set for the field.
                        this.subscribedCodes = (Set) gson.getAdapter(new StringSetTypeToken()).read(jsonReader);
                        break;
                    } else {
                        this.subscribedCodes = null;
                        jsonReader.nextNull();
                        break;
                    }

                case 2579:
                    if (isNotNull) {
                        this.handler = (CmsMessageHandler) gson.getAdapter(CmsMessageHandler.class).read(jsonReader);
                        break;
                    } else {
                        this.handler = null;
                        jsonReader.nextNull();
                        break;
                    }

                // Unknown ids go to readField, which skips their values.
                default:
                    readField(gson, jsonReader, fieldId);

            }
        }

        jsonReader.endObject();
    }
}
