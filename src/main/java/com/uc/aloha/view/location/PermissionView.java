package com.uc.aloha.view.location;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.MessageListener;

/**
 * Shown when the location cannot be had; a tap asks the host for it (message 112).
 */
public class PermissionView extends TextView {
    public PermissionView(Context context, final MessageListener listener) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0x80FFFFFF);
        setText(R.string.location_permission_tips);
        // The tap passes no arguments or result; the listener decides how to ask for the location.
        setOnClickListener(v -> listener.handleMessage(112, null, null));
    }
}
