/*
 * Shows the preview watermark as an icon plus the account nickname. The constructor inflates the
 * layout, sets the icon drawable, and rewrites the nickname's full-width characters as half-width
 * ones before displaying it.
 */
package com.uc.platform.home.publisher.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

/**
 * 预览界面，水印View
 */
public class WaterMarkView extends ConstraintLayout {
    private ImageView iconView;
    private FakeBoldTextView textView;

    public WaterMarkView(@NonNull Context context) {
        this(context, null);
    }

    public WaterMarkView(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private WaterMarkView(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext())
            .inflate(R.layout.publisher_editor_preview_watermark_view_layout, this);
        iconView = findViewById(R.id.iv_publisher_editor_preview_watermark);
        textView = findViewById(R.id.tv_publisher_editor_preview_watermark);
        iconView.setBackgroundResource(R.drawable.publisher_editor_preview_watermark);
        // The nickname is read once, at construction, so a later change of account nickname does
        // not update this view.
        char[] chars = AccountSDKAPI.getAccountInfo().getNickname().toCharArray();
        // convert full-width characters to half-width
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] -= 65248;
            }
        }
        textView.setText(new String(chars));
    }
}
