/*
 * Declares an image loader contract: load into a callback, bind to an ImageView, cancel per view,
 * and pause or resume.
 */
package com.uc.aloha.framework.base.imageloader;

import android.widget.ImageView;

public interface IALHImageLoaderAdapter {
	public void loadImage(String url, ImageConfig config, ImageCallback callback);

	public void displayImage(String url, String proxyUrl, ImageView imageView, ImageConfig config);

	public void cancelDisplayTask(ImageView imageView);

	public void pause();

	public void resume();
}
