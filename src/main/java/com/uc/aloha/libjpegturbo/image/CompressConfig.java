package com.uc.aloha.libjpegturbo.image;

/**
 * Limits of the compressed pictures: their longest side in pixels (0: as the source).
 */
public class CompressConfig {
    public int maxSide;
}
