/*
 * TextView that draws its text with simulated bold. Both shorter constructors pass defaults down
 * to the three-argument one, which turns on the paint's fake-bold flag, so text looks bold without
 * a bold typeface.
 */
package com.uc.platform.home.publisher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FakeBoldTextView extends AppCompatTextView {
    public FakeBoldTextView(@NonNull Context context) {
        this(context, null);
    }

    public FakeBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }
}
