/*
 * Static holder for the application context, default layer type and host callback object, all set
 * together by init. The host interface supplies heights, flags, notification ids, panel factory,
 * statistics and context-menu views to the framework. Before init, getUcFramework returns null,
 * and callers that dereference it directly (PanelLayer's field initialiser, PanelManager's
 * constructor) fail. The flag getters fall back to false and getMaxWindowCount to 10.
 */
package com.uc.framework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.framework.ui.widget.panel.AbstractPanelFactory;

import java.util.HashMap;

public class UcFrameworkApp {

	/**
	 * A later call replaces all three values for every caller.
	 */
	public static void init(Context c, int layerType, IUcFramework cb) {
		mAppContext = c;
		mDefaultLayerType = layerType;
		mUcFramework = cb;
	}

	public static Context getAppContext() {
		return mAppContext;
	}

	public static IUcFramework getUcFramework() {
		return mUcFramework;
	}

	public static boolean isEnableUcassert() {
		if (mUcFramework == null)
			return false;
		return mUcFramework.isEnableUcAssert();
	}

	public static boolean isIterativeVersion() {
		if (mUcFramework == null)
			return false;
		return mUcFramework.isIterativeVersion();
	}

	public static boolean isDevelopVersion() {
		if (mUcFramework == null)
			return false;
		return mUcFramework.isDevelopVersion();
	}

	public static byte getMaxWindowCount() {
		if (mUcFramework == null)
			return 10;
		return mUcFramework.getMaxWindowCount();
	}

	public interface IUcFramework {
		void onNewWindow(AbstractWindow window);

		void onWindowStateChange(AbstractWindow window, byte windowState);

		boolean isMeizuMXSeries();

		boolean isEnableUcAssert();

		boolean isIterativeVersion();

		boolean isDevelopVersion();

		byte getMaxWindowCount();

		boolean isAnimationEnable();

		boolean isACVersion();

		int getAndroidWindowAnimation();

		float getWindowBrightness(float defaultValue);

		void setWindowBrightness(float percent);

		boolean getWindowFullScreenMode(boolean defaultValue);

		void setWindowFullScreenMode(boolean isFullScreen);

		boolean hasLastWindowState();

		void setLastWindowState(boolean state);
		
		int getInputEnhanceLayoutMsg();
		
		boolean isACWindowManager();
		
		int getSystemStatusBarHeight();
		
		int getToolBarHeight();
		
		int getAddressBarHeight();

		int getTransparentStatusBarBgColor();
		
		void onShowSysStatusBar();

		int getWindowHeight();
		
		int getWindowWidth();
		
		int getOrientationChangeNotify();
		
		int getThemeChangeNotify();
		
		int getWallpaperChangeNotify();
		
		int getFullScreenModeChangeNotify();
		
		int getForegroundChangeNotify();
		
		int getOpenClipboardMsg();
		
		// 用此方法来获取创建真正的panel实例
		AbstractPanelFactory getPanelFactory(Context ctx);
		
		/** 显示panel时回调此方法 */
		void onShowPanelStat(int panelId);
		
		/** ANR事件统计 */
		void onPanelLayerAnrStats();
		
		/** 进入窗口session统计 */
		void onStatHitEnterWindow(String pageName, HashMap<String, String> spmMaps);
		
		/** 状态栏是否隐藏 */
		boolean isStatusBarHidden();
		
		/** 是否开启透明状态栏 */
		boolean isTransparentStatusBarEnable();
		
		TextView genContextMenuItemView(Context ctx, int viewType, ViewGroup parent);

		public static final int GEN_CONTEXT_MENU_ITEM_VIEW_TYPE_NEW = 1;
		public static final int GEN_CONTEXT_MENU_ITEM_VIEW_TYPE_INFLATE = 2;
		
		Dialog genContextMenu(Context ctx);
		
		/** 用于性能测试 */
		void fps(long timeNow, Canvas canvas, int tag);
		
		/** 窗口绘制前回调 */
		void beforeDispatchDraw(AbstractWindow from, Canvas canvas);
	}
	
	private static IUcFramework mUcFramework;

	/**
	 * Public and mutable, so any code can change the default layer type after init.
	 */
	public static int mDefaultLayerType;
	private static Context mAppContext;
}
