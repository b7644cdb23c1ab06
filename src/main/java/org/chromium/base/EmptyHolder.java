/*
 * Declares a public class with no fields, no methods and no explicit constructor.
 */
package org.chromium.base;

public class EmptyHolder {
}
