// Stand-in for a task class of the native web core's Java known only by its obfuscated name l (not served): the SDK glue's CoreClassLoader only loads this class ahead of first use; the
// tree calls none of its members.
package org.chromium.base.task;

public final class l {
    private l() {
    }
}
