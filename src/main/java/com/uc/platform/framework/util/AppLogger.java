/*
 * Shows short toasts in one shared style, held in static fields that are set once when the class
 * loads. showMessage can be called from any thread because it posts a runnable to the main looper.
 * That runnable calls cancel on the previous toast, builds a new toast from the application
 * context, styles its message text and background, and shows it. The shared toast field is how
 * cancel and each new message replace whatever toast is on screen.
 */
package com.uc.platform.framework.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;

import com.uc.platform.framework.base.app.AppContext;

/**
 * Shows short toast messages with a shared style at the bottom of the screen.
 */
public final class AppLogger {

    /**
     * Bound to the main looper, so all toast creation and display run on the UI thread whatever
     * thread showMessage is called from.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static int mLayoutId;

    private static int mGravity;

    private static int xOffset;

    private static int yOffset;

    /**
     * ARGB: black at alpha 0x99. It is used to tint the toast background whenever no background
     * resource is set.
     */
    private static int backgroundColor;

    /**
     * -1 means no resource. Any other value takes priority over backgroundColor in showMessage.
     */
    private static int backgroundResId;

    private static int mTextColor;

    /**
     * -1 keeps the size that comes from TextAppearance. Any other value goes to setTextSize, which
     * reads it as scaled pixels.
     */
    private static int textSize;

    static {
        // Loading the class reads the application's resources, so AppContext must already hold the
        // application at first use, or this block fails.
        mLayoutId = -1;
        mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;

        // 64dp above the bottom edge
        float density = AppContext.getInstance().mApplication.getResources().getDisplayMetrics().density;
        // Converts 64dp to pixels, rounded to the nearest pixel. For example, density 1.33 gives
        // 85.12 + 0.5 = 85.62, which is cast to 85.
        yOffset = (int) (64 * density + 0.5);

        backgroundColor = 0x99000000;
        backgroundResId = -1;
        mTextColor = Color.WHITE;
        textSize = -1;
    }

    /**
     * The toast last shown by showMessage, or null after cancel.
     */
    static Toast toast;

    /**
     * Hides the current toast and clears the field. A second call does nothing.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Show the message. The content only supports String format, does not support int id.
     */
    public static void showMessage(CharSequence msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes a quick second message replace the first instead of
                // waiting behind it.
                cancel();
                toast = Toast.makeText(AppContext.getInstance().mApplication, msg, Toast.LENGTH_SHORT);
                TextView tvMsg = toast.getView().findViewById(android.R.id.message);
                // Resetting the appearance overwrites the text color, so the color must be applied
                // after this line.
                TextViewCompat.setTextAppearance(tvMsg, android.R.style.TextAppearance);
                tvMsg.setTextColor(mTextColor);

                if (textSize != -1) {
                    tvMsg.setTextSize(textSize);
                }
                toast.setGravity(mGravity, xOffset, yOffset);
                if (toast != null) {
                    View view = toast.getView();
                    // Chooses the background in order: the resource if set; otherwise tint
                    // whichever of the frame and message backgrounds exist; otherwise a plain
                    // color on the frame. When the frame is tinted, the message background is
                    // cleared so the color is not drawn twice.
                    if (backgroundResId != -1) {
                        view.setBackgroundResource(backgroundResId);
                        tvMsg.setBackgroundColor(Color.TRANSPARENT);
                    } else if (backgroundColor != -1) {
                        Drawable background = view.getBackground();
                        Drawable msgBackground = tvMsg.getBackground();
                        if (background != null && msgBackground != null) {
                            // SRC_IN keeps the drawable's alpha shape, such as rounded corners,
                            // and swaps its color for backgroundColor.
                            background.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                            tvMsg.setBackgroundColor(Color.TRANSPARENT);
                        } else if (background != null) {
                            background.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                        } else if (msgBackground != null) {
                            msgBackground.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                        } else {
                            view.setBackgroundColor(backgroundColor);
                        }
                    }
                }
                toast.show();
            }
        });
    }

}
