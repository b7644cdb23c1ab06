/*
 * Builds the text form of the back view: a white, vertically centered label on the link's
 * background color, with half as much padding at the top and bottom as at the sides.
 */
package com.uc.channelsdk.activation.business.back;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The back view as text: "< description" on the link's color.
 */
public class TextBackView extends TextView {

    public TextBackView(BackViewManager manager, Context context, String bgColor, String description) {
        super(context);
        int padding = (int) manager.dpToPx(8.0f, context);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(BackViewManager.parseColor(0x99000000, bgColor));
        // A null description still gives "< ", so the arrow shows.
        setText("< " + (description != null ? description : ""));
    }
}
