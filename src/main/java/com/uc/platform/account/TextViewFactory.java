/*
 * Creates a TextView for a context and configures it through chained builder calls. Each call sets
 * one property on the same view and returns the builder. The finished view is read back from the
 * public mTextView field.
 */
package com.uc.platform.account;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextViewFactory {
  public static TextViewBuilder create(Context context) {
    TextViewBuilder builder = new TextViewBuilder();
    builder.mTextView = new TextView(context);
    return builder;
  }

  public static final class TextViewBuilder {
    public TextView mTextView;

    public TextViewBuilder text(String text) {
      mTextView.setText(text);
      return this;
    }

    /**
     * The size is in raw pixels, not scaled sp, so it does not follow the user's font-size
     * setting.
     */
    public TextViewBuilder textSize(int px) {
      mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
      return this;
    }

    public TextViewBuilder textColor(int color) {
      mTextView.setTextColor(color);
      return this;
    }

    public TextViewBuilder bold() {
      mTextView.setTypeface(Typeface.DEFAULT_BOLD);
      return this;
    }

    public TextViewBuilder singleLine() {
      mTextView.setSingleLine(true);
      return this;
    }

    public TextViewBuilder gravity(int gravity) {
      mTextView.setGravity(gravity);
      return this;
    }
  }
}
