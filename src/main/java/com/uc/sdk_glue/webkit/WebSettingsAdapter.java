/*
 * Adapts the export WebSettings API onto a WebSettingsDelegate: setters forward their argument and
 * getters return whatever the delegate reports, so no setting value is kept in this class. The
 * constructor turns on app cache, DOM storage and database storage before the caller gets the
 * object. Enum-typed settings are translated by constant name between the export enums and the
 * delegate's own enums. Many methods are synchronized on the adapter, which only orders them
 * against each other; the unsynchronized ones, such as the zoom, file access and cache mode
 * methods, reach the delegate without taking that lock.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.WebSettingsDelegate;
import com.uc.webview.export.WebSettings;

public final class WebSettingsAdapter extends WebSettings {
  /**
   * Target of all forwarding, set once in the constructor and never replaced here; a null delegate
   * already fails in the constructor, at the first forwarded setter.
   */
  private WebSettingsDelegate delegate;

  public WebSettingsAdapter(WebSettingsDelegate delegate) {
    // Must be assigned before the three setters below, since they forward straight to it.
    this.delegate = delegate;

    // Storage features start enabled, so a caller who wants them off must disable them after
    // construction; the later call wins because each setter simply forwards again.
    setAppCacheEnabled(true);
    setDomStorageEnabled(true);
    setDatabaseEnabled(true);
  }

  /**
   * This and the following unsynchronized pairs up to the text zoom methods pass values through
   * unchanged, without locking the adapter.
   */
  public final void setSupportZoom(boolean support) {
    delegate.setSupportZoom(support);
  }

  public final boolean supportZoom() {
    return delegate.supportZoom();
  }

  public final void setMediaPlaybackRequiresUserGesture(boolean require) {
    delegate.setMediaPlaybackRequiresUserGesture(require);
  }

  public final boolean getMediaPlaybackRequiresUserGesture() {
    return delegate.getMediaPlaybackRequiresUserGesture();
  }

  public final void setBuiltInZoomControls(boolean enabled) {
    delegate.setBuiltInZoomControls(enabled);
  }

  public final boolean getBuiltInZoomControls() {
    return delegate.getBuiltInZoomControls();
  }

  public final void setDisplayZoomControls(boolean enabled) {
    delegate.setDisplayZoomControls(enabled);
  }

  public final boolean getDisplayZoomControls() {
    return delegate.getDisplayZoomControls();
  }

  public final void setAllowFileAccess(boolean allow) {
    delegate.setAllowFileAccess(allow);
  }

  public final boolean getAllowFileAccess() {
    return delegate.getAllowFileAccess();
  }

  public final void setAllowContentAccess(boolean allow) {
    delegate.setAllowContentAccess(allow);
  }

  public final boolean getAllowContentAccess() {
    return delegate.getAllowContentAccess();
  }

  public final void setLoadWithOverviewMode(boolean overview) {
    delegate.setLoadWithOverviewMode(overview);
  }

  public final boolean getLoadWithOverviewMode() {
    return delegate.getLoadWithOverviewMode();
  }

  public final void setSaveFormData(boolean save) {
    delegate.setSaveFormData(save);
  }

  public final boolean getSaveFormData() {
    return delegate.getSaveFormData();
  }

  @Deprecated
  public final void setSavePassword(boolean save) {
    delegate.setSavePassword(save);
  }

  @Deprecated
  public final boolean getSavePassword() {
    return delegate.getSavePassword();
  }

  /**
   * The value is forwarded without range checks, so zero, negative or very large percentages reach
   * the delegate as given; getTextZoom reads back from the delegate rather than from a field here.
   */
  public synchronized void setTextZoom(int textZoom) {
    delegate.setTextZoom(textZoom);
  }

  public synchronized int getTextZoom() {
    return delegate.getTextZoom();
  }

  public synchronized void setUseWideViewPort(boolean use) {
    delegate.setUseWideViewPort(use);
  }

  public synchronized boolean getUseWideViewPort() {
    return delegate.getUseWideViewPort();
  }

  public synchronized void setSupportMultipleWindows(boolean support) {
    delegate.setSupportMultipleWindows(support);
  }

  public synchronized boolean supportMultipleWindows() {
    return delegate.supportMultipleWindows();
  }

  public synchronized void setLayoutAlgorithm(LayoutAlgorithm l) {
    // Maps by constant name: an export LayoutAlgorithm constant becomes the delegate LayoutMode
    // constant with the same name, so both enums must keep matching names or Enum.valueOf throws
    // IllegalArgumentException; a null argument throws NullPointerException at l.name().
    delegate.setLayoutAlgorithm(Enum.valueOf(WebSettingsDelegate.LayoutMode.class, l.name()));
  }

  public synchronized LayoutAlgorithm getLayoutAlgorithm() {
    // Reverse mapping by name, so a delegate LayoutMode with no same-named LayoutAlgorithm
    // constant makes valueOf throw IllegalArgumentException.
    return LayoutAlgorithm.valueOf(delegate.getLayoutAlgorithm().name());
  }

  /**
   * Font family names are passed on as given; null or empty strings are not filtered here.
   */
  public synchronized void setStandardFontFamily(String font) {
    delegate.setStandardFontFamily(font);
  }

  public synchronized String getStandardFontFamily() {
    return delegate.getStandardFontFamily();
  }

  public synchronized void setFixedFontFamily(String font) {
    delegate.setFixedFontFamily(font);
  }

  public synchronized String getFixedFontFamily() {
    return delegate.getFixedFontFamily();
  }

  public synchronized void setSansSerifFontFamily(String font) {
    delegate.setSansSerifFontFamily(font);
  }

  public synchronized String getSansSerifFontFamily() {
    return delegate.getSansSerifFontFamily();
  }

  public synchronized void setSerifFontFamily(String font) {
    delegate.setSerifFontFamily(font);
  }

  public synchronized String getSerifFontFamily() {
    return delegate.getSerifFontFamily();
  }

  public synchronized void setCursiveFontFamily(String font) {
    delegate.setCursiveFontFamily(font);
  }

  public synchronized String getCursiveFontFamily() {
    return delegate.getCursiveFontFamily();
  }

  public synchronized void setFantasyFontFamily(String font) {
    delegate.setFantasyFontFamily(font);
  }

  public synchronized String getFantasyFontFamily() {
    return delegate.getFantasyFontFamily();
  }

  /**
   * Sizes are plain ints forwarded without clamping; any ordering between the minimum, minimum
   * logical and default sizes is left to the delegate.
   */
  public synchronized void setMinimumFontSize(int size) {
    delegate.setMinimumFontSize(size);
  }

  public synchronized int getMinimumFontSize() {
    return delegate.getMinimumFontSize();
  }

  public synchronized void setMinimumLogicalFontSize(int size) {
    delegate.setMinimumLogicalFontSize(size);
  }

  public synchronized int getMinimumLogicalFontSize() {
    return delegate.getMinimumLogicalFontSize();
  }

  public synchronized void setDefaultFontSize(int size) {
    delegate.setDefaultFontSize(size);
  }

  public synchronized int getDefaultFontSize() {
    return delegate.getDefaultFontSize();
  }

  public synchronized void setDefaultFixedFontSize(int size) {
    delegate.setDefaultFixedFontSize(size);
  }

  public synchronized int getDefaultFixedFontSize() {
    return delegate.getDefaultFixedFontSize();
  }

  public synchronized void setLoadsImagesAutomatically(boolean flag) {
    delegate.setLoadsImagesAutomatically(flag);
  }

  public synchronized boolean getLoadsImagesAutomatically() {
    return delegate.getLoadsImagesAutomatically();
  }

  public synchronized void setBlockNetworkImage(boolean flag) {
    delegate.setBlockNetworkImage(flag);
  }

  public synchronized boolean getBlockNetworkImage() {
    return delegate.getBlockNetworkImage();
  }

  public synchronized void setBlockNetworkLoads(boolean flag) {
    delegate.setBlockNetworkLoads(flag);
  }

  public synchronized boolean getBlockNetworkLoads() {
    return delegate.getBlockNetworkLoads();
  }

  public synchronized void setJavaScriptEnabled(boolean flag) {
    delegate.setJavaScriptEnabled(flag);
  }

  /**
   * Unlike most neighbouring setters, the two file URL access setters and their getters are not
   * synchronized.
   */
  public void setAllowUniversalAccessFromFileURLs(boolean flag) {
    delegate.setAllowUniversalAccessFromFileURLs(flag);
  }

  public void setAllowFileAccessFromFileURLs(boolean flag) {
    delegate.setAllowFileAccessFromFileURLs(flag);
  }

  @Deprecated
  public synchronized void setDatabasePath(String databasePath) {}

  public synchronized void setGeolocationDatabasePath(String databasePath) {}

  /**
   * Also called from the constructor, which is why the constructor assigns delegate first.
   */
  public synchronized void setAppCacheEnabled(boolean flag) {
    delegate.setAppCacheEnabled(flag);
  }

  public synchronized void setAppCachePath(String appCachePath) {
    delegate.setAppCachePath(appCachePath);
  }

  public synchronized void setDatabaseEnabled(boolean flag) {
    delegate.setDatabaseEnabled(flag);
  }

  public synchronized void setDomStorageEnabled(boolean flag) {
    delegate.setDomStorageEnabled(flag);
  }

  public synchronized boolean getDomStorageEnabled() {
    return delegate.getDomStorageEnabled();
  }

  public synchronized boolean getDatabaseEnabled() {
    return delegate.getDatabaseEnabled();
  }

  public synchronized void setGeolocationEnabled(boolean flag) {
    delegate.setGeolocationEnabled(flag);
  }

  public synchronized boolean getJavaScriptEnabled() {
    return delegate.getJavaScriptEnabled();
  }

  public boolean getAllowUniversalAccessFromFileURLs() {
    return delegate.getAllowUniversalAccessFromFileURLs();
  }

  public boolean getAllowFileAccessFromFileURLs() {
    return delegate.getAllowFileAccessFromFileURLs();
  }

  public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
    delegate.setJavaScriptCanOpenWindowsAutomatically(flag);
  }

  public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
    return delegate.getJavaScriptCanOpenWindowsAutomatically();
  }

  public synchronized void setDefaultTextEncodingName(String encoding) {
    delegate.setDefaultTextEncodingName(encoding);
  }

  public synchronized String getDefaultTextEncodingName() {
    return delegate.getDefaultTextEncodingName();
  }

  /**
   * The user agent string is forwarded unchanged; getUserAgentString returns the delegate's
   * current value, not one stored here.
   */
  public synchronized void setUserAgentString(String ua) {
    delegate.setUserAgentString(ua);
  }

  public synchronized String getUserAgentString() {
    return delegate.getUserAgentString();
  }

  public void setNeedInitialFocus(boolean need) {
    delegate.setNeedInitialFocus(need);
  }

  /**
   * Cache, mixed content, action mode menu and force dark values are raw ints forwarded without
   * validation, so the delegate alone decides what an unknown value means.
   */
  public void setCacheMode(int mode) {
    delegate.setCacheMode(mode);
  }

  public int getCacheMode() {
    return delegate.getCacheMode();
  }

  public void setMixedContentMode(int mode) {
    delegate.setMixedContentMode(mode);
  }

  public int getMixedContentMode() {
    return delegate.getMixedContentMode();
  }

  public void setOffscreenPreRaster(boolean enabled) {
    delegate.setOffscreenPreRaster(enabled);
  }

  public boolean getOffscreenPreRaster() {
    return delegate.getOffscreenPreRaster();
  }

  public void setDisabledActionModeMenuItems(int items) {
    delegate.setDisabledActionModeMenuItems(items);
  }

  public int getDisabledActionModeMenuItems() {
    return delegate.getDisabledActionModeMenuItems();
  }

  /**
   * Both bid setters pass the string straight to the delegate and have no matching getters in this
   * class.
   */
  public void setHighPriWpkBid(String bid) {
    delegate.setHighPriWpkBid(bid);
  }

  public void setLowPriWpkBid(String bid) {
    delegate.setLowPriWpkBid(bid);
  }

  @Deprecated
  public synchronized void setPluginState(PluginState s) {
    // Same by-name mapping as setLayoutAlgorithm, into WebSettingsDelegate.PluginMode; a
    // PluginState with no same-named PluginMode constant throws IllegalArgumentException.
    delegate.setPluginState(Enum.valueOf(WebSettingsDelegate.PluginMode.class, s.name()));
  }

  public void setForceDark(int forceDarkMode) {
    delegate.setForceDark(forceDarkMode);
  }

  public int getForceDark() {
    return delegate.getForceDark();
  }

  @Deprecated
  public boolean getUseWebViewBackgroundForOverscrollBackground() {
    return false;
  }

  @Deprecated
  public void setUseWebViewBackgroundForOverscrollBackground(boolean view) {}

  @Override
  public final Object invoke(int method, final Object[] args) {
    return null;
  }
}
