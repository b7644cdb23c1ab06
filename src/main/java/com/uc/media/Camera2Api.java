/*
 * Drives one camera through camera2 for the AR capture. allocate reads the lens facing, the sensor
 * orientation and the output size nearest the request, and starts the handler thread on which
 * every camera and reader callback later runs. startCapture needs that thread; it builds a YUV
 * reader and a JPEG reader, then opens the camera. The open callback stores the device and
 * configures one session over both reader surfaces, and the session callback starts a repeating
 * preview request and tells native that capture started. Preview frames then go from the YUV
 * reader to native plane by plane, while takePhoto sends a single still request whose JPEG bytes
 * reach native with the stored callback id. Failures go to sendError with a code: 1 for open, 2
 * for session setup and 3 for starting preview.
 */
package com.uc.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.chromium.base.ContextUtils;
import org.chromium.base.UcLog;
import org.chromium.base.ar.CameraInfo;

/**
 * The AR capture over camera2: YUV_420_888 preview frames go to native as I420 planes; a photo is a
 * JPEG still from the same session.
 */
class Camera2Api extends WebarCapture
{
  /**
   * Set in onOpened and cleared by stopCapture, a disconnect or an error; takePhoto refuses while
   * it is null.
   */
  private CameraDevice device;
  /**
   * Set only once the session is configured, so until then takePhoto returns false.
   */
  private CameraCaptureSession session;
  private ImageReader previewReader;
  private ImageReader photoReader;
  private HandlerThread thread;
  private Handler handler;
  /**
   * Holds one id only: a takePhoto issued before the previous JPEG arrives replaces it, and the
   * next JPEG delivered is reported with the newer id.
   */
  private long pendingPhotoId;

  Camera2Api(int cameraId, long nativePtr)
  {
    super(cameraId, nativePtr);
  }

  private static CameraManager cameraManager()
  {
    return (CameraManager) ContextUtils.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
  }

  static CameraCharacteristics getCameraCharacteristics(int cameraId)
  {
    try {
      // The integer id is looked up as its decimal string; any failure, including an unknown id,
      // is logged and gives null.
      return cameraManager().getCameraCharacteristics(Integer.toString(cameraId));
    } catch (Exception e) {
      UcLog.logWarning("webar", "getCameraCharacteristics " + cameraId + ": " + e);
      return null;
    }
  }

  static int getNumberOfCameras()
  {
    try {
      // Any failure counts as no cameras.
      return cameraManager().getCameraIdList().length;
    } catch (Exception e) {
      UcLog.logWarning("webar", "getNumberOfCameras: " + e);
      return 0;
    }
  }

  /** A camera whose hardware level is LEGACY (or that cannot be read) goes through the old API. */
  static boolean isLegacyDevice(int cameraId)
  {
    CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
    if (characteristics == null) {
      return true;
    }
    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
    return level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
  }

  @Override
  public boolean allocate(CameraInfo cameraInfo)
  {
    CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
    if (characteristics == null) {
      return false;
    }
    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
    mirrored = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    sensorOrientation = orientation == null ? 0 : orientation;
    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    int width = cameraInfo.previewWidth;
    int height = cameraInfo.previewHeight;
    Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
    // Picks the supported YUV size with the smallest sum of width and height differences: for a
    // 1280x720 request among 1920x1080 (1000), 1280x960 (240) and 640x480 (880) it picks 1280x960.
    // Ties keep the earlier size, and with no sizes the requested size stays.
    if (sizes != null && sizes.length > 0) {
      Size closest = sizes[0];
      for (Size size : sizes) {
        if (Math.abs(size.getWidth() - width) + Math.abs(size.getHeight() - height)
            < Math.abs(closest.getWidth() - width) + Math.abs(closest.getHeight() - height)) {
          closest = size;
        }
      }
      width = closest.getWidth();
      height = closest.getHeight();
    }
    // parseCameraParameter passes the frame rate in the third number (sensorOrientation).
    format = new WebarCaptureFormat(width, height, cameraInfo.sensorOrientation, ImageFormat.YUV_420_888);
    // Every reader and camera callback below is posted to this thread's looper, so they run one at
    // a time, off the caller's thread.
    thread = new HandlerThread("webar-camera2");
    thread.start();
    handler = new Handler(thread.getLooper());
    return true;
  }

  @Override
  public void deallocate()
  {
    // Capture is torn down first, while the handler its callbacks post to still exists.
    stopCapture();
    if (thread != null) {
      // quitSafely lets messages already due run before the looper stops; clearing handler makes
      // any later startCapture return false.
      thread.quitSafely();
      thread = null;
      handler = null;
    }
  }

