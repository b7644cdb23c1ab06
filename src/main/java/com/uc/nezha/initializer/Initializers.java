/*
 * Creates and runs the Initializer classes listed in an InitConfig. setConfig must come before
 * init, because init forces the nested Bootstrap class to load, and its static block reads
 * config.initializers once to build one instance per class. runAll then executes those instances
 * in config order.
 */
package com.uc.nezha.initializer;

import java.util.concurrent.ConcurrentHashMap;

public final class Initializers {
    private static InitConfig config;
    private static ConcurrentHashMap<Class<? extends Initializer>, Initializer> instances = new ConcurrentHashMap<>();

    static final class Bootstrap {
        static{
            // Classes whose creation throws or returns null get no instance, so runAll skips them
            // and getInstance returns null for them.
            for(Class<? extends Initializer> clazz : config.initializers) {
                if(!instances.containsKey(clazz)) {
                    try {
                        Initializer initializer = InitializerFactory.newInstance(clazz);
                        if(initializer != null) {
                            instances.put(clazz, initializer);
                        }
                    } catch (Throwable ignore) { }
                }
            }
        }

        private Bootstrap() {}
    }

    public static void runAll() {
        for(Class<? extends Initializer> clazz : config.initializers) {
            Initializer initializer = instances.get(clazz);
            if(initializer != null) {
                try {
                    if(!initializer.done) {
                        initializer.execute();
                        // done is set only after execute returns normally, so an initializer that
                        // throws runs again on the next runAll.
                        initializer.done = true;
                    }
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static void init() {
        try {
            Class.forName(Bootstrap.class.getName());
        } catch (ClassNotFoundException ignore) {
        }
    }

    public static void setConfig(InitConfig c) {
        config = c;
    }

    public static <T extends Initializer> T getInstance(Class<T> clazz) {
        return (T) instances.get(clazz);
    }
}
