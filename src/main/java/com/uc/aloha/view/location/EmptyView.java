/*
 * A centred text view that shows the no-data string in white at half opacity (alpha 0x80).
 */
package com.uc.aloha.view.location;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.aloha.R;

/**
 * Shown when a search found no place.
 */
public class EmptyView extends TextView {
    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0x80FFFFFF);
        setText(R.string.list_load_no_data);
    }
}
