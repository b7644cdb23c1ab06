package com.uc.aloha.libjpegturbo.image;

/**
 * Limits of the compressed pictures (the executor only keeps them).
 */
public class CompressConfig {
}
