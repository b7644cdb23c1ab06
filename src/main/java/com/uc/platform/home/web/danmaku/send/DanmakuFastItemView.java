/*
 * Inflates danmaku_send_fast_view_layout into this ConstraintLayout and shows one quick-send text
 * in its TextView; FastItemAdapter creates one per row and sets the text through setDanmaku.
 */
package com.uc.platform.home.web.danmaku.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;

public class DanmakuFastItemView extends ConstraintLayout {

    private TextView textView;

    public DanmakuFastItemView(@NonNull Context context) {
        this(context, null);
    }

    public DanmakuFastItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private DanmakuFastItemView(
        @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // The layout is inflated with this view as its root, so tv_danmaku_fast_item becomes a
        // child that findViewById on the next line can find.
        LayoutInflater.from(getContext())
            .inflate(R.layout.danmaku_send_fast_view_layout, this);
        textView = findViewById(R.id.tv_danmaku_fast_item);
    }

    public void setDanmaku(final String danmaku) {
        textView.setText(danmaku);
    }
}
