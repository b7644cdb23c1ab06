package com.uc.base.net.core;

/**
 * Parses the (decoded) response body. A null result is a parse error.
 */
public interface BytesConverter<N> {

    /**
     * Return null only for a parse error, so a valid empty body needs a non-null value.
     */
    N convert(byte[] data);
}
