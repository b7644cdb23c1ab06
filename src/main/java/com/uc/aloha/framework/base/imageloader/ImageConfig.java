/*
 * Carries per-request image options that the loader adapter's methods receive.
 */
package com.uc.aloha.framework.base.imageloader;

import android.graphics.drawable.Drawable;

public class ImageConfig {
	public Drawable imageOnError;
	public Drawable imageOnLoading;
	public boolean local;
}
