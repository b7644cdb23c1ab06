/*
 * Holds everything needed to show one splash: type, style, resource path, timing, on-screen
 * bounds, validity window and source. getBundle and the Bundle constructor copy the same thirteen
 * fields under the same keys, so a Bundle made by one rebuilds an equal-valued object in the
 * other. A new field must be added to both.
 */
package com.uc.platform.home.splash.data;

import android.os.Bundle;

import com.uc.platform.home.splash.SplashStyle;
import com.uc.platform.home.splash.SplashType;

/**
 * 开屏页数据模型
 */
public class SplashData {

    public SplashType type;
    public SplashStyle style;
    /**
     * 开屏页资源路径
     */
    public String resPath;

    // 总时长
    public int duration = 3;
    // 开屏页起点 x 坐标
    public float startX = 0;
    // 开屏页起点 y 坐标
    public float startY = 0;
    // 开屏页宽度
    public float width = 0;
    // 开屏页高度
    public float height = 0;
    /**
     * Bounds of the window in which the splash counts as valid, compared with
     * System.currentTimeMillis in SplashDataModel.isSplashValid.
     */
    public long startTime = 0;
    public long endTime = 0;

    /**
     * 数据源名称
     */
    public String sourceName;

    /**
     * Filled from CMS config; for CMS data, duration already includes waitTime.
     */
    public int waitTime;
    public int showCount;

    public SplashData() {
    }

    public SplashData(Bundle bundle) {
        // Enum.valueOf throws if splash_type or splash_style is missing or is not a constant name,
        // so the Bundle should come from getBundle.
        this.type = SplashType.valueOf(bundle.getString("splash_type"));
        this.style = SplashStyle.valueOf(bundle.getString("splash_style"));
        this.resPath = bundle.getString("res_path");
        // Missing numeric keys read as zero, the default of Bundle's getInt, getFloat and getLong.
        this.duration = bundle.getInt("duration");
        this.startX = bundle.getFloat("start_x");
        this.startY = bundle.getFloat("start_y");
        this.width = bundle.getFloat("width");
        this.height = bundle.getFloat("height");
        this.startTime = bundle.getLong("start_time");
        this.endTime = bundle.getLong("end_time");
        this.sourceName = bundle.getString("source_name");
        this.waitTime = bundle.getInt("wait_time");
        this.showCount = bundle.getInt("show_count");
    }

    /**
     * type and style must be set, since name() is called on both.
     */
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("splash_type", this.type.name());
        bundle.putString("splash_style", this.style.name());
        bundle.putString("res_path", this.resPath);
        bundle.putInt("duration", this.duration);
        bundle.putFloat("start_x", this.startX);
        bundle.putFloat("start_y", this.startY);
        bundle.putFloat("width", this.width);
        bundle.putFloat("height", this.height);
        bundle.putLong("start_time", this.startTime);
        bundle.putLong("end_time", this.endTime);
        bundle.putString("source_name", this.sourceName);
        bundle.putInt("wait_time", this.waitTime);
        bundle.putInt("show_count", this.showCount);
        return bundle;
    }

    @Override
    public String toString() {
        return "SplashData{"
               + "type=" + type
               + ", style=" + style
               + ", resPath='" + resPath + '\''
               + ", duration=" + duration
               + ", startX=" + startX
               + ", startY=" + startY
               + ", width=" + width
               + ", height=" + height
               + ", startTime=" + startTime
               + ", endTime=" + endTime
               + ", sourceName='" + sourceName + '\''
               + ", waitTime=" + waitTime
               + ", showCount=" + showCount
               + '}';
    }
}
