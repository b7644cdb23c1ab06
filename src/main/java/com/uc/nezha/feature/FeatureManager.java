/*
 * Static feature registry fed by merge, which builds one ordered list of feature classes without
 * repeats. init loads Loader, whose static block creates an instance for each pending class, and
 * startAll then starts each created instance in list order. Because both read the pending list,
 * the expected call order is merge, then init, then startAll.
 */
package com.uc.nezha.feature;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final public class FeatureManager {

    private static ConcurrentHashMap<Class<? extends Feature>, Feature> instances = new ConcurrentHashMap<>();
    private static FeatureList pending;

    public static void startAll() {
        List<Class<? extends Feature>> featureClasses = pending.featureClasses;
        for (Class<? extends Feature> clz : featureClasses) {
            Feature t = instances.get(clz);
            if (t != null) {
                // A failure in one feature is swallowed so the remaining features still start.
                try {
                    t.ensureStarted();
                } catch (Throwable e) {
                }
            }
        }
    }

    public static void init() {
        try {
            // Class.forName initializes Loader only once per class loader, so classes merged after
            // the first init get no instance from later calls.
            Class.forName(Loader.class.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static <T extends Feature> T getFeature(Class<T> feature) {
        return (T) instances.get(feature);
    }

    public static void merge(FeatureList features) {
        if (pending == null) {
            // The first list is adopted as is, not copied; later merges append only classes not
            // yet present, keeping first-seen order.
            pending = features;
        } else {
            if (features == null)
                return;
            List<Class<? extends Feature>> lfeature = features.featureClasses;
            List<Class<? extends Feature>> rfeature = pending.featureClasses;
            for (Class<? extends Feature> right : lfeature) {
                if (!rfeature.contains(right))
                    rfeature.add(right);
            }
        }
    }

    // loading this class creates every pending feature that has no instance yet
    static final class Loader {
        static {
            List<Class<? extends Feature>> featureClasses = pending.featureClasses;
            for (Class<? extends Feature> clz : featureClasses) {
                if (!instances.containsKey(clz)) {
                    Feature t = null;
                    try {
                        t = FeatureFactory.create(clz);
                        // A null or throwing create leaves the class without an instance, so
                        // getFeature returns null for it and startAll skips it.
                        if (t == null) continue;
                        instances.put(clz, t);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        private Loader() {
        }
    }
}
