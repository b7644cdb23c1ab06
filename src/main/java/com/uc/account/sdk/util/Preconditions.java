/*
 * Null guard that throws a RuntimeException with a fixed message when it is given null.
 */
package com.uc.account.sdk.util;

public final class Preconditions {
    public static void checkNotNull(Object o) {
        if (o == null) {
            throw new RuntimeException("Should Not Null");
        }
    }
}
