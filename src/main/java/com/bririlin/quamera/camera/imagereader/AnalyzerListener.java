/*
 * Marker type for the analyzer's listener; it declares no methods.
 */
package com.bririlin.quamera.camera.imagereader;

public interface AnalyzerListener {
}
