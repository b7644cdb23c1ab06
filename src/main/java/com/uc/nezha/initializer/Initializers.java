package com.uc.nezha.initializer;

import java.util.concurrent.ConcurrentHashMap;

public final class Initializers {
    private static InitConfig config;
    private static ConcurrentHashMap<Class<? extends Initializer2>, Initializer2> instances = new ConcurrentHashMap<>();

    /**
     * The static block runs once, on first class load, so setConfig must be called before init.
     */
    static final class Bootstrap {
        static{
            for(Class<? extends Initializer2> clazz : config.initializers) {
                if(!instances.containsKey(clazz)) {
                    try {
                        Initializer2 initializer2 = InitializerFactory.newInstance(clazz);
                        if(initializer2 != null) {
                            instances.put(clazz, initializer2);
                        }
                    } catch (Throwable ignore) { }
                }
            }
        }

        private Bootstrap() {}
    }

    public static void runAll() {
        // Runs in registration order; failures are swallowed so later initializers still run.
        for(Class<? extends Initializer2> clazz : config.initializers) {
            Initializer2 initializer2 = instances.get(clazz);
            if(initializer2 != null) {
                try {
                    if(!initializer2.done) {
                        initializer2.execute();
                        initializer2.done = true;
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

    /**
     * Returns null for classes that were not registered or failed to instantiate.
     */
    public static <T extends Initializer2> T getInstance(Class<T> clazz) {
        return (T) instances.get(clazz);
    }
}
