/*
 * Process-wide holder, created eagerly in SingletonHolder, for the image loader and string
 * listener that ApolloInitializer.initApollo stores. Both fields stay null until that call.
 */
package com.uc.platform.elite.config;

public final class PlayerConfigHolder {

    private PlayerConfigHolder() {

    }

    public static final class SingletonHolder {

        private static PlayerConfigHolder instance = new PlayerConfigHolder();

        public static PlayerConfigHolder getInstance() {
            return instance;
        }
    }

    public ImageLoader imageLoader;
    public StringListener listener;
}
