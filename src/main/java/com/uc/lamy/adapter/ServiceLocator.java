/*
 * Holds the image loader, UI executor, theme provider and filter callback in public fields of one
 * shared instance, which is created under a class lock. Callers assign the fields; FilterWindow
 * reads uiExecutor from it to post thumbnail updates.
 */
package com.uc.lamy.adapter;

public class ServiceLocator {
    public ImageLoader imageLoader;
    public UiExecutor uiExecutor;
    public ThemeProvider themeProvider;
    public FilterCallback filterCallback;

    static ServiceLocator sInstance;

    public static ServiceLocator getInstance() {
        if (sInstance == null) {
            synchronized (ServiceLocator.class) {
                if (sInstance == null) {
                    sInstance = new ServiceLocator();
                }
            }
        }
        return sInstance;
    }
}
