/*
 * Stand-in for Chromium's BuildHooksAndroid as the UC web core's Java names it after renaming (com.uc.core.rename,
 * part of the native web core, not served): a(...) is its getIdentifier, a resource id looked up by name.
 */
package com.uc.core.rename.org.chromium.build;

import android.content.res.Resources;

public final class a_2 {
    private a_2() {
    }

    public static int a(Resources resources, String name, String defType, String defPackage) {
        return resources.getIdentifier(name, defType, defPackage);
    }
}
