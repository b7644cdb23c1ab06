/*
 * Offers a static create that always returns null, so callers get no Codec from it.
 */
package com.uc.media.mse;

public abstract class CodecProvider {

    public static Codec create() {
        return null;
    }
}
