// Stand-in for Chromium's LocaleUtils (the web core's locale strings) (not served): the SDK glue's CoreClassLoader only loads this class ahead of first use; the
// tree calls none of its members.
package org.chromium.base;

public final class LocaleUtils {
    private LocaleUtils() {
    }
}
