package com.garbeto.media.params;

/**
 * The parameters of the camera a camera view shows.
 */
public class CameraParams {
}
