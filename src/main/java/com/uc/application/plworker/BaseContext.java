package com.uc.application.plworker;

/**
 * What a worker knows of where it runs: its bundle (rel: the bundle's release, where its files
 * are), its init params and the bundle's load times. getInitScript runs before the bundle's script.
 */
public class BaseContext {
    public final BundleRef bundleInfo = new BundleRef();
    public String workerInitParams;
    public long bundleLoadStart;
    public long bundleLoadEnd;

    public String getInitScript() {
        // Empty by default, so nothing runs before the bundle's script unless a subclass returns
        // something.
        return "";
    }

    public static final class BundleRef {
        /**
         * Starts as an empty string, never null.
         */
        public String rel = "";
    }
}