  @Override
  public boolean startCapture()
  {
    if (handler == null) {
      return false;
    }
    // Two buffers with acquireLatestImage let a slow consumer skip stale frames instead of
    // stalling the camera; each image is closed in finally so its buffer always returns to the
    // reader.
    previewReader = ImageReader.newInstance(format.width, format.height, ImageFormat.YUV_420_888, 2);
    previewReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
      @Override
      public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image != null) {
          try {
            onPreviewImage(image);
          } finally {
            image.close();
          }
        }
      }
    }, handler);
    // The JPEG reader uses the preview size and a single buffer, enough for one still at a time.
    photoReader = ImageReader.newInstance(format.width, format.height, ImageFormat.JPEG, 1);
    photoReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
      @Override
      public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image != null) {
          try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            // The JPEG is copied out whole because the plane's buffer is reused once the image is
            // closed.
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            nativeOnPhotoTaken(nativePtr, pendingPhotoId, data);
          } finally {
            image.close();
          }
        }
      }
    }, handler);
    try {
      cameraManager().openCamera(Integer.toString(cameraId), new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
          // stopCapture may clear the readers while the open is still pending; the device is then
          // closed at once rather than kept with nothing to draw into.
          if (previewReader == null || photoReader == null) {
            camera.close();
            return;
          }
          device = camera;
          createSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
          // A disconnect only drops the device; no error is sent.
          camera.close();
          device = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
          camera.close();
          device = null;
          // The camera2 error code becomes the code string of the reported error.
          sendError(String.valueOf(error), "\"camera device error\"");
        }
      }, handler);
    } catch (CameraAccessException | SecurityException e) {
      // Raised when the open request itself is refused, for example without camera permission; the
      // state callback never runs then.
      sendError("1", "\"open camera failed\"");
      return false;
    }
    // Runs as soon as the open is requested, before the device is actually open.
    startOrientationListener();
    return true;
  }

  private void createSession()
  {
    try {
      // Both reader surfaces must be in the session, since a capture request may only target
      // surfaces the session was created with.
      device.createCaptureSession(Arrays.asList(previewReader.getSurface(), photoReader.getSurface()),
          new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession captureSession) {
              session = captureSession;
              try {
                CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                // The repeating request feeds only the preview reader; the JPEG reader gets a
                // frame only from takePhoto.
                builder.addTarget(previewReader.getSurface());
                session.setRepeatingRequest(builder.build(), null, handler);
                // Native learns of the start only after the repeating request is in place.
                nativeOnStarted(nativePtr, buildFormatJson(format.width, format.height, mapImageFormat(format.format)));
              } catch (CameraAccessException | IllegalStateException e) {
                sendError("3", "\"start preview failed\"");
              }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession captureSession) {
              sendError("2", "\"configure session failed\"");
            }
          }, handler);
    } catch (CameraAccessException e) {
      sendError("2", "\"configure session failed\"");
    }
  }

  private void onPreviewImage(Image image)
  {
    incrementFrameCount();
    // Plane 0 is Y; for YUV_420_888 the U and V planes share row stride and pixel stride, so plane
    // 1's strides are passed for both chroma planes.
    Image.Plane[] planes = image.getPlanes();
    nativeOnI420FrameAvailable(nativePtr, planes[0].getBuffer(), planes[0].getRowStride(),
        planes[1].getBuffer(), planes[2].getBuffer(), planes[1].getRowStride(), planes[1].getPixelStride(),
        image.getWidth(), image.getHeight(), computeOrientation(), image.getTimestamp(), 0,
        buildFormatJson(image.getWidth(), image.getHeight(), mapImageFormat(format.format)));
  }

  @Override
  public boolean stopCapture()
  {
    // Stops in reverse order of setup: session before device, and the readers last, once nothing
    // writes into their surfaces. Each part is nulled, so a repeated call does nothing more.
    stopOrientationListener();
    if (session != null) {
      session.close();
      session = null;
    }
    if (device != null) {
      device.close();
      device = null;
    }
    if (previewReader != null) {
      previewReader.close();
      previewReader = null;
    }
    if (photoReader != null) {
      photoReader.close();
      photoReader = null;
    }
    return true;
  }

  @Override
  public boolean takePhoto(long callbackId)
  {
    // Both are set only on the handler thread, after open and configure succeed.
    if (device == null || session == null) {
      return false;
    }
    pendingPhotoId = callbackId;
    try {
      // The still request targets only the JPEG reader; its listener hands the bytes to native
      // with pendingPhotoId.
      CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
      builder.addTarget(photoReader.getSurface());
      session.capture(builder.build(), null, handler);
      return true;
    } catch (CameraAccessException e) {
      // An access error reports failure and leaves the preview running.
      return false;
    }
  }
}
