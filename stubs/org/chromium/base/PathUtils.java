// Stand-in for Chromium's PathUtils (the web core's data and cache directories) (not served): the SDK glue's CoreClassLoader only loads this class ahead of first use; the
// tree calls none of its members.
package org.chromium.base;

public final class PathUtils {
    private PathUtils() {
    }
}
