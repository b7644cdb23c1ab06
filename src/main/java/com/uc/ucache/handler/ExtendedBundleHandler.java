/*
 * Adds loaded and ready status checks to the basic bundle handler.
 */
package com.uc.ucache.handler;

public interface ExtendedBundleHandler extends BundleHandler {
    
    /**
     * 是否本地已经load好数据
     */
    boolean isLoaded();

    /**
     * 是否准备好了
     */
    boolean isReady();

}
