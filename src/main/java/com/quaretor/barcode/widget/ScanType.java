package com.quaretor.barcode.widget;

/**
 * What the scan looks for; SCAN_MA is the MA engine's codes (QR and bar codes).
 */
public enum ScanType {
    /**
     * The only value, so every scan uses the MA engine.
     */
    SCAN_MA
}
