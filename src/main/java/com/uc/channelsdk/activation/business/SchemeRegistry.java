package com.uc.channelsdk.activation.business;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Schemes the host registers (Bridge#addCompatibleSchemes) that UCLinkParser accepts besides
 * uclink://.
 */
public class SchemeRegistry {

    /**
     * Copy-on-write set, so parsing can read it while the host adds schemes.
     */
    public static final Set<String> compatibleSchemes = new CopyOnWriteArraySet<>();
}
