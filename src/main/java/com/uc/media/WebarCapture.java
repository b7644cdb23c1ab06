/*
 * Base class for camera capture sessions driven from native code. Subclasses allocate, start and
 * stop a camera and take photos, while this class keeps the chosen format, camera id, native
 * pointer and a frame counter. Frames and events go to the ArBridge singleton's callbacks when
 * they exist, and errors go back to native through nativePtr. An optional orientation listener
 * tracks device rotation in 90-degree steps so that computeOrientation can combine it with the
 * sensor angle and mirroring.
 */
package com.uc.media;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.chromium.base.Callback;
import org.chromium.base.ContextUtils;
import org.chromium.base.ar.ArBridge;
import org.chromium.base.ar.CameraFrame;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.ar.CameraInfo;

public abstract class WebarCapture
  implements Callback<CameraFrame>
{
  /**
   * Taken from ArBridge.getInstance at construction. The dispatch methods tolerate both it and its
   * callbacks being null.
   */
  private ArBridge callbacks;
  protected final int cameraId;
  int deviceOrientation;
  /**
   * Subclasses set this. The query methods and getColorspace read it without a null check, so it
   * must be assigned before native code calls them.
   */
  protected WebarCaptureFormat format;
  protected int frameCount;
  protected final long nativePtr;
  private boolean orientationEnabled;
  private OrientationEventListener orientationListener;
  protected boolean mirrored;
  protected int sensorOrientation;
  
  WebarCapture(int cameraId1, long nativePtr1)
  {
    cameraId = cameraId1;
    nativePtr = nativePtr1;
    frameCount = 0;
    orientationListener = null;
    // The default of 90 holds until the orientation listener reports a different value.
    deviceOrientation = 90;
    orientationEnabled = false;
    callbacks = ArBridge.getInstance();
  }
  
  @CalledByNative
  public abstract boolean allocate(CameraInfo cameraInfo);
  
  @CalledByNative
  public abstract void deallocate();
  
  /**
   * Mirroring reverses the device angle before the sensor angle is added. For example, device 90
   * and sensor 270 give (270 + 270) % 360 = 180 when mirrored and (90 + 270) % 360 = 0 when not.
   */
  protected final int computeOrientation()
  {
    int i;
    if (mirrored) {
      i = 360 - deviceOrientation;
    } else {
      i = deviceOrientation;
    }
    return (i + sensorOrientation) % 360;
  }
  
  /**
   * Uses the same formula as computeOrientation, but with the current display rotation in place of
   * the tracked device orientation.
   */
  protected final int computeRotation()
  {
    int i;
    if (mirrored) {
      i = 360 - getDisplayRotation();
    } else {
      i = getDisplayRotation();
    }
    return (i + sensorOrientation) % 360;
  }
  
  protected final void dispatchFrame(int n, int n2, int n3, int n4, int n5, String str)
  {
    // Forwards its arguments unchanged to the bridge's openCamera callback, with this as the last
    // argument; it does nothing when no callbacks are installed.
    ArBridge bridge = callbacks;
    if ((bridge != null) && (bridge.callbacks != null)) {
      bridge.callbacks.openCamera(n, n2, n3, n4, n5, str, this);
    }
  }
  
  protected final boolean dispatchFrameData(byte[] frame, int width, int height, int format1, int rotation, Callback callback)
  {
    ArBridge bridge = callbacks;
    if ((bridge != null) && (bridge.callbacks != null)) {
      // frameCount is passed along with each frame, so subclasses advance it with
      // incrementFrameCount.
      return bridge.callbacks.processFrame(frame, width, height, format1, rotation, frameCount, callback);
    }
    return false;
  }
  
  @CalledByNative
  public final int getColorspace()
  {
    // Passes through the three recognised format values and reports 0 for any other.
    switch (format.format)
    {
    default: 
      return 0;
    case 842094169: 
      return 842094169;
    case 35: 
      return 35;
    case 17: 
      return 17;
    }
  }
  
  protected static int getDisplayRotation()
  {
    // Converts the default display's rotation constant into degrees.
    switch (((WindowManager)ContextUtils.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation())
    {
    default: 
      return 0;
    case 3: 
      return 270;
    case 2: 
      return 180;
    case 1: 
      return 90;
    }
  }
  
  /**
   * Returns the candidate with the lowest combined cost of size and rotation distance;
   * Collections.min throws on an empty list. For example, size 10000 and angle 90 against target 0
   * cost 8000 + 2000 * 4 + 90 = 16090.
   */
  protected static Candidate findClosestCandidate(List<Candidate> candidates, final int targetRotation)
  {
    return Collections.min(candidates, new Comparator()
    {
      @Override
      public final int compare(Object o1, Object o2)
      {
        return cost((WebarCapture.Candidate)o1) - cost((WebarCapture.Candidate)o2);
      }
      
      private int cost(WebarCapture.Candidate candidate)
      {
        int sizeCost = weightedCost(candidate.size, 8000, 4);
        int diffCost = weightedCost(Math.abs(targetRotation - candidate.angle), 5000, 3);
        
        return sizeCost + diffCost;
      }
      
      // Values past the threshold are weighted by the penalty factor.
      private static int weightedCost(int value, int threshold, int penalty) {
        if (value < threshold) {
          return value * 1;
        }
        return threshold * 1 + (value - threshold) * penalty;
      }
    });
  }
  
  @CalledByNative
  public final int queryFrameRate()
  {
    return format.frameRate;
  }
  
  @CalledByNative
  public final int queryHeight()
  {
    return format.height;
  }
  
  protected final void incrementFrameCount()
  {
    frameCount += 1;
  }
  
  protected static int mapImageFormat(int format1)
  {
    switch (format1)
    {
    default: 
      return -1;
    case 842094169: 
      return 3;
    case 35: 
      return 6;
    case 17: 
      return 4;
    case 4: 
      return 1;
    }
  }
  
  public native void nativeOnFrameAvailable(long nativeCapture, byte[] data, int width, int height, int rotation, String info);
  
  public native int nativeGetFrameType(long nativeCapture, ByteBuffer yBuffer, ByteBuffer uvBuffer, int size);
  
  public native void nativeOnError(long nativeCapture, String error);
  
  public native void nativeOnI420FrameAvailable(long nativeCapture, ByteBuffer yBuffer, int yStride, ByteBuffer uBuffer, ByteBuffer vBuffer, int uvRowStride, int uvPixelStride, int width, int height, int rotation, long timestamp, int frameType, String info);
  
  public native void nativeOnI420FrameAvailableSync(long nativeCapture, byte[] data, int yStride, int uvRowStride, int uvPixelStride, int width, int height, int rotation, long timestamp, int frameType, String info);
  
  public native void nativeOnPhotoTaken(long nativeCapture, long callbackId, byte[] data);
  
  public native void nativeOnStarted(long nativeCapture, String info);
  
  protected final void notifyEvent(String eventType, Object info)
  {
    ArBridge bridge = callbacks;
    if (bridge != null) {
      bridge.dispatch(eventType, info);
    }
  }
  
  @Override
  public void a(CameraFrame frame) {}
  
  protected final void sendError(String code, String msg)
  {
    // code and msg are inserted verbatim, so they must already be JSON literals for the result to
    // parse; an empty msg becomes "".
    StringBuilder builder = new StringBuilder("{");
    builder.append("\"errorCode\":");
    builder.append(code);
    builder.append(", ");
    builder.append("\"msg\":");
    if (msg.equals("")) {
      builder.append("\"\"");
    } else {
      builder.append(msg);
    }
    builder.append("}");
    
    nativeOnError(nativePtr, builder.toString());
  }
  
  protected final void startOrientationListener()
  {
    orientationListener = new OrientationEventListener(ContextUtils.getApplicationContext())
    {
      @Override
      public final void onOrientationChanged(int orientation)
      {
        // -1 means the orientation is unknown, so the last value is kept.
        if (orientation == -1) {
          return;
        }
        // Rounds to the nearest multiple of 90 (100 becomes 90, and 350 becomes 360 and then 0),
        // then swaps 90 and 270.
        orientation = (orientation + 45) / 90 * 90;
        orientation %= 360;
        if (orientation == 90) {
          orientation = 270;
        } else if (orientation == 270) {
          orientation = 90;
        }
        if (orientation != deviceOrientation) {
          deviceOrientation = orientation;
        }
      }
    };
    // orientationEnabled becomes true only when the sensor can detect orientation; otherwise the
    // listener is created but never enabled.
    if ((orientationListener != null) && (orientationListener.canDetectOrientation()))
    {
      orientationListener.enable();
      orientationEnabled = true;
    }
  }
  
  /**
   * The listener is disabled but kept; startOrientationListener replaces it with a new one.
   */
  protected final void stopOrientationListener()
  {
    if (orientationListener != null)
    {
      orientationListener.disable();
      orientationEnabled = false;
    }
  }
  
  @CalledByNative
  public abstract boolean startCapture();
  
  @CalledByNative
  public abstract boolean stopCapture();
  
  @CalledByNative
  public abstract boolean takePhoto(long callbackId);
  
  @CalledByNative
  public final int queryWidth()
  {
    return format.width;
  }
  
  /**
   * For example, 640, 480 and 17 yield {"width":640,"height":480,"format":17}.
   */
  protected static String buildFormatJson(int width, int height, int format)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    builder.append("\"width\":");
    builder.append(String.valueOf(width));
    builder.append(",");
    builder.append("\"height\":");
    builder.append(String.valueOf(height));
    builder.append(",");
    builder.append("\"format\":");
    builder.append(String.valueOf(format));
    builder.append("}");
    
    return builder.toString();
  }
  
  public static final class Candidate
  {
    public int angle;
    public int size;
    
    public Candidate(int size1, int angle1)
    {
      size = size1;
      angle = angle1;
    }
  }
}
