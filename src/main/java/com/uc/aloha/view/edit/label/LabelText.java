package com.uc.aloha.view.edit.label;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.aloha.framework.base.util.DisplayUtil;

/**
 * The text of a label: one line of white text, cut at the end when too long.
 */
final class LabelText extends TextView {
    LabelText(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 22dp minimum keeps short text at the label's full height.
        setMinHeight(DisplayUtil.dpToPx(22));
    }

    /**
     * This narrows the return type to String, dropping any spans, so callers can compare or store
     * the text directly.
     */
    @Override
    public String getText() {
        return super.getText().toString();
    }
}
