/*
 * Adds per-view settings to CoreSettings, each a synchronized field that its setter overwrites and
 * its getter returns unchanged, with no range check or rounding. The starting values are the field
 * initializers, and the flags and extra state are inherited from CoreSettings.
 */
package com.uc.aosp.android.webkit;

/**
 * Stands in for the UC web core's WebSettingsDelegate (the core's AwSettings: the settings of one web view, which the
 * native web core, a host that is not here, reads when it loads a page). Each setting is kept as set and read back;
 * the defaults are the core's (AwSettings) defaults. No page is loaded with them here.
 */
public class WebSettingsDelegate extends CoreSettings {
    public enum LayoutMode { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    public enum PluginMode { ON, ON_DEMAND, OFF }

    private boolean allowContentAccess = true;
    private boolean allowFileAccess = true;
    private boolean allowFileAccessFromFileURLs = false;
    private boolean allowUniversalAccessFromFileURLs = false;
    private boolean blockNetworkImage = false;
    private boolean blockNetworkLoads = false;
    private boolean builtInZoomControls = false;
    private int cacheMode = -1;
    private String cursiveFontFamily = "cursive";
    private boolean databaseEnabled = false;
    private int defaultFixedFontSize = 13;
    private int defaultFontSize = 16;
    private String defaultTextEncodingName = "UTF-8";
    private int disabledActionModeMenuItems = 0;
    private boolean domStorageEnabled = false;
    private String fantasyFontFamily = "fantasy";
    private String fixedFontFamily = "monospace";
    private int forceDark = 1;
    private boolean javaScriptCanOpenWindowsAutomatically = false;
    private boolean javaScriptEnabled = false;
    private boolean loadWithOverviewMode = false;
    private boolean loadsImagesAutomatically = true;
    private boolean mediaPlaybackRequiresUserGesture = true;
    private int minimumFontSize = 8;
    private int minimumLogicalFontSize = 8;
    private int mixedContentMode = 1;
    private boolean offscreenPreRaster = false;
    private String sansSerifFontFamily = "sans-serif";
    private boolean saveFormData = true;
    private boolean savePassword = false;
    private String serifFontFamily = "serif";
    private String standardFontFamily = "sans-serif";
    private int textZoom = 100;
    private boolean useWideViewPort = false;
    private String userAgentString = System.getProperty("http.agent", "");
    private LayoutMode layoutAlgorithm = LayoutMode.NARROW_COLUMNS;
    private boolean appCacheEnabled;
    private String appCachePath;
    private boolean geolocationEnabled;
    private String highPriWpkBid;
    private String lowPriWpkBid;
    private boolean needInitialFocus;
    private PluginMode pluginState;
    private boolean displayZoomControls = true;
    private boolean supportZoom = true;
    private boolean supportMultipleWindows;

    public synchronized void setAllowContentAccess(boolean value) { allowContentAccess = value; }
    public synchronized boolean getAllowContentAccess() { return allowContentAccess; }

    public synchronized void setAllowFileAccess(boolean value) { allowFileAccess = value; }
    public synchronized boolean getAllowFileAccess() { return allowFileAccess; }

    public synchronized void setAllowFileAccessFromFileURLs(boolean value) { allowFileAccessFromFileURLs = value; }
    public synchronized boolean getAllowFileAccessFromFileURLs() { return allowFileAccessFromFileURLs; }

    public synchronized void setAllowUniversalAccessFromFileURLs(boolean value) { allowUniversalAccessFromFileURLs = value; }
    public synchronized boolean getAllowUniversalAccessFromFileURLs() { return allowUniversalAccessFromFileURLs; }

    public synchronized void setBlockNetworkImage(boolean value) { blockNetworkImage = value; }
    public synchronized boolean getBlockNetworkImage() { return blockNetworkImage; }

    public synchronized void setBlockNetworkLoads(boolean value) { blockNetworkLoads = value; }
    public synchronized boolean getBlockNetworkLoads() { return blockNetworkLoads; }

    public synchronized void setBuiltInZoomControls(boolean value) { builtInZoomControls = value; }
    public synchronized boolean getBuiltInZoomControls() { return builtInZoomControls; }

    public synchronized void setCacheMode(int value) { cacheMode = value; }
    public synchronized int getCacheMode() { return cacheMode; }

    public synchronized void setCursiveFontFamily(String value) { cursiveFontFamily = value; }
    public synchronized String getCursiveFontFamily() { return cursiveFontFamily; }

    public synchronized void setDatabaseEnabled(boolean value) { databaseEnabled = value; }
    public synchronized boolean getDatabaseEnabled() { return databaseEnabled; }

    public synchronized void setDefaultFixedFontSize(int value) { defaultFixedFontSize = value; }
    public synchronized int getDefaultFixedFontSize() { return defaultFixedFontSize; }

    public synchronized void setDefaultFontSize(int value) { defaultFontSize = value; }
    public synchronized int getDefaultFontSize() { return defaultFontSize; }

    public synchronized void setDefaultTextEncodingName(String value) { defaultTextEncodingName = value; }
    public synchronized String getDefaultTextEncodingName() { return defaultTextEncodingName; }

