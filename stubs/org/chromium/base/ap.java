/*
 * Stand-in for Chromium's window event observer of the native web core's Java (not served; the core's renamed build
 * calls it org.chromium.base.ap): a marker of the content layer's window observers.
 */
package org.chromium.base;

public interface ap {
}
