/*
 * Picks and stores the splash to show, and reads splash settings from CMS. refreshSplashData
 * orders the registered sources, takes the first one whose time window contains the current
 * moment, and writes its fields into shared preferences. getCmsSplashData turns the first
 * cms_splashscreen_new entry into SplashData. getImageSplashConfig reads cms_splashscreen into
 * ImageSplashData and registers a listener that preloads newly delivered images. Each CMS read
 * catches exceptions and falls back to null or a default image entry.
 */
package com.uc.platform.home.splash.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.PreloadTarget;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.splash.SplashLog;
import com.uc.platform.home.splash.SplashStyle;
import com.uc.platform.home.splash.SplashType;
import com.uc.platform.home.splash.source.SplashSource;
import com.uc.platform.home.splash.source.SplashSourceManager;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.listener.DataConfigListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 存储与获取本地、cms 开屏页数据
 */
public final class SplashDataModel {

    private static final String TAG = "SplashDataModel";

    /**
     * 从数据源中选取第一个有效的开屏页并保存
     */
    public final void refreshSplashData() {
        SplashLog.i(TAG, "refreshSplashData start");
        SplashSourceManager manager = SplashSourceManager.InstanceHolder.getInstance();
        // A copy of the map values is sorted, so the manager's map is left untouched.
        List<SplashSource> sourceList = new ArrayList<>(manager.sources.values());
        // The order comes from SourceComparator, and the first valid source in that order wins.
        Collections.sort(sourceList, manager.new SourceComparator());
        SplashLog.i(TAG, "refreshSplashData sourceList size:%d", sourceList.size());
        if (!sourceList.isEmpty()) {
            for (SplashSource splashSource : sourceList) {
                SplashData data = splashSource.getSplashData();
                SplashLog.i(TAG, "SplashData:%s", data.toString());

                // Sources whose window has not started or has already ended are skipped; if none
                // qualifies, nothing is written and the splash saved earlier stays.
                if (isSplashValid(data.startTime, data.endTime)) {
                    SplashLog.i(TAG, "Valid SplashData");
                    saveValidSplashData(data);
                    break;
                }
            }
        }
    }

    private static void saveValidSplashData(SplashData data) {
        SplashLog.i(TAG, "saveValidSplashData{%s}", data.toString());
            SharedPreferences sharedPreferences = PrefsUtil.getPreferences("f16d620b8d18404b9d096f57a8461cab");
            try {
                // Writes the keys below through one editor so they are applied together; type and
                // style must be non-null because name() is called on them.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("source_name", data.sourceName);
                editor.putString("splash_type", data.type.name());
                editor.putString("splash_style", data.style.name());
                editor.putString("res_path", data.resPath);
                editor.putInt("duration", data.duration);
                editor.putFloat("start_x", data.startX);
                editor.putFloat("start_y", data.startY);
                editor.putFloat("width", data.width);
                editor.putFloat("height", data.height);
                editor.putLong("start_time", data.startTime);
                editor.putLong("end_time", data.endTime);
                PrefsUtil.apply(editor);
            } catch (Exception e) {
                SplashLog.i(TAG, "saveValidSplashData Exception {%s}", e.getMessage());
            }
    }

    public static boolean isSplashValid(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        SplashLog.i(TAG, "splashIsValid: current:%d, start:%d, end:%d", currentTime, startTime, endTime);
        // Both bounds are exclusive: with start 1000 and end 2000, a current time of 1500 is
        // valid, but 1000 or 2000 is not.
        return (currentTime > startTime) && (currentTime < endTime);
    }

    /**
     * 获取启动页在CMS下发的数据
     */
    @Nullable
    public static SplashData getCmsSplashData() {
        try {
            CMSData<SplashConfigData> dataConfig = CMSService.getInstance().getDataConfig(
                "cms_splashscreen_new", SplashConfigData.class);
            // Only the first list entry is used; a missing config or an empty list gives null.
            if (dataConfig == null || dataConfig.getBizDataList() == null
                || dataConfig.getBizDataList().isEmpty()) {
                return null;
            }
            SplashConfigData splashConfig = dataConfig.getBizDataList().get(0);

            SplashData configData = new SplashData();
            configData.style = SplashStyle.NO_TITLE_FULL;

            // Maps the type string: "0" gives IMAGE, "1" gives NEW_PRODUCT, "2" gives
            // FEED_CONTENT, and anything else, including null, gives EMPTY.
            configData.type = TextUtils.equals(splashConfig.type, "0")
                              ? SplashType.IMAGE
                              : TextUtils.equals(splashConfig.type, "1")
                                ? SplashType.NEW_PRODUCT
                                : TextUtils.equals(splashConfig.type, "2")
                                  ? SplashType.FEED_CONTENT
                                  : SplashType.EMPTY;
            // parseInt throws on null or non-numeric text, and the catch below turns that into a
            // null result.
            configData.waitTime = Integer.parseInt(splashConfig.waitTime);
            // The total duration adds the wait: display_time "5" and wait_time "2" give 7.
            configData.duration = Integer.parseInt(splashConfig.displayTime) + configData.waitTime;
            configData.showCount = Integer.parseInt(splashConfig.showCount);
            // An IMAGE entry yields null, so this method never returns IMAGE data; image splashes
            // are read by getImageSplashConfig from another CMS key.
            if (configData.type == SplashType.IMAGE) {
                return null;
            }
            return configData;
        } catch (Exception e) {
            SplashLog.i(TAG, "cms splash exception" + e);
        }
        return null;
    }

    /**
     * 获取启动页在CMS下发的数据
     */
    @NonNull
    public ImageSplashData getImageSplashConfig() {
        try {
            CMSData<SplashImageData> dataConfig = CMSService.getInstance().getDataConfig("cms_splashscreen", SplashImageData.class);
            // The listener does not change this method's result; it only warms Glide's disk cache
            // with the first entry's image when the CMS data changes.
            CMSService.getInstance().addDataConfigListener("cms_splashscreen", new DataConfigListener<SplashImageData>() {
                @Override
                public final void onDataChanged(String resCode, CMSData<SplashImageData> dataConfig, boolean update) {
                    SplashLog.i(TAG, "onDataChanged resCode=" + resCode + ", dataConfig=" + JSON.toJSONString(dataConfig));
                    if (dataConfig == null || dataConfig.getBizDataList() == null || dataConfig.getBizDataList().isEmpty()) {
                        return;
                    }
                    SplashImageData splashConfig = dataConfig.getBizDataList().get(0);
                    // 预加载新下发的开屏图片
                    RequestBuilder requestBuilder = ((GlideRequests) Glide.with(AppContext.getInstance().mContext))
                        .load(splashConfig.image).withDiskCacheStrategy(DiskCacheStrategy.DATA);
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value, and DATA
                    // caching keeps the downloaded source so a later load can read it from disk.
                    requestBuilder.preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
            });
            if (dataConfig == null || dataConfig.getBizDataList() == null || dataConfig.getBizDataList().isEmpty()) {
                // With no config, the result is an image entry with an empty path and a duration
                // of 1.
                return new ImageSplashData("", 1);
            }
            SplashImageData splashConfig = dataConfig.getBizDataList().get(0);
            // A null or non-numeric display_time throws here and ends in the same default as
            // having no config.
            return new ImageSplashData(splashConfig.image, Integer.parseInt(splashConfig.displayTime));
        } catch (Exception e) {
            SplashLog.i(TAG, "cms splash exception" + e);
        }
        return new ImageSplashData("", 1);
    }
}
