/*
 * Flutter plugin that answers calls on the "ump_baseframework_plugin" method channel. It lists
 * which of three map apps are installed, opens one of them for route navigation, and opens the
 * dialer. It also forwards version, device-id, parameter and encryption requests to platform
 * helpers, each replying through the channel result. The engine callbacks set the channel and the
 * application context, and the activity callbacks keep mActivity current; calls that launch an
 * activity need an attached activity, while the installed-map check needs the context. For
 * PluginTypeAdapter it also writes and reads its three instance fields as JSON under numeric
 * indices.
 */
package com.quaretor.baseframework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.base.util.EncryptHelper;
import com.ut.device.UTDevice;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmpBaseframeworkPlugin
implements FlutterPlugin,
ActivityAware,
MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private Activity mActivity;
    private Context mContext;
    /**
     * Map labels in the fixed order availableMaps checks them; the field is static, so it is built
     * once on first use and shared by every instance.
     */
    private static List<String> mapLabels;
    /**
     * Label-to-package-name lookup, filled on first use by getMapPackages and shared by every
     * instance.
     */
    private static Map<String, String> mapPackages;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Java picks default only when no case string matches, so placing it first does not
        // matter; unknown methods get notImplemented.
        switch (call.method) {
            default: {
                result.notImplemented();
                break;
            }
            case "nativeCrash": {
                // Throws straight out of the handler without sending any reply on result.
                throw new IllegalArgumentException("I am a Java Native Crash!");
            }
            case "availableMaps": {
                List<String> availableMaps = new ArrayList<String>();
                if (mapLabels == null) {
                    mapLabels = new ArrayList<String>();
                    mapLabels.add("高德地图");
                    mapLabels.add("百度地图");
                    mapLabels.add("腾讯地图");
                }
                // The label order is kept, so if only the second and third apps are installed the
                // reply is a two-element list in that order; both collections use the same three
                // labels, so the package lookup here is never null.
                for (String label : mapLabels) {
                    Context context = this.mContext;
                    String packageName = UmpBaseframeworkPlugin.getMapPackages().get(label);
                    if (!UmpBaseframeworkPlugin.isPackageInstalled(context, packageName)) continue;
                    availableMaps.add(label);
                }
                result.success(availableMaps);
                break;
            }
            case "thirdpartyMapsNavigation": {
                // Arguments are cast without checks; a missing latitude or longitude is
                // concatenated into the URI as the text null.
                Double latitude = (Double)call.argument("latitude");
                Double longitude = (Double)call.argument("longitude");
                String destName = (String)call.argument("destName");
                String mapName = (String)call.argument("map");
                String packageName = UmpBaseframeworkPlugin.getMapPackages().get(mapName);
                Intent intent;
                // Switching on a null String throws NullPointerException, so an unknown or missing
                // map name is mapped to the empty string and falls to default.
                switch (packageName == null ? "" : packageName) {
                    case "com.autonavi.minimap": {
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setPackage("com.autonavi.minimap");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // The query is built by plain concatenation, e.g. latitude 30.5 and
                        // longitude 120.1 give dlat=30.5&dlon=120.1; sourceApplication gets the
                        // integer constant app_name itself. Only this branch pins the target
                        // package and category.
                        intent.setData(Uri.parse("androidamap://route?sourceApplication=" + AppResources.Strings.app_name + "&sname=我的位置&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + destName + "&dev=0&m=0&t=1"));
                        // mActivity must be attached here; it is null before onAttachedToActivity
                        // and after detaching.
                        this.mActivity.startActivity(intent);
                        break;
                    }
                    case "com.baidu.BaiduMap": {
                        intent = new Intent("android.intent.action.VIEW");
                        // No package is set in this branch, so Android resolves the intent from
                        // the URI scheme alone.
                        intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:" + destName + "|latlng:" + latitude + "," + longitude + "&mode=transit&sy=3&index=0&target=1"));
                        this.mActivity.startActivity(intent);
                        break;
                    }
                    case "com.tencent.map": {
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + destName + "&tocoord=" + latitude + "," + longitude + "&policy=1&referer=myapp"));
                        this.mActivity.startActivity(intent);
                        break;
                    }
                    default: {
                        result.error("地图选择错误", "不支持该地图", null);
                        // Returns right after the error so the success reply below is not also
                        // sent, since a channel result may be answered only once.
                        return;
                    }
                }
                result.success(null);
                break;
            }
            case "callTelephone": {
                String number = (String)call.argument("number");
                if (number == null || number.length() == 0) {
                    result.error("参数错误", "number参数长度需要大于0", null);
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, e.g. "12345"
                // becomes tel:12345; it does not place the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + number));
                this.mActivity.startActivity(intent);
                result.success(null);
                break;
            }
            case "getSubVer": {
                // PlatformInnerAPI may return no service, and the reply is then an empty string
                // rather than null.
                IApkInfoService service = PlatformInnerAPI.get(IApkInfoService.class);
                String subversion = "";
                if (service != null) {
                    subversion = service.getAppSubversion();
                }
                result.success(subversion);
                break;
            }
            case "getVer": {
                IApkInfoService service = PlatformInnerAPI.get(IApkInfoService.class);
                String versionName = "";
                if (service != null) {
                    versionName = service.getAppVersionName();
                }
                result.success(versionName);
                break;
            }
            case "getUtdid": {
                // Uses the application from PlatformInnerAPI rather than mContext, so it does not
                // depend on onAttachedToEngine.
                result.success(UTDevice.getUtdid(PlatformInnerAPI.getApplication()));
                return;
            }
            case "getUCParam": {
                // Passes the 'keys' argument unchanged to UCParamExpander and replies with
                // whatever it returns.
                result.success(UCParamExpander.expandUCParam((String)call.argument("keys")));
                return;
            }
            case "expandUCParam": {
                result.success(UCParamExpander.expandUCParamFromUrl((String)call.argument("url")));
                return;
            }
            case "securitySign": {
                // Each EncryptHelper case passes the 'data' argument to the named helper and
                // replies with its return value; string variants cast to String and byte variants
                // to byte[], so a mismatched argument type throws ClassCastException.
                result.success(EncryptHelper.securitySign((String)call.argument("data")));
                return;
            }
            case "decStringBase64": {
                result.success(EncryptHelper.decrpytBase64((String)call.argument("data")));
                return;
            }
            case "decBytes": {
                result.success(EncryptHelper.decrypt((byte[])call.argument("data")));
                return;
            }
            case "encStringBase64": {
                result.success(EncryptHelper.encryptAndBase64((String)call.argument("data")));
                return;
            }
            case "encBytes": {
                result.success(EncryptHelper.encrypt((byte[])call.argument("data")));
                break;
            }
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        // A null activity leaves any previous mActivity in place.
        if (activityPluginBinding.getActivity() != null) {
            this.mActivity = activityPluginBinding.getActivity();
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Clears mActivity during a configuration change; onReattachedToActivityForConfigChanges
        // then sets the new activity.
        this.onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        this.onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {
        this.mActivity = null;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Creates the channel under the name the Dart side must use and routes every call on it to
        // onMethodCall.
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ump_baseframework_plugin");
        this.channel.setMethodCallHandler((MethodChannel.MethodCallHandler)this);
        // Application context used by availableMaps for the package checks.
        this.mContext = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Only the context is cleared; after this, availableMaps reports no maps, because the null
        // context fails inside isPackageInstalled and that failure is caught.
        this.mContext = null;
    }

    private static Map<String, String> getMapPackages() {
        if (mapPackages == null) {
            mapPackages = new HashMap<String, String>();
            mapPackages.put("高德地图", "com.autonavi.minimap");
            mapPackages.put("百度地图", "com.baidu.BaiduMap");
            mapPackages.put("腾讯地图", "com.tencent.map");
        }
        return mapPackages;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that, or any
            // other exception such as one from a null context, is caught and counts as not
            // installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    // Writes the instance fields under their optimized field indices.
    public final void $writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Each field is written as a numeric index through nameWriter, then its value goes through
        // the adapter _GsonUtil picks for the declared type and the value; a null field value is
        // still passed on.
        jsonWriter.beginObject();
        if ((Object)this != this.channel) {
            // Indices 2626, 3809 and 4624 must match the ones $readFields uses for channel,
            // mActivity and mContext.
            nameWriter.writeName(jsonWriter, 2626);
            Class<MethodChannel> fieldType = MethodChannel.class;
            MethodChannel fieldValue = this.channel;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, fieldType, fieldValue).write(jsonWriter, fieldValue);
        }
        if ((Object)this != this.mActivity) {
            nameWriter.writeName(jsonWriter, 3809);
            Class<Activity> fieldType = Activity.class;
            Activity fieldValue = this.mActivity;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, fieldType, fieldValue).write(jsonWriter, fieldValue);
        }
        if ((Object)this != this.mContext) {
            nameWriter.writeName(jsonWriter, 4624);
            Class<Context> fieldType = Context.class;
            Context fieldValue = this.mContext;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, fieldType, fieldValue).write(jsonWriter, fieldValue);
        }
        jsonWriter.endObject();
    }

    public final void $readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        // Each name is turned into an index by fieldIndexReader, and its value is handled in one
        // pass of the inner loop.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            while (true) {
                // Peeked before dispatch so a known field can be set to null without calling a
                // type adapter.
                boolean notNull = jsonReader.peek() != JsonToken.NULL;
                // Indices 1690 and 3108 have no handler, so their values are skipped.
                if (fieldIndex == 1690 || fieldIndex == 3108) {
                    jsonReader.skipValue();
                    break;
                }
                if (fieldIndex == 2626) {
                    if (notNull) {
                        this.channel = (MethodChannel)gson.getAdapter(MethodChannel.class).read(jsonReader);
                        break;
                    }
                    // Falls through to nextNull below, which consumes the JSON null; e.g. "3809":
                    // null clears mActivity and leaves the reader after the null.
                    this.channel = null;
                } else if (fieldIndex == 3809) {
                    if (notNull) {
                        this.mActivity = (Activity)gson.getAdapter(Activity.class).read(jsonReader);
                        break;
                    }
                    this.mActivity = null;
                } else if (fieldIndex == 4624) {
                    if (notNull) {
                        this.mContext = (Context)gson.getAdapter(Context.class).read(jsonReader);
                        break;
                    }
                    this.mContext = null;
                } else {
                    // Any other index has its value skipped, so the next name can still be read.
                    jsonReader.skipValue();
                    break;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }
}
