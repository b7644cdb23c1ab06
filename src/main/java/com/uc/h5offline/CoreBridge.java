/*
 * Holds the one static PrecacheBridge through which the bundle code creates and precaches
 * responses.
 */
package com.uc.h5offline;

import com.uc.h5offline.core.PrecacheBridge;

public final class CoreBridge {
    public static PrecacheBridge bridge;
}
