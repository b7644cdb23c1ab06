package com.uc.aloha.framework.base.imageloader;

/**
 * Receives the result of an image load (IALHImageLoaderAdapter.loadImage); its calls are the
 * loader's.
 */
public interface ImageCallback {
}
