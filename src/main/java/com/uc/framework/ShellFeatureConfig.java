/*
 * These flags are read once, when the class is initialised; if UcFrameworkApp.init has not run yet
 * they stay false.
 */
package com.uc.framework;

public final class ShellFeatureConfig {
    
    public static boolean ENABLE_UCASSERT = UcFrameworkApp.isEnableUcassert();
    public static boolean IS_ITERATIVE_VERSION = UcFrameworkApp.isIterativeVersion();
    public static boolean IS_DEVELOP_VERSION = UcFrameworkApp.isDevelopVersion();
}
