/*
 * Exposes a barcode scanner on the "ump_barcode_scan" channel, built on BaseFlutterPlugin and
 * naming its channel through getChannelName. The context comes from registerWith for registrar
 * setup or from onAttachedToEngine, and a scan needs it. A "scan" call starts the shared scanner
 * and sends one map back through the plugin callback on success or failure. writePluginFields and
 * readFields store mContext under a numeric id and leave other fields to writeFields and
 * readField.
 */
package com.uc.platform.flutter.scan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.flutter.channel.BaseFlutterPlugin;
import com.quaretor.barcode.BarcodeScanListener;
import com.quaretor.barcode.BarcodeScanner;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ScanPlugin extends BaseFlutterPlugin {
    private final static String CHANNEL_NAME = "ump_barcode_scan";

    private Context mContext;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        // The context is assigned before setup is called, taken from the registrar instead of an
        // engine binding.
        ScanPlugin plugin = new ScanPlugin();
        plugin.mContext = registrar.context();
        setup(registrar, plugin);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        super.onAttachedToEngine(flutterPluginBinding);
        // The application context replaces any context set earlier, for example by registerWith.
        mContext = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public final String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public final void onOtherMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
        // 只支持通过 onCallWithCallback 调用
        new StringBuilder("onInvokeMethod:").append(methodCall.method);
        // Every plain method call is refused with notImplemented, whatever its name.
        result.notImplemented();
    }

    @Override
    public final void onCallWithCallback(MethodCall methodCall, final PluginCallback callback) {
        new StringBuilder("onInvokeMethodWithCallback:").append(methodCall.method);
        // Any other method name, or a missing context, starts nothing and sends nothing through
        // the callback.
        if ("scan".equals(methodCall.method) && mContext != null) {
            BarcodeScanner.getInstance().startScan(mContext, new BarcodeScanListener() {
                @Override
                public void onSuccess(MaScanResult scanResult) {
                    new StringBuilder("invoke scan result=").append(scanResult.type.toString()).append(":").append(scanResult.text);
                    Map returnDicts = new HashMap(4);
                    returnDicts.put("isSucc", true);
                    // Maps scanner types to names: QR to QRCode, PRODUCT to GoodBarcode, EXPRESS
                    // to ExpressCode. Any other type passes its toString value.
                    returnDicts.put("type", scanResult.type == MaScanType.QR ? "QRCode" : (
                            scanResult.type == MaScanType.PRODUCT ? "GoodBarcode" : (
                                    scanResult.type == MaScanType.EXPRESS ? "ExpressCode" : scanResult.type.toString())));
                    returnDicts.put("content", scanResult.text);
                    callback.send(returnDicts);
                }
    
                @Override
                public void onFailure(int i, String s) {
                    new StringBuilder("invoke scan fail=").append(i).append(":").append(s);
                    Map returnDicts = new HashMap(4);
                    returnDicts.put("isSucc", false);
                    // errorReason carries the scanner's integer code and errorMessage its text,
                    // alongside isSucc false.
                    returnDicts.put("errorReason", i);
                    returnDicts.put("errorMessage", s);
                    callback.send(returnDicts);
                }
            });
        }
    }

    /**
     * Puts mContext under id 4624, then lets writeFields add its fields into the same JSON object
     * before the object is closed.
     */
    public final void writePluginFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter writer) throws IOException {
        out.beginObject();
        if ((Object) this != this.mContext) {
            writer.writeName(out, 4624);
            Class<Context> type = Context.class;
            Context mContext = this.mContext;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, mContext).write(out, mContext);
        }
        writeFields(gson, out, writer);
        out.endObject();
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader reader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = reader.nextFieldIndex(in);
            // Computed before dispatch, so a JSON null for id 4624 sets mContext to null and is
            // consumed with nextNull.
            int hasValue = in.peek() != JsonToken.NULL ? 1 : 0;
            if (fieldId != 4624) {
                // Any id other than 4624 goes to readField, with the reader positioned at that
                // field's value.
                readField(gson, in, fieldId);
                continue;
            }
            if (hasValue != 0) {
                mContext = (Context) gson.getAdapter(Context.class).read(in);
                continue;
            }
            mContext = null;
            in.nextNull();
        }
        in.endObject();
    }
}
