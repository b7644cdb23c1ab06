/*
 * Flutter plugin on the "aion_ucache" method channel that reports business bundles from the cache
 * manager. loadAllBundle returns the map kept by the BundleEventListener singleton.
 * loadBundleByName returns a bundle already registered with BundleManager, or has the manager load
 * it. loadBundleByUrl registers a placeholder BundleInfo aimed at the URL and asks the manager to
 * upgrade it. Replies use BundleMapJson's shape, a "data" list of version/name/path maps. The
 * writeChannel and readChannel methods let AionUCachePluginAdapter move the channel field through
 * Gson.
 */
package com.uc.bundlecache;

import androidx.annotation.NonNull;

import com.google.gson.stream.JsonToken;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AionUCachePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Set in onAttachedToEngine, and its handler is cleared in onDetachedFromEngine, so detach
     * must follow attach.
     */
    private MethodChannel channel;

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must open a channel with this exact name.
        this.channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "aion_ucache");
        this.channel.setMethodCallHandler(this);
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
        BundleInfo bundleInfo;
        boolean z;
        String str = methodCall.method;
        // 65535, the char form of -1, marks an unknown method so the second switch falls to
        // notImplemented. The hash switch is confirmed with equals so that colliding hashes cannot
        // pick the wrong branch.
        char c = 65535;
        switch (str.hashCode()) {
            case -1946278544:
                if (str.equals("loadBundleByUrl")) {
                    c = 2;
                    break;
                }
                break;
            case -205317462:
                if (str.equals("loadBundleByName")) {
                    c = 1;
                    break;
                }
                break;
            case 225023805:
                if (str.equals("loadAllBundle")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                try {
                    // bundleMap is null before the first onBundlesChanged or after an empty one,
                    // and Dart then receives null. Any exception also yields null.
                    result.success(BundleEventListener.InstanceHolder.getInstance().bundleMap);
                    return;
                } catch (Exception e) {
                    result.success(null);
                    return;
                }
            case 1:
                final String bundleName = (String) methodCall.argument("name");
                Boolean bool = (Boolean) methodCall.argument("forceFetch");
                BundleEventListener instance = BundleEventListener.InstanceHolder.getInstance();
                BundleLoadCallback bundleLoadCallback = new BundleLoadCallback() {
                    @Override // com.uc.bundlecache.BundleLoadCallback
                    public final void onLoaded(BizBundleInfo bizBundleInfo) {
                        if (bizBundleInfo == null) {
                            result.success(null);
                            return;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put(bundleName, bizBundleInfo);
                        result.success(BundleMapJson.toBundleMap(hashMap));
                    }
                };
                // Forcing is on only when forceFetch is present and true, so a missing argument
                // counts as false.
                if (bool == null || !bool.booleanValue()) {
                    z = false;
                } else {
                    z = true;
                }
                bundleInfo = null;
                Map<String, BundleInfo> bundleInfos = BundleManager.getInstance().bundleInfos;
                if (bundleInfos.containsKey(bundleName)) {
                    bundleInfo = bundleInfos.get(bundleName);
                }
                // A registry hit needs both a BizBundleInfo and a matching mName. On a hit, the
                // bundle is marked used and the reply is sent at once.
                if (!(bundleInfo instanceof BizBundleInfo) || !bundleName.equals(bundleInfo.mName)) {
                    if (!z) {
                        // Without forcing, the reply is null right away and the load below still
                        // runs. BundleEventListener$1 then ignores its result, so result is not
                        // answered twice.
                        bundleLoadCallback.onLoaded(null);
                    }
                    // With forcing, the reply waits for this load and is sent only if the loaded
                    // info is a BizBundleInfo with the same name.
                    BundleManager.getInstance().loadBundleByName(bundleName, new BundleEventListener$1(instance, z, bundleName, bundleLoadCallback), null);
                    return;
                } else {
                    BundleManager.getInstance().markBundleUsed(bundleInfo);
                    bundleLoadCallback.onLoaded((BizBundleInfo) bundleInfo);
                    return;
                }
            case 2:
                final String targetName = (String) methodCall.argument("name");
                String url = (String) methodCall.argument("url");
                BundleEventListener instance2 = BundleEventListener.InstanceHolder.getInstance();
                BundleLoadCallback bundleLoadCallback2 = new BundleLoadCallback() {
                    @Override // com.uc.bundlecache.BundleLoadCallback
                    public final void onLoaded(BizBundleInfo bizBundleInfo) {
                        if (bizBundleInfo == null) {
                            result.success(null);
                            return;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put(targetName, bizBundleInfo);
                        result.success(BundleMapJson.toBundleMap(hashMap));
                    }
                };
                // Builds a placeholder BundleInfo with type "aionbiz", a fixed version string,
                // empty etag and lastModified, and no download state. Both download URLs point at
                // the given url.
                BundleInfo bundleInfo2 = new BundleInfo();
                bundleInfo2.mName = targetName;
                bundleInfo2.bundleType = "aionbiz";
                bundleInfo2.mVersion = "9.9.9.9";
                bundleInfo2.etag = "";
                bundleInfo2.lastModified = "";
                bundleInfo2.dlState = BundleInfo.STATE_NONE;
                BundleInfo.DownloadInfo downloadInfo = bundleInfo2.dlInfo;
                downloadInfo.bundleUrl = url;
                downloadInfo.secBundleUrl = url;
                downloadInfo.version = "";
                downloadInfo.dlOccasion = 1;
                downloadInfo.dlPriority = 1;
                // BundleEventListener$2 replies only for a non-null result whose name matches
                // targetName.
                BundleManager.getInstance().upgradeBundle(bundleInfo2, new BundleEventListener$2(instance2, targetName, bundleLoadCallback2));
                return;
            default:
                result.notImplemented();
                return;
        }
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.channel.setMethodCallHandler(null);
    }

    /**
     * Writes a single object whose only field is the channel, keyed by numeric index 2626, using
     * the type adapter Gson resolves for MethodChannel.
     */
    public final void writeChannel(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        // the plugin never is its own channel, so the channel field is always written
        if ((Object) this != this.channel) {
            optimizedWriter.writeName(writer, 2626);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, MethodChannel.class, this.channel).write(writer, this.channel);
        }
        writer.endObject();
    }

    /**
     * Each field index is read before peeking, so peek sees that field's value. Indices other than
     * 2626 are skipped. A JSON null clears the channel, and anything else is decoded as a
     * MethodChannel.
     */
    public final void readChannel(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 2626) {
                reader.skipValue();
            } else if (notNull) {
                this.channel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(reader);
            } else {
                this.channel = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
