/*
 * Builds a message view from toast_layout and shows it one of two ways: for an Activity context it
 * is added straight to the WindowManager as a top-anchored, non-focusable, non-touchable panel and
 * removed by a Timer, otherwise it becomes a Toast placed at the top by toast_offset. The
 * constructors prepare the view, and show() displays it. windowManager, mTimer and showing are
 * static and shared by all instances, so each new window-mode helper replaces the manager and
 * timer, and showing lets only one window message appear at a time. write14 and read11 convert the
 * instance fields to and from JSON under numeric field indices.
 */
package com.uc.platform.framework.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.res.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Toast帮助类
 */
public class ToastHelper {

  /**
   * Replaced by a new Timer for each window-mode helper; its tasks run on the timer's background
   * thread.
   */
  public static Timer mTimer;

  /**
   * While true, show() does nothing; it is cleared by a timer task, right after a Toast is shown,
   * or when show() fails.
   */
  public static boolean showing = false;

  @SuppressLint("StaticFieldLeak") public static WindowManager windowManager;

  /**
   * Weak so the helper does not keep the view alive; if it is collected before showing, get()
   * returns null.
   */
  public WeakReference<View> viewRef;

  public WindowManager.LayoutParams layoutParams;

  /**
   * Only its sign matters in show(): positive means 3 s on screen, anything else 2 s.
   */
  private int duration;

  public boolean useWindow = true;

  // as a default toast
  public Toast toast = null;

  /**
   * An Activity context selects window mode; any other context selects a Toast.
   */
  private ToastHelper(Context context, String text, int duration) {
    // Activity的Context显示在当前Window，否则用Toast
    if (context instanceof Activity) {
      useWindow = true;
      showInWindow(context, text, duration);
    } else {
      showAsToast(context, text, duration);
      useWindow = false;
    }
  }

  /**
   * When useActivityContext is false, a Toast is used even for an Activity context.
   */
  private ToastHelper(Context context, String text, int duration, boolean useActivityContext) {
    if (useActivityContext) {
      if (context instanceof Activity) {
        useWindow = true;
        showInWindow(context, text, duration);
      }
      else {
        showAsToast(context, text, duration);
        useWindow = false;
      }
    }
    else{
      useWindow = false;
      showAsToast(context, text, duration);
    }
  }

  private void showInWindow(Context context, String text, int duration) {
    this.duration = duration;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Inflated without a parent, so initLayoutParams supplies the window layout instead of the XML
    // root's params.
    View view = View.inflate(context, R.layout.toast_layout, null);
    TextView toastText = (TextView) view.findViewById(R.id.text);
    toastText.setText(text);
    viewRef = new WeakReference<>(view);
    mTimer = new Timer();
    initLayoutParams();
  }

  private void showAsToast(Context context, String text, int duration) {
    View view = View.inflate(context, R.layout.toast_layout, null);
    TextView toastText = (TextView) view.findViewById(R.id.text);
    toastText.setText(text);
    toast = new Toast(context);
    toast.setDuration(duration);
    toast.setView(view);
    int offset = (int) context.getResources().getDimension(R.dimen.toast_offset);
    new StringBuilder("toastdev, offset:").append(offset);
    // getDimension returns pixels, truncated here to an int offset from the top.
    toast.setGravity(Gravity.TOP, 0, (int) context.getResources().getDimension(R.dimen.toast_offset));
  }

  private void initLayoutParams() {
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.windowAnimations = R.style.anim_view;
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    // Not focusable and not touchable, so input keeps going to the window below; the screen stays
    // on while the view is attached.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    layoutParams.gravity = Gravity.TOP;
    // A fixed 180-pixel offset below the top edge, not scaled by density.
    layoutParams.y = 180;
  }

  /**
   * Does nothing, so a message already shown cannot be dismissed early through this method.
   */
  public static void cancel() {
  }

  public static ToastHelper create(Context context, String message, int duration) {
    return new ToastHelper(context, message, duration);
  }

  /**
   * The boolean argument is ignored and false is passed, so the helper always uses a Toast.
   */
  public static ToastHelper createDefault(Context context, String message, int duration, boolean useActivupContext){
    return new ToastHelper(context, message, duration, false);
  }

