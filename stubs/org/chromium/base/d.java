// Stand-in for a class of the native web core's Java known only by its obfuscated name d (not served): the SDK glue's CoreClassLoader only loads this class ahead of first use; the
// tree calls none of its members.
package org.chromium.base;

public final class d {
    private d() {
    }
}
