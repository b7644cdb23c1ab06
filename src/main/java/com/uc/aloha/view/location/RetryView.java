package com.uc.aloha.view.location;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.MessageListener;

/**
 * Shown when a search failed; a tap searches again from the first page (message 111).
 */
public class RetryView extends TextView {
    public RetryView(Context context, final MessageListener listener) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0x80FFFFFF);
        setText(R.string.list_network_error);
        // The tap only sends 111 with no arguments; restarting from the first page is left to the
        // listener.
        setOnClickListener(v -> listener.handleMessage(111, null, null));
    }
}
