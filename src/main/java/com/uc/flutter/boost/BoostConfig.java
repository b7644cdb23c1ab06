/*
 * Immutable start settings for BoostInitializer: a caller fills the public fields of Builder and
 * calls build(), which copies them into final fields, so later changes to the Builder do not reach
 * a config already built.
 */
package com.uc.flutter.boost;

import android.app.Application;

/**
 * What the boost engine starts with; built through Builder, whose fields the caller fills.
 */
public final class BoostConfig {
    public final Application application;
    public final BoostCallback callback;
    public final String baseRoute;
    public final ContainerOpener containerOpener;

    private BoostConfig(Builder builder) {
        this.application = builder.mApplication;
        this.callback = builder.callback;
        this.baseRoute = builder.baseRoute;
        this.containerOpener = builder.containerOpener;
    }

    public static final class Builder {
        public Application mApplication;
        public BoostCallback callback;
        /**
         * Used when the caller sets no route.
         */
        public String baseRoute = "/";
        public ContainerOpener containerOpener;

        public BoostConfig build() {
            // Only the application is required; callback and containerOpener may stay null, and
            // BoostInitializer skips them then.
            if (mApplication == null) {
                throw new IllegalStateException("application is required");
            }
            return new BoostConfig(this);
        }
    }
}
