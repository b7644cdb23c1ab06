package com.garbeto.media.configuration;

/**
 * The settings a camera renderer is given (BaseRenderer.setRenderConfig).
 */
public class RenderConfig {
}
