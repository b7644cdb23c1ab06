/*
 * Bottom sheet with a one-line title, a message and two full-width pill buttons stacked
 * vertically. buildContent builds every view inside the BaseDialog constructor, so the text and
 * action setters work right after construction. Each action setter hides its button for an empty
 * label, or shows it with fixed styling. A press marks actionTaken, dismisses the dialog and
 * reports the label to the ActionListener. There is no divider, so a hidden button simply removes
 * its 60dp row.
 */
package com.uc.platform.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.R;

public final class VerticalButtonDialog extends BaseDialog {

    private TextView mTitleView;

    private TextView mMessageView;

    private TextView primaryButton;

    private TextView secondaryButton;

    public VerticalButtonDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * This overload takes a String, so a String argument reaches the custom title view rather than
     * Dialog's window title. An argument typed as CharSequence still resolves to Dialog.setTitle.
     */
    public final void setTitle(String title) {
        mTitleView.setText(title);
    }

    public final void setMessage(String msg) {
        mMessageView.setText(msg);
    }

    /**
     * An empty or null action hides the button. Otherwise it is always white text on a dark pill
     * whose 30dp radius is half its 60dp height.
     */
    public final void setPrimaryAction(String action, boolean refuse) {
        if (TextUtils.isEmpty(action)) {
            primaryButton.setVisibility(View.GONE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(action);
            primaryButton.setTextColor(getColor(R.color.white));
            primaryButton.setBackground(createRoundBackground(getColor(R.color.dark), DimensionUtils.dpToPx(30.0F)));
            // Pressing sets actionTaken and requests dismiss before the listener gets the label,
            // so the listener sees the flag as true. Each call replaces the earlier handler.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    actionTaken = true;
                    dismiss();

                    if (actionListener != null) {
                        actionListener.onActionClick(action);
                    }
                }
            });
        }
    }

    /**
     * Secondary styling is fixed as gray50 text on a white pill. Example: setSecondaryAction("",
     * false) removes the second row, leaving only the primary button above the 10dp bottom
     * padding.
     */
    public final void setSecondaryAction(String action, boolean refuse) {
        if (TextUtils.isEmpty(action)) {
            secondaryButton.setVisibility(View.GONE);
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(action);

            secondaryButton.setTextColor(getColor(R.color.gray50));
            secondaryButton.setBackground(createRoundBackground(getColor(R.color.white), DimensionUtils.dpToPx(30.0F)));
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    actionTaken = true;
                    dismiss();

                    if (actionListener != null) {
                        actionListener.onActionClick(action);
                    }
                }
            });
        }
    }

    @Override
    protected final void buildContent(FrameLayout container) {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is 10dp instead of 35dp, so the lower button sits closer to the
        // screen edge.
        contentLayout.setPadding(
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(10.0F));
        container.addView(contentLayout,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(getContext());
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextColor(getColor(R.color.dark));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(24.0F));
        contentLayout.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(getContext());
        mMessageView.setTextColor(getColor(R.color.gray50));
        // The message is 14dp gray50 with 16dp above it, below a single-line, ellipsized 24dp
        // title.
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(14.0F));
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = DimensionUtils.dpToPx(16.0F);
        contentLayout.addView(mMessageView, msgLp);

        LinearLayout buttonGroup = new LinearLayout(getContext());
        // In this vertical group each button takes the full width and a fixed 60dp height, so
        // hiding one shortens the sheet by that row.
        buttonGroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams buttonGroupLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonGroupLp.topMargin = DimensionUtils.dpToPx(26.0F);
        contentLayout.addView(buttonGroup, buttonGroupLp);

        primaryButton = new TextView(getContext());
        primaryButton.setSingleLine(true);
        primaryButton.setEllipsize(TextUtils.TruncateAt.END);
        primaryButton.setGravity(Gravity.CENTER);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18.0F));
        buttonGroup.addView(primaryButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(60.0F)));

        secondaryButton = new TextView(getContext());
        secondaryButton.setSingleLine(true);
        secondaryButton.setEllipsize(TextUtils.TruncateAt.END);
        secondaryButton.setGravity(Gravity.CENTER);
        secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18.0F));
        buttonGroup.addView(secondaryButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(60.0F)));
    }
}
