/*
 * Static helpers for framework UI code: most of them forward to the object returned by
 * UcFrameworkApp.getUcFramework() and return its answer unchanged. Two do not forward:
 * getScreenOrientation compares the DisplayUtils screen height and width, and getFakeRamdomColor
 * cycles through a fixed palette of translucent debug colours. Because getUcFramework() is called
 * again on every use, callers always reach whichever framework object is current at that moment.
 */
package com.uc.framework;

import android.graphics.Canvas;
import android.graphics.Color;

import com.uc.common.util.a.DisplayUtils;

public class Util {
    /**
     * 常用逻辑判断类
     */
    // 调试用：设置背景色
   private static final int[] colors = new int[]{
                                      Color.argb(0x40, 0xFF, 0, 0),
                                      Color.argb(0x40, 0, 0xFF, 0),
                                      Color.argb(0x40, 0, 0, 0xFF)
                                            };
   /**
    * Shared counter for getFakeRamdomColor, advanced once per call and never reset.
    */
   private static int colorPicker = 0;
   /**
    * Returns the palette colours in turn: the first call gives red, then green, then blue, then
    * red again, each at alpha 0x40.
    */
   public static int getFakeRamdomColor(){
       return colors[(colorPicker++) % colors.length];
       
   }
   
    public static int getWindowWidth() {
        UcFrameworkApp.IUcFramework window = UcFrameworkApp.getUcFramework();
        return window.getWindowWidth();
    }

    public static int getWindowHeight() {
        UcFrameworkApp.IUcFramework window = UcFrameworkApp.getUcFramework();
        return window.getWindowHeight();
    }
    public static boolean isMeizuMXSeries() {
        return UcFrameworkApp.getUcFramework()
                .isMeizuMXSeries();
    }
    /**
     * A square screen, where height equals width, counts as portrait and returns 1.
     */
    public static int getScreenOrientation() {
        // 2: landscape, 1: portrait
        if (DisplayUtils.getScreenHeight() < DisplayUtils.getScreenWidth()) {
            return 2;
        }
        return 1;
    }

    public static boolean isStatusBarHidden() {
        UcFrameworkApp.IUcFramework window = UcFrameworkApp.getUcFramework();
        return window.isStatusBarHidden();
    }

    public static int getSystemStatusBarHeight() {
        UcFrameworkApp.IUcFramework window = UcFrameworkApp.getUcFramework();
        return window.getSystemStatusBarHeight();
    }

    public static boolean isTransparentStatusBarEnable() {
        UcFrameworkApp.IUcFramework window = UcFrameworkApp.getUcFramework();
        return window.isTransparentStatusBarEnable();
    }

    /**
     * ac版本为true
     */
    public static boolean isACVersion() {
        return UcFrameworkApp.getUcFramework().isACVersion();
    }

    /**
     * Passes the draw start time, canvas and window background colour through to the framework
     * unchanged.
     */
    public static void fps(long startDrawTime, Canvas cv, int windowBgColor) {
        UcFrameworkApp.getUcFramework().fps(startDrawTime, cv, windowBgColor);
    }
    
    public static boolean isACWindowManager(){
        return UcFrameworkApp.getUcFramework().isACWindowManager();
    }
}
