/*
 * Base for clickable text spans drawn in dark bold without underline; the colour comes from
 * textColor, and subclasses supply onClick.
 */
package com.uc.platform.account;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

public abstract class DarkTextClickableSpan extends ClickableSpan {
    int textColor = Color.parseColor("#191A1D");

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(textColor);
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }
}
