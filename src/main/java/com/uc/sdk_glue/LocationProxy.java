/*
 * Serves webkit location requests by forwarding them to an assigned ILocationManager. Each
 * caller's LocationListener is wrapped in a ListenerDispatcher. listenerMap keeps one dispatcher
 * per listener, so repeated requests reuse it and requestUpdates can find the same object to
 * remove. Until locationManager is set, every request does nothing.
 */
package com.uc.sdk_glue;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.uc.webkit.LocationProvider;
import com.uc.webview.export.extension.ILocationManager;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationProxy implements LocationProvider {
    private static volatile LocationProxy instance;

    /**
     * Double-checked locking on the volatile field creates a single shared instance lazily.
     */
    public static LocationProxy getInstance() {
        if (instance == null) {
            synchronized (LocationProxy.class) {
                if (instance == null) {
                    instance = new LocationProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 将回调转发给已注册的监听器.
     */
    static final class ListenerDispatcher implements LocationListener {
        /**
         * Only the constructor adds to this list, so it holds at most the one listener it was
         * given; a null listener leaves it empty, and every callback then returns without doing
         * anything.
         */
        private ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();

        ListenerDispatcher(LocationListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public final void onLocationChanged(Location location) {
            // Null locations are dropped rather than forwarded.
            if (location != null && !listeners.isEmpty()) {
                for (LocationListener listener : listeners) {
                    listener.onLocationChanged(location);
                }
            }
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            if (listeners.isEmpty()) {
                return;
            }

            for (LocationListener listener : listeners) {
                listener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public final void onProviderEnabled(String provider) {
            if (listeners.isEmpty()) {
                return;
            }

            for (LocationListener listener : listeners) {
                listener.onProviderEnabled(provider);
            }
        }

        @Override
        public final void onProviderDisabled(String provider) {
            if (listeners.isEmpty()) {
                return;
            }

            for (LocationListener listener : listeners) {
                listener.onProviderDisabled(provider);
            }
        }
    }

    /**
     * Keyed by the caller's listener, with the dispatcher registered with the manager for it as
     * the value.
     */
    private HashMap<LocationListener, ListenerDispatcher> listenerMap = new HashMap<LocationListener, ListenerDispatcher>();

    @Override
    public final void requestProviderUpdates(String provider, LocationListener listener) {
        if (locationManager != null) {
            locationManager.requestLocationUpdates(provider, 0L, 0.0F, this.getOrCreateListener(listener));
        }
    }

    @Override
    public final void requestCriteriaUpdates(String provider, String url, LocationListener listener) {
        if (locationManager != null) {
            locationManager.requestLocationUpdatesWithUrl(provider, 0L, 0.0F, this.getOrCreateListener(listener), url);
        }
    }

    @Override
    public final void requestUpdates(LocationListener listener) {
        // Removes updates for this listener's dispatcher and forgets the mapping; an unknown
        // listener, or a null manager, leaves everything unchanged.
        ListenerDispatcher lis = listenerMap.get(listener);
        if (locationManager != null && lis != null) {
            locationManager.removeUpdates(lis);
            if (listenerMap.containsKey(listener)) {
                listenerMap.remove(listener);
            }
        }
    }

    /**
     * A listener already seen gets its existing dispatcher back, so the manager is handed the same
     * object on every request for that caller.
     */
    private ListenerDispatcher getOrCreateListener(LocationListener listener) {
        ListenerDispatcher dispatcher = listenerMap.get(listener);
        if (dispatcher == null) {
            dispatcher = new ListenerDispatcher(listener);
            listenerMap.put(listener, dispatcher);
        }
        return dispatcher;
    }

    /**
     * Stays null until assigned from outside; the request methods check it before each call.
     */
    public ILocationManager locationManager;
}
