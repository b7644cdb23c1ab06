/*
 * Declares an empty public interface with no methods or constants.
 */
package org.chromium.base;

public interface MarkerInterface {
}
