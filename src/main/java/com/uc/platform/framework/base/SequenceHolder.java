/*
 * Holds a single static int, shared by all code in the process.
 */
package com.uc.platform.framework.base;

public final class SequenceHolder {

    public static int sequence;
}
