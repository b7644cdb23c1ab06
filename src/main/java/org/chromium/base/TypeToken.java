package org.chromium.base;

/**
 * Marker type whose anonymous subclasses serve as keys for native mock instances.
 */
public interface TypeToken<T> {}
