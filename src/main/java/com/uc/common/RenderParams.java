package com.uc.common;

/**
 * The camera's parameters as a renderer takes them (BaseRenderer.setCameraParams).
 */
public class RenderParams {
}
