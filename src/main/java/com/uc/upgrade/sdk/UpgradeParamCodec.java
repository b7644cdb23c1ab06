/*
 * Turns UpgradeParams into a serialized protobuf UpgradeBatch, and turns the server's decrypted
 * reply bytes back into UpgradeInfo. encodeParam fills DeviceInfo and ClientInfo from the params,
 * the custom key-value map and device properties. It then adds one Extra per component, plus a
 * KeyValue for each remaining custom entry and each system property. The fill helpers remove the
 * keys they consume from that map, so they must run before the key-value loop, or those entries
 * would be sent a second time. parseResult is the static reverse step that UpgradeRequester
 * applies to a reply.
 */
package com.uc.upgrade.sdk;

import android.os.Build;

import com.google.protobuf.InvalidProtocolBufferException;
import com.uc.upgrade.UpgradeLogger;
import com.uc.upgrade.proto.UpgradeProto;
import com.uc.upgrade.proto.UpgradeProto.ClientInfo;
import com.uc.upgrade.proto.UpgradeProto.DeviceInfo;
import com.uc.upgrade.proto.UpgradeProto.Extra;
import com.uc.upgrade.proto.UpgradeProto.KeyValue;
import com.uc.upgrade.sdk.net.NetworkStatus;
import com.uc.util.base.device.CpuUtils;
import com.uc.util.base.device.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 升级参数的pb编解码
 */
public class UpgradeParamCodec {
    private static final String TAG = "upgrade." + UpgradeParamCodec.class.getSimpleName();

