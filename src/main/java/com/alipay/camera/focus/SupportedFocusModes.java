/*
 * Holds a shared, publicly writable set of focus mode names, initially null.
 */
package com.alipay.camera.focus;

import java.util.HashSet;

public final class SupportedFocusModes {
	public static HashSet<String> modes;
}
