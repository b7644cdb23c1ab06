/*
 * Turns local bundle records into an upgrade request. toBundleItems maps each BundleInfo to a
 * BundleItem, normalising its version string and choosing a version type, and isExpired decides
 * whether an uninstalled record is too old to keep its version. Its output is the list type that
 * createRequest takes. createRequest fills a header and pack info through UpgradeParamsFiller,
 * appends fixed and property-driven params through addParam, sets the pk code and copies each item
 * into an UpgradeBundleInfo.
 */
package com.uc.ucache.upgrade.convert;

import android.os.Build;
import android.text.TextUtils;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.upgrade.data.BundleItem;
import com.uc.ucache.upgrade.data.UpgradeParamsFiller;
import com.uc.ucache.upgrade.pack.RequestHeader;
import com.uc.ucache.upgrade.pack.RequestParam;
import com.uc.ucache.upgrade.pack.UpgradeBundleInfo;
import com.uc.ucache.upgrade.pack.UpgradeRequest;
import com.uc.ucache.upgrade.pack.UsPackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载模块数据类转换器.
 */
public final class UpgradeConverter {

    /**
     * 创建下载请求
     *
     * @param bundleNames 下载的资源列表
     * @param pkCode      应用的PK包名
     * @param params      未使用
     * @return 请求体
     */
    public static UpgradeRequest createRequest(final List<BundleItem> bundleNames, final String pkCode, final Map<String, String> params) {
        UpgradeRequest request = new UpgradeRequest();
        RequestHeader header = new RequestHeader();
        UpgradeParamsFiller.fill(header);
        request.header = header;
        UsPackInfo packInfo = new UsPackInfo();
        UpgradeParamsFiller.fill(packInfo);
        request.packInfo = packInfo;

        // TODO 用到的title是啥？

        request.title = 3;

        // TODO hash的值应该填啥？
        request.hash = -1;

        //os version
        addParam(request, "os_ver", Build.VERSION.RELEASE);

        // The three silent_* params are always sent with these fixed values, after os_ver and
        // before the optional ones.
        addParam(request, "silent_install", "1");
        addParam(request, "silent_type", "0");
        addParam(request, "silent_state", "0");

        // child_ver and pcdn_enable come from properties; each is sent only when non-null and
        // non-empty.
        String childUpgradeEnable = UCacheGlobals.environment.getProperty("child_ver");
        if (childUpgradeEnable != null && childUpgradeEnable.length() > 0) {
            addParam(request, "child_ver", childUpgradeEnable);
        }

        String pcdn_enable = UCacheGlobals.environment.getProperty("pcdn_enable");
        if (pcdn_enable != null && pcdn_enable.length() > 0)
            addParam(request, "pcdn_enable", pcdn_enable);

        //pk包名
        request.setPkCode(pkCode);

        ArrayList<UpgradeBundleInfo> bundles = request.bundles;
        // A null list adds no bundles. Each item's name, version and version type are copied as
        // they are, including duplicates.
        if (bundleNames != null) {
            for (BundleItem item : bundleNames) {
                UpgradeBundleInfo info = new UpgradeBundleInfo();
                info.setName(item.name);
                info.setVersion(item.version);
                info.localVersionType = item.versionType;
                bundles.add(info);
            }
        }
        return request;
    }

    /**
     * 将构件数据类用下载的数据格式封装，一般用来构造下载请求参数
     *
     * @param infos               需要转换的构件数据列表
     * @param shouldFormatVersion 无版本号或已过期时，为true则类型为2，否则为1
     * @param <T>                 继承自BundleInfo的构件数据类
     * @return 转换后的构件列表, 前面添加0.0.0.
     */
    public static <T extends BundleInfo> List<BundleItem> toBundleItems(final List<T> infos, final boolean shouldFormatVersion) {
        // Null and empty input both return null rather than an empty list, so callers must check
        // for null.
        if (infos == null || infos.size() == 0) {
            return null;
        }

        final List<BundleItem> items = new ArrayList<BundleItem>(infos.size());
        for (BundleInfo info : infos) {
            BundleItem item = new BundleItem();
            item.name = info.mName;

            String version = info.mVersion;
            int type;
            // An empty version or an expired record is reset to 0.0.0.0. This is the only path
            // where the type can be 1, which happens when shouldFormatVersion is false.
            if (TextUtils.isEmpty(version) || isExpired(info)) {
                version = "0.0.0.0";
                // 即使过期了，也要按照正常的版本去获取
                type = shouldFormatVersion ? 2 : 1;
            } else {
                if (!version.contains(".")) {
                    version = "0.0.0." + version;
                }
                type = 2;
            }
            item.version = version;
            item.versionType = type;

            items.add(item);

        }
        return items;

    }

    /**
     * A record with an install path is never expired. Otherwise it expires only if it was upgraded
     * before (lastUpgrade > 0) and the time since then exceeds the limit.
     */
    private static boolean isExpired(BundleInfo info) {
        // 已经有安装内容的，则表示没有过期
        if (!TextUtils.isEmpty(info.mPath)) {
            return false;
        }
        boolean expired = false;
        // 默认过期时间为7天
        long expireTime = 7 * 24 * 60 * 60 * 1000;
        String expirationStr = UCacheGlobals.environment.getProperty("expiration");
        // The expiration property overrides the default, in milliseconds. An unparseable value
        // keeps the 7-day default of 604,800,000 ms.
        if (expirationStr != null) {
            try {
                expireTime = Long.parseLong(expirationStr);
            } catch (Exception e) {
                // ignore
            }
        }
        // 如果已经下载并安装过资源，并且上次安装时间已经大于过期时间的要求
        if (info.lastUpgrade > 0 && Math.abs(System.currentTimeMillis() - info.lastUpgrade) > expireTime) {
            expired = true;
        }

        return expired;
    }

    /**
     * Each call appends one key/value pair, so a repeated key would be sent twice.
     */
    private static void addParam(UpgradeRequest request, String name, String value) {
        RequestParam param = new RequestParam();
        param.setKey(name);
        param.setValue(value);
        request.params.add(param);
    }

}
