/*
 * Thin front end over KLogImpl that supplies an empty string for its string argument. It also has
 * a helper that stores a sub-category as a type-2 parameter and then logs the name itself at type
 * 2, level 4.
 */
package org.chromium.base;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class KLog {

    public static void log(int type, int level, String msg) {
        KLogImpl.log(type, "", level, msg);
    }

    public static int logLazy(int type, int level, int counter, Callable<String> msg) {
        return KLogImpl.logLazy(type, level, counter, "", msg);
    }

    public static void logSubCategory(String subCategory) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wk_KLogSubCategory", subCategory);
        KLogImpl.setParams(2, params);
        log(2, 4, subCategory);
    }
}
