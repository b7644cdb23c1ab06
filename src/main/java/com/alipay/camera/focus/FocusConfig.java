/*
 * Holds the camera focus mode, plus an optional fallback mode and a fallback delay in
 * milliseconds. applyMode maps short codes such as c_picture or wx to these values, and only wx
 * sets a fallback. The static defaultTimeout is shared by every instance and is read when wx is
 * applied, so set it first.
 */
package com.alipay.camera.focus;

import android.text.TextUtils;

public final class FocusConfig {
	private static int defaultTimeout = 5000;
	public static int timeout = 5000;
	public long fallbackDelay;
	public String fallbackMode;
	public String focusMode;
	private String requestedMode;
	public FocusConfig() {
		if (FocusCapability.useContinuousPicture()) this.focusMode = "continuous-picture";
		else this.focusMode = "auto";
	}

	public static void setDefaultTimeout (String strValue)
	{
		if (TextUtils.isEmpty(strValue)) {
			return;
		}

		// Empty or non-numeric input keeps the previous value, because the parse error is
		// swallowed.
		try
		{
			defaultTimeout = Integer.parseInt(strValue);
		}
		catch (Throwable localThrowable) {
		}
	}

	public final void setFocusMode(String paramString) {
		// Setting the current mode again keeps any fallback, while a different mode clears it.
		if (!TextUtils.equals(paramString, focusMode))
		{
			focusMode = paramString;
			fallbackMode = null;
			fallbackDelay = 0L;
		}
	}
	public final void applyMode(String mode) {
		// This is stored even for unrecognized codes, which leave the focus fields unchanged.
		requestedMode = mode;
		if ("debug".equalsIgnoreCase(mode)) {
			focusMode = "auto";
			fallbackMode = null;
			fallbackDelay = 0L;
		} else if ("auto".equalsIgnoreCase(mode)) {
			this.focusMode = "auto";
			this.fallbackMode = null;
			this.fallbackDelay = 0L;
		} else if ("c_picture".equalsIgnoreCase(mode)) {
			this.focusMode = "continuous-picture";
			this.fallbackMode = null;
			this.fallbackDelay = 0L;
		} else if ("c_video".equalsIgnoreCase(mode)) {
			this.focusMode = "continuous-video";
			this.fallbackMode = null;
			this.fallbackDelay = 0L;
		} else if ("wx".equalsIgnoreCase(mode)) {
			// continuous focus, falling back to auto focus after the default timeout
			focusMode = "continuous-picture";
			fallbackMode = "auto";
			fallbackDelay = defaultTimeout;
		} else if ("macro".equalsIgnoreCase(mode)) {
			focusMode = "macro";
			fallbackMode = null;
			fallbackDelay = 0L;
		} else if ("edof".equalsIgnoreCase(mode))
		{
			focusMode = "edof";
			fallbackMode = null;
			fallbackDelay = 0;
		}
	}
	public final void applyModeIfPresent(String focusMode) {
		if (!TextUtils.isEmpty(focusMode)) {
			applyMode(focusMode);
		}
	}

	public final boolean isAutoMode() {
		// This comparison is case-sensitive, so applyMode("AUTO") sets focusMode to auto but this
		// still returns false.
		return (TextUtils.equals(requestedMode, "auto")) && (TextUtils.equals(focusMode, "auto"));
	}
}
