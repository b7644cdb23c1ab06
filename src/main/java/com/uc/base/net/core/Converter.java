package com.uc.base.net.core;

/**
 * Turns the parsed network data N into the result R handed to the observers. A null result is a
 * process error.
 */
public interface Converter<N, R> {

    /**
     * Null is taken as a process error, so a valid empty result must not be null.
     */
    R convert(N data);
}
