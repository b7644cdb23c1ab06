/*
 * Marker interface with no members; PreviewLayer attaches an Overlay only when it is also a View.
 */
package com.uc.lamy.overlay;

public interface Overlay {
}
