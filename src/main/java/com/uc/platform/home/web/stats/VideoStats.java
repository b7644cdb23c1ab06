/*
 * Reports video play and stop statistics for feed articles through UTStatHelper. Both report
 * methods build one string map from commonParams and articleParams, add play or stop details, send
 * it as a custom event and log the same map. A null article sends nothing.
 */
package com.uc.platform.home.web.stats;

import androidx.annotation.NonNull;

import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.elite.util.ScreenUtils;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.tracking.ArticleUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: VideoStats.java
 * @Description: 看点视频播放的统计类
 */

public final class VideoStats {


    /**
     * 作用： 统计上报
     */
    public static void reportVideoPlay(Article article, boolean isSuccess, boolean isFull, boolean isMute) {
        if (article == null) {
            return;
        }
        Map<String, String> pvArguments = commonParams();
        pvArguments.putAll(articleParams(article));
        // result and is_continue are "1" when their flag is true, else "0".
        pvArguments.put("result", isSuccess ? "1" : "0");//0:失败,1:成功
        pvArguments.put("is_continue", isFull ? "1" : "0");
        // Multiplies by a long 1000, so 95 becomes "95000" without int overflow.
        pvArguments.put("item_time", String.valueOf(article.videoLengthOrigin(0) * 1000L));
        // Formatted as width*height, for example "1280*720".
        pvArguments.put("video_size",
                article.videoImageWidth(0) + "*" + article.videoImageHeight(0));
        // Sound counts only when not muted and the device volume is above its minimum; unmuted at
        // minimum volume still sends "0".
        int videoVolume = (!isMute && ScreenUtils.isVolumeAboveMin(AppContext.getInstance().mContext)) ? 1 : 0;//是否有音量
        pvArguments.put("volume", videoVolume == 0 ? "0" : "1");
        // Play uses event id 12002 and stop 12003, each logged under a tag of that id and the
        // event name.
        UTStatHelper.getInstance().customAdver("", 12002, "video_play", "", "", pvArguments);
        PlatformLog.i("12002-video_play", pvArguments.toString());
    }

    public static void reportVideoStop(Article article, int finishType, long playTime, long stopTime, boolean isMute) {
        if (article == null) {
            return;
        }
        Map<String, String> pvArguments = commonParams();
        pvArguments.putAll(articleParams(article));
        // finish_type, play_tm and stop_tm pass the caller's numbers through as decimal strings.
        pvArguments.put("finish_type", String.valueOf(finishType));
        pvArguments.put("play_tm", String.valueOf(playTime));
        pvArguments.put("stop_tm", String.valueOf(stopTime));
        pvArguments.put("item_time", String.valueOf(article.videoLengthOrigin(0) * 1000L));
        pvArguments.put("video_size",
                article.videoImageWidth(0) + "*" + article.videoImageHeight(0));
        int videoVolume = (!isMute && ScreenUtils.isVolumeAboveMin(AppContext.getInstance().mContext)) ? 1 : 0;//是否有音量
        pvArguments.put("volume", videoVolume == 0 ? "0" : "1");
        UTStatHelper.getInstance().customAdver("", 12003, "video_stop", "", "", pvArguments);
        PlatformLog.i("12003-video_stop", pvArguments.toString());
    }

    /**
     * Each call returns a new mutable map, so callers can add to it freely.
     */
    public static Map<String, String> commonParams() {
        Map<String, String> pvArguments = new HashMap<>();
        pvArguments.put("ev_ct", "home");
        return pvArguments;
    }

    /**
     * item_id and the ArticleUtil values are stored as returned, even when null.
     */
    public static Map<String, String> articleParams(@NonNull Article article) {
        Map<String, String> pvArguments = new HashMap<>();
        pvArguments.put("is_follow", article.isFollowed() ? "1" : "0");
        pvArguments.put("item_id", article.getOutId());
        pvArguments.put("item_type", ArticleUtil.getItemType(article));
        pvArguments.put("item_title", ArticleUtil.getItemTitle(article));
        return pvArguments;
    }
}
