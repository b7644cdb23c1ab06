// Stand-in for the UC WebView SDK's dex class loader (com.uc.webview.export.cyclone, not served; it loads the U4
// core's dex, a host): this host loads no dex, so it reports what it would load and finds only its parent's classes.
package com.uc.webview.export.cyclone;

public class UCLoader extends ClassLoader {
    public final String dexPath;
    public final String odexDir;
    public final String libDir;

    public UCLoader(String dexPath, String odexDir, String libDir, ClassLoader parent) {
        super(parent);
        this.dexPath = dexPath;
        this.odexDir = odexDir;
        this.libDir = libDir;
        Log.i("UCLoader", "would load dex " + dexPath + " (optimized into " + odexDir + ", libraries " + libDir + ")");
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        throw new ClassNotFoundException(name + " (no dex is loaded here: " + dexPath + ")");
    }
}
