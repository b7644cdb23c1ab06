/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.uc.ucache.bundlemanager;

public interface Marker {
}
