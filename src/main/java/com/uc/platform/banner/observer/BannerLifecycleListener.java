/*
 * Lifecycle observer contract through which a banner is started, stopped and destroyed.
 */
package com.uc.platform.banner.observer;

import androidx.lifecycle.LifecycleObserver;

public interface BannerLifecycleListener extends LifecycleObserver {

    void startBanner();

    void stopBanner();

    void destroyBanner();

}
