/*
 * Footer view for a feed list: a FrameLayout holding one centered, single-line TextView whose text
 * follows the FooterState passed to setState. Normal and Loading share the same loading text.
 * Error shows a tap-to-retry message, and TheEnd shows a no-more-content message.
 */
package com.uc.platform.home.feeds.ui.footer;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.platform.home.R;
import com.uc.platform.home.util.DimenUtil;

public final class FooterView extends FrameLayout implements FooterRenderer {

    /**
     * Last state given to setState. It stays null until setState is first called, even though the
     * constructor already shows the loading text.
     */
    private FooterState state;
    private TextView textView;

    public FooterView(Context context) {
        super(context);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText("火速加载中");
        textView.setTextColor(getResources().getColor(R.color.gray50));
        // getDimensionPixelSize already returns pixels, so the size is applied with
        // COMPLEX_UNIT_PX to keep it from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.d12));
        addView(textView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(57.0F)));

        // The width fills the parent, and the height wraps the fixed-height TextView added above.
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void setState(final FooterState state) {
        // state must not be null: the field is assigned first, and then switching on a null enum
        // throws NullPointerException.
        this.state = state;
        switch (state) {
            case Normal:
                textView.setText("火速加载中");
                break;
            case Loading:
                textView.setText("火速加载中");
                break;
            case Error:
                textView.setText("网络似乎有点问题，点击重试");
                break;
            case TheEnd:
                textView.setText("没有更多内容了");
                break;
        }
    }

    public final FooterState getState() {
        return state;
    }

}