    public synchronized void setDisabledActionModeMenuItems(int value) { disabledActionModeMenuItems = value; }
    public synchronized int getDisabledActionModeMenuItems() { return disabledActionModeMenuItems; }

    public synchronized void setDomStorageEnabled(boolean value) { domStorageEnabled = value; }
    public synchronized boolean getDomStorageEnabled() { return domStorageEnabled; }

    public synchronized void setFantasyFontFamily(String value) { fantasyFontFamily = value; }
    public synchronized String getFantasyFontFamily() { return fantasyFontFamily; }

    public synchronized void setFixedFontFamily(String value) { fixedFontFamily = value; }
    public synchronized String getFixedFontFamily() { return fixedFontFamily; }

    public synchronized void setForceDark(int value) { forceDark = value; }
    public synchronized int getForceDark() { return forceDark; }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean value) { javaScriptCanOpenWindowsAutomatically = value; }
    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() { return javaScriptCanOpenWindowsAutomatically; }

    public synchronized void setJavaScriptEnabled(boolean value) { javaScriptEnabled = value; }
    public synchronized boolean getJavaScriptEnabled() { return javaScriptEnabled; }

    public synchronized void setLoadWithOverviewMode(boolean value) { loadWithOverviewMode = value; }
    public synchronized boolean getLoadWithOverviewMode() { return loadWithOverviewMode; }

    public synchronized void setLoadsImagesAutomatically(boolean value) { loadsImagesAutomatically = value; }
    public synchronized boolean getLoadsImagesAutomatically() { return loadsImagesAutomatically; }

    public synchronized void setMediaPlaybackRequiresUserGesture(boolean value) { mediaPlaybackRequiresUserGesture = value; }
    public synchronized boolean getMediaPlaybackRequiresUserGesture() { return mediaPlaybackRequiresUserGesture; }

    public synchronized void setMinimumFontSize(int value) { minimumFontSize = value; }
    public synchronized int getMinimumFontSize() { return minimumFontSize; }

    public synchronized void setMinimumLogicalFontSize(int value) { minimumLogicalFontSize = value; }
    public synchronized int getMinimumLogicalFontSize() { return minimumLogicalFontSize; }

    public synchronized void setMixedContentMode(int value) { mixedContentMode = value; }
    public synchronized int getMixedContentMode() { return mixedContentMode; }

    public synchronized void setOffscreenPreRaster(boolean value) { offscreenPreRaster = value; }
    public synchronized boolean getOffscreenPreRaster() { return offscreenPreRaster; }

    public synchronized void setSansSerifFontFamily(String value) { sansSerifFontFamily = value; }
    public synchronized String getSansSerifFontFamily() { return sansSerifFontFamily; }

    public synchronized void setSaveFormData(boolean value) { saveFormData = value; }
    public synchronized boolean getSaveFormData() { return saveFormData; }

    public synchronized void setSavePassword(boolean value) { savePassword = value; }
    public synchronized boolean getSavePassword() { return savePassword; }

    public synchronized void setSerifFontFamily(String value) { serifFontFamily = value; }
    public synchronized String getSerifFontFamily() { return serifFontFamily; }

    public synchronized void setStandardFontFamily(String value) { standardFontFamily = value; }
    public synchronized String getStandardFontFamily() { return standardFontFamily; }

    public synchronized void setTextZoom(int value) { textZoom = value; }
    public synchronized int getTextZoom() { return textZoom; }

    public synchronized void setUseWideViewPort(boolean value) { useWideViewPort = value; }
    public synchronized boolean getUseWideViewPort() { return useWideViewPort; }

    public synchronized void setUserAgentString(String value) { userAgentString = value; }
    public synchronized String getUserAgentString() { return userAgentString; }

    public synchronized void setLayoutAlgorithm(LayoutMode value) { layoutAlgorithm = value; }
    public synchronized LayoutMode getLayoutAlgorithm() { return layoutAlgorithm; }

    public synchronized void setAppCacheEnabled(boolean value) { appCacheEnabled = value; }
    public synchronized void setAppCachePath(String value) { appCachePath = value; }
    public synchronized void setGeolocationEnabled(boolean value) { geolocationEnabled = value; }
    public synchronized void setHighPriWpkBid(String value) { highPriWpkBid = value; }
    public synchronized void setLowPriWpkBid(String value) { lowPriWpkBid = value; }
    public synchronized void setNeedInitialFocus(boolean value) { needInitialFocus = value; }
    public synchronized void setPluginState(PluginMode value) { pluginState = value; }

    public synchronized void setDisplayZoomControls(boolean value) { displayZoomControls = value; }
    public synchronized boolean getDisplayZoomControls() { return displayZoomControls; }
    public synchronized void setSupportZoom(boolean value) { supportZoom = value; }
    public synchronized boolean supportZoom() { return supportZoom; }
    public synchronized void setSupportMultipleWindows(boolean value) { supportMultipleWindows = value; }
    public synchronized boolean supportMultipleWindows() { return supportMultipleWindows; }
}