    /**
     * 将接收的升级结果转换为pb对象
     */
    static UpgradeProto.UpgradeInfo parseResult(byte[] source) {
        // Malformed or truncated bytes give null instead of an exception; the requester reports
        // that null as error 203.
        try {
            return UpgradeProto.UpgradeInfo.parseFrom(source);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * 将升级参数序列化成pb
     */
    final byte[] encodeParam(final UpgradeParams upParam) {
        // Null params give null, which requestUpgrade treats as an encoding failure (listener code
        // 101).
        if (upParam == null) {
            return null;
        }

        // 获取额外扩展参数
        Map<String, String> extraParams = upParam.getCustomKeyValues();
        // A null custom map becomes an empty HashMap, so the helpers below can call containsKey
        // and remove without null checks.
        if (extraParams == null) {
            extraParams = new HashMap<String, String>();
        }

        // 构造deviceInfo
        DeviceInfo.DeviceInfoBuilder deviceInfo2Builder = DeviceInfo.newBuilder();
        // Must run before the key-value loop below. It removes keys such as sn, bseq, btype and
        // bmode from extraParams, so those values travel only inside DeviceInfo.
        fillBaseParams(upParam, deviceInfo2Builder, extraParams);

        // 构造clientInfo
        ClientInfo.ClientInfoBuilder clientInfoBuilder = ClientInfo.newBuilder();
        // Likewise removes imei, imsi, sms_no and mac from extraParams before the remaining
        // entries become KeyValues.
        fillDeviceInfo(clientInfoBuilder, extraParams);

        // 设置deviceInfo和clientInfo
        UpgradeProto.UpgradeBatch.UpgradeBatchBuilder upBuilder = UpgradeProto.UpgradeBatch.newBuilder();
        upBuilder.setDeviceInfo(deviceInfo2Builder);
        upBuilder.setClientInfo(clientInfoBuilder);

        // 设置TAG和MODE
        upBuilder.setTag(upParam.getTargetProductId());
        upBuilder.setMode(upParam.getUpgradeType());

        // 设置comp
        List<Extra> extraList = new ArrayList<Extra>();
        List<ComponentBase> modules = upParam.getComponents();
        // A null or empty component list produces no extras; otherwise each component becomes one
        // Extra, in list order.
        if (modules != null && !modules.isEmpty()) {
            for (ComponentBase module : modules) {
                Extra.ExtraBuilder extraBuilder = Extra.newBuilder();
                fillModuleInfo(module, extraBuilder);
                extraList.add(extraBuilder.build());
            }
        }
        // Extras are added only when there is at least one, so a batch without components carries
        // none.
        if (!extraList.isEmpty()) {
            upBuilder.addAllExtras(extraList);
        }

        // 设置扩展参数和系统属性
        List<KeyValue> keyValueList = new ArrayList<KeyValue>();
        // Only entries the fill helpers did not consume remain here. For example, the map {sn:A,
        // foo:B} leaves just foo:B, and sn goes only to DeviceInfo.
        if (!extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                keyValueList.add(newParam(entry.getKey(), entry.getValue()));
            }
        }
        // System properties are appended after the custom entries, so a custom key such as os_ver
        // appears twice rather than being replaced.
        addSystemInfo(keyValueList);
        if (!keyValueList.isEmpty()) {
            upBuilder.addAllKeyValues(keyValueList);
        }

        UpgradeProto.UpgradeBatch upgradeParams = upBuilder.build();
        // Logs the full batch, including every device and custom value, at info level.
        UpgradeLogger.info(TAG, "UpgParam:" + upgradeParams.toString());

        return upgradeParams.toByteArray();
    }


    /**
     * 填充基础参数到pb中
     */
    private static void fillBaseParams(UpgradeParams upParam, DeviceInfo.DeviceInfoBuilder builder, Map<String, String> extraParams) {
        // Each containsKey/remove pair takes the value out of the map. An absent key becomes an
        // empty string; for example, a map without sn gives deviceId "" and leaves the map
        // unchanged.
        builder.setDeviceId(extraParams.containsKey("sn") ? extraParams.remove("sn") : "");
        builder.setDeviceModel("android");
        builder.setBrand(upParam.getAppVersion());
        builder.setManufacturer(upParam.getBid());
        builder.setOsVersion(upParam.getPfid());
        builder.setSdkVersion(extraParams.containsKey("bseq")? extraParams.remove("bseq") : "");
        builder.setCountry(upParam.getChildVersion());
        builder.setNetworkType(upParam.getLanguage());
        builder.setCarrier(extraParams.containsKey("btype") ? extraParams.remove("btype") : "");
        builder.setScreenWidth(extraParams.containsKey("bmode") ? extraParams.remove("bmode") : "");
        builder.setScreenHeight("3.1");
        builder.setLanguage(extraParams.containsKey("ch") ? extraParams.remove("ch") : "");
        builder.setDensity(upParam.getProductId());
        builder.setCpuAbi(upParam.getUtdid());
        builder.setRamSize(extraParams.containsKey("aid") ? extraParams.remove("aid") : "");
        builder.setRomSize(extraParams.containsKey("bids") ? extraParams.remove("bids") : "");
        builder.setResolution(extraParams.containsKey("bidf") ? extraParams.remove("bidf") : "");
        builder.setTimezone(extraParams.containsKey("kt") ? extraParams.remove("kt") : "");
    }

    /**
     * 备份device信息到pb中
     */
    private static void fillDeviceInfo(ClientInfo.ClientInfoBuilder builder, Map<String, String> extraParams) {

        // Same take-and-remove pattern as fillBaseParams; absent keys become empty strings.
        builder.setImei(extraParams.containsKey("imei") ? extraParams.remove("imei") : "");
        builder.setOsVersion(extraParams.containsKey("imsi") ? extraParams.remove("imsi") : "");

        // These fields come from Build and DisplayUtils rather than from the params, so they are
        // the same for every request made on one device.
        builder.setAppKey(android.os.Build.MODEL);
        builder.setUserId(Build.VERSION.RELEASE);
        builder.setVersionCode(DisplayUtils.screenWidth);
        builder.setPlatform(DisplayUtils.screenHeight);

        builder.setModel(extraParams.containsKey("sms_no") ? extraParams.remove("sms_no") : "");
        builder.setMac(extraParams.containsKey("mac") ? extraParams.remove("mac") : "");
        builder.setAndroidId(Build.BRAND);
        builder.setDeviceModel(android.os.Build.MODEL);
    }

    /**
     * 将模块信息放入pb中
     */
    private static void fillModuleInfo(ComponentBase module, Extra.ExtraBuilder builder) {
        // Only name and version vary between components; index and count are the same fixed values
        // for every entry.
        builder.setName(module.getName());
        builder.setValue(module.getVersion());
        builder.setIndex(0);
        builder.setCount(3);
    }

    /**
     * 添加系统属性
     */
    private void addSystemInfo(List<KeyValue> list) {
        // Appends the same keys in the same order on every call; a null property value becomes an
        // empty string through newParam.
        list.add(newParam("os_ver", DisplayUtils.getOsVersion()));
        list.add(newParam("vendor", Build.MANUFACTURER));
        list.add(newParam("api_level", DisplayUtils.getSdkVersion()));
        list.add(newParam("cpu_arch", CpuUtils.getCpuAbi()));

        String cpuFea = CpuUtils.getCpuFeatures();

        list.add(newParam("cpu_vfp", cpuFea));
        list.add(newParam("cpu_archit", CpuUtils.getCpuPart()));

        // For example, a features string "vfp neon" gives neon=true. A null features string gives
        // false; the null check protects the contains call.
        if (cpuFea != null && cpuFea.contains("neon")) {
            list.add(newParam("neon", "true"));
        } else {
            list.add(newParam("neon", "false"));
        }

        // Numeric properties are converted to strings, because every KeyValue value is a string.
        list.add(newParam("cpu_cores", String.valueOf(CpuUtils.getCpuCount())));
        list.add(newParam("net_type", String.valueOf(NetworkStatus.getNetworkType())));
    }

    private static KeyValue newParam(String key, String value) {
        KeyValue.KeyValueBuilder builder = KeyValue.newBuilder();
        builder.setKey(key);
        builder.setValue(value == null ? "" : value);   // CpuUtils answers null where /proc/cpuinfo lacks the line (x86)
        return builder.build();
    }


}
