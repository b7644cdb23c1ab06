package com.uc.media;

/**
 * One capture format a camera offers: frame size, frame rate (0 when the camera does not tell) and
 * the image format code.
 */
class WebarCaptureFormat
{
  final int width;
  final int height;
  /**
   * Both allocate paths store the requested rate here, not the rate the camera settles on.
   */
  final int frameRate;
  final int format;

  WebarCaptureFormat(int width, int height, int frameRate, int format)
  {
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
    this.format = format;
  }
}
