/*
 * A dialog that inflates the CMS info layout and exposes its detail TextView for the caller to
 * fill. It sizes itself to a part of the screen, and it can be dismissed by the back button or by
 * a tap outside.
 */
package com.uc.platform.toolbox.cms.tools;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.R;

public final class DetailDialog extends Dialog {

    final TextView detailText;

    public DetailDialog(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.cms_info_dialog, null);
        setContentView(view);
        detailText = view.findViewById(R.id.tv_detail_info);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The window size is a fraction of the display: a 1080×2340 screen gives 864×1638
            // pixels, and the int casts truncate toward zero.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
            layoutParams.height = (int) (displayMetrics.heightPixels * 0.7);
            window.setAttributes(layoutParams);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
