/*
 * Static helpers used during setup: they publish the shared setup environment and core type to the
 * preload manager, decide sampler support, read the video AC config, and initialize the core's
 * platform port only on the first call. Each core call runs inside a TimingScope opened with a
 * fixed ID and closed by try-with-resources. A nested proxy forwards location requests to the
 * system LocationManager and falls back to a criteria-based request when the direct one throws.
 */
package com.uc.webview.export.internal.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.uc.webview.export.extension.ILocationManager;
import com.uc.webview.export.internal.PreloadManagerProvider;
import com.uc.webview.export.internal.interfaces.IPlatformPort;
import com.uc.webview.export.internal.timing.TimingScope;
import com.uc.webview.export.internal.uc.CoreFactory;
import com.uc.webview.export.internal.utility.ConfigUtil;
import com.uc.webview.export.utility.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SetupHelper {

    /**
     * This guards getPlatformPort: it flips to true on the first call and also serves as the lock
     * object.
     */
    private static AtomicBoolean platformPortInitialized = new AtomicBoolean(false);

    /**
     * init core components
     */
    public static void initCoreComponents() {
        try (TimingScope ignored = TimingScope.openScope(53094709)) {
            PreloadManagerProvider.sharedInstance = SetupEnv.getSharedInstance();
            CoreFactory.isCoreAvailable();
        }

    }

    /**
     * preload config
     */
    public static void initWithConfig() {
        try (TimingScope ignored = TimingScope.openScope(75186020)) {
            PreloadManagerProvider.setCoreType(CoreFactory.getCoreType2().intValue());
        }
    }

    /**
     * is sampler on
     * @param samplerOn sampler setup
     * @return sampler status
     */
    public static boolean isSamplerSupported(Boolean samplerOn) {
        // Null means no explicit setting, so support is detected: API level 14 or above and the
        // device check must both pass. An explicit true or false is returned unchanged.
        if (samplerOn == null) {
            return Build.VERSION.SDK_INT >= 14 && Utils.checkSupportSamplerExternalOES();
        }
        return samplerOn;
    }

    /**
     * get PlatformPort
     *
     * @param ctx context
     * @return platformPort
     */
    public static IPlatformPort getPlatformPort(Context ctx) {
        // The lock makes later callers wait until the first call has finished initPlatformPort, so
        // none of them returns the port before it is set.
        synchronized (platformPortInitialized) {
            // getAndSet returns false only for the first caller; every later call skips straight
            // to returning the stored port.
            if (!platformPortInitialized.getAndSet(true)) {
                try (TimingScope ignored = TimingScope.openScope(76208757)) {
                    CoreFactory.platformPort = CoreFactory.getCoreFactory().initPlatformPort(ctx, new Object[]{SetupEnv.enabled});
                }
            }
        }
        return CoreFactory.platformPort;
    }

    // get ac config
    static int getVideoAcConfig() {
        Integer config = (Integer) ConfigUtil.getValue("VIDEO_AC");

        // A missing VIDEO_AC config is reported as -1.
        return config == null ? -1 : config.intValue();
    }

    /**
     * ILocationManager adapter over the system location service; each method does nothing when
     * that service could not be obtained.
     */
    static final class LocationManagerProxy implements ILocationManager {

        private LocationManager locationManager;

        public LocationManagerProxy(Context ctx) {
            this.locationManager = (LocationManager) ctx.getSystemService(
                    Context.LOCATION_SERVICE);
        }

        @SuppressLint("MissingPermission")
        @Override
        public final void requestLocationUpdates(String provider, long minTime, float minDistance,
                LocationListener listener) {
            if (locationManager != null) {
                try {
                    this.locationManager
                            .requestLocationUpdates(provider, minTime, minDistance, listener);
                } catch (Throwable tr) {
                    // If the provider-based request throws, this falls back to a criteria-based
                    // request with zero minimum time and distance, delivered on the main looper.
                    // GPS asks for fine accuracy, and any other provider leaves the criteria at
                    // their defaults.
                    Criteria criteria = new Criteria();
                    if (LocationManager.GPS_PROVIDER.equals(provider)) {
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    }
                    locationManager
                            .requestLocationUpdates(0L, 0.0F, criteria, listener,
                                    Looper.getMainLooper());
                }
            }
        }

        @Override
        public final void requestLocationUpdatesWithUrl(String provider, long minTime,
                float minDistance, LocationListener listener, String url) {
            // The url is ignored, and the request is the same as requestLocationUpdates.
            this.requestLocationUpdates(provider, minTime, minDistance, listener);
        }

        @Override
        public final void removeUpdates(LocationListener listener) {
            if (this.locationManager != null) {
                this.locationManager.removeUpdates(listener);
            }
        }
    }

}