  public void show() {
    try {
      if (!showing) {
        showing = true;
        if (useWindow) {
          windowManager.addView(viewRef.get(), layoutParams);
          // With duration 1 the view is removed at 3000 ms and showing clears at 3500 ms; with
          // duration 0, at 2000 and 2500 ms, leaving a 500 ms gap after removal before another
          // message can be shown.
          mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              // Exceptions are printed rather than thrown, since an exception escaping a TimerTask
              // ends the Timer's thread.
              try {
                windowManager.removeView(viewRef.get());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }, duration > 0 ? 3 * 1000 : 2 * 1000);
          mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              showing = false;
            }
          }, duration > 0 ? 3 * 1000 + 500 : 2 * 1000 + 500);
        } else {
          toast.show();
          // Toast mode does not hold the flag, so consecutive Toast calls are never blocked.
          showing = false;
        }
      }
    } catch (Exception e) {
      // Resetting here keeps a failed addView or Toast call from blocking every later show().
      showing = false;
      e.printStackTrace();
    }
  }

  /**
   * Object-valued fields pass the identity check whenever they differ from this, including null,
   * so they are written even when null; duration and useWindow are always written.
   */
  public final void write14(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedWriter) throws IOException {
    writer.beginObject();
    if ((Object) this != this.viewRef) {
      optimizedWriter.writeName(writer, 1470);
      WeakViewRefType viewRefType = new WeakViewRefType();
      WeakReference<View> viewRef = this.viewRef;
      _GsonUtil.getTypeAdapter(gson, viewRefType, viewRef).write(writer, viewRef);
    }
    if ((Object) this != this.layoutParams) {
      optimizedWriter.writeName(writer, 3161);
      Class<WindowManager.LayoutParams> type = WindowManager.LayoutParams.class;
      WindowManager.LayoutParams layoutParams = this.layoutParams;
      _GsonUtil.getTypeAdapter(gson, type, layoutParams).write(writer, layoutParams);
    }
    optimizedWriter.writeName(writer, 2851);
    writer.value(duration);
    optimizedWriter.writeName(writer, 4745);
    writer.value(useWindow);
    if ((Object) this != this.toast) {
      optimizedWriter.writeName(writer, 4790);
      Class<Toast> type = Toast.class;
      Toast toast = this.toast;
      _GsonUtil.getTypeAdapter(gson, type, toast).write(writer, toast);
    }
    writer.endObject();
  }

  /**
   * The inner loop exists so a JSON null can fall through to nextNull(); breaking to readField
   * means the value was already consumed. Indices 1470, 3161 and 4790 clear their field on null,
   * 2851 and 4745 keep the current duration or useWindow, and 1896, 3552, 4829 and any unknown
   * index are skipped; e.g. a null at 2851 is consumed and duration is unchanged.
   */
  public final void read11(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedReader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = optimizedReader.nextFieldIndex(reader);
      readField:
      while (true) {
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
          case 1470:
            if (notNull) {
              viewRef = gson.getAdapter(new WeakViewRefType()).read(reader);
              break readField;
            }
            viewRef = null;
            break;
          case 1896:
          case 3552:
          case 4829:
            reader.skipValue();
            break readField;
          case 2851:
            if (notNull) {
              try {
                duration = reader.nextInt();
                break readField;
              } catch (NumberFormatException e) {
                // A numeric value that does not fit an int surfaces as Gson's JsonSyntaxException
                // rather than NumberFormatException.
                throw new JsonSyntaxException(e);
              }
            }
            break;
          case 3161:
            if (notNull) {
              layoutParams = gson.getAdapter(WindowManager.LayoutParams.class).read(reader);
              break readField;
            }
            layoutParams = null;
            break;
          case 4745:
            if (notNull) {
              useWindow = gson.getAdapter(Boolean.class).read(reader);
              break readField;
            }
            break;
          case 4790:
            if (notNull) {
              toast = gson.getAdapter(Toast.class).read(reader);
              break readField;
            }
            toast = null;
            break;
          default:
            reader.skipValue();
            break readField;
        }
        reader.nextNull();
        break;
      }
    }
    reader.endObject();
  }

  /**
   * Shows nothing and leaves useWindow true with other fields unset until read11 fills them;
   * ToastTypeAdapter.read depends on it.
   */
  public ToastHelper() {
  }
}
