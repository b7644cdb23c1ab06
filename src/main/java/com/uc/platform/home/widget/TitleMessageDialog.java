/*
 * Bottom sheet with a one-line title, a gray message and two side-by-side pill buttons. All views
 * are created in buildContent during the BaseDialog constructor. Callers set the title and message
 * text directly through the public view fields, and configure the buttons through the two action
 * setters. A press marks actionTaken, dismisses the dialog and reports the button's label to the
 * ActionListener. Both setters share one divider, so the most recent call decides whether it
 * shows.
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

public final class TitleMessageDialog extends BaseDialog {

    /**
     * Public so callers set the title text directly. It is assigned during construction, so it is
     * non-null once the constructor returns.
     */
    public TextView mTitleView;

    public TextView mMessageView;

    private TextView primaryButton;

    private View divider;

    private TextView secondaryButton;

    public TitleMessageDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * An empty or null action hides this button and the divider, giving the other weighted button
     * the whole row. Otherwise refuse selects dark text on a gray10 pill, and false selects white
     * text on a dark pill. The 30dp radius is half the 60dp button height, so both ends are
     * semicircles.
     */
    public final void setPrimaryAction(String action, boolean refuse) {
        if (TextUtils.isEmpty(action)) {
            primaryButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            primaryButton.setText(action);
            if (refuse) {
                primaryButton.setTextColor(getColor(R.color.dark));
                primaryButton.setBackground(createRoundBackground(getColor(R.color.gray10), DimensionUtils.dpToPx(30.0F)));
            } else {
                primaryButton.setTextColor(getColor(R.color.white));
                primaryButton.setBackground(createRoundBackground(getColor(R.color.dark), DimensionUtils.dpToPx(30.0F)));
            }
            // Each call installs a new handler that reports this call's label.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // actionTaken is set and dismiss is requested before the callback, so the
                    // callback reads the flag as true.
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
     * Same rules as setPrimaryAction, for the right-hand button. Example: setPrimaryAction(null,
     * false) followed by setSecondaryAction("Cancel", true) re-shows the divider. A dark-on-gray
     * Cancel then fills the row except for a 15dp gap on the left.
     */
    public final void setSecondaryAction(String action, boolean refuse) {
        if (TextUtils.isEmpty(action)) {
            secondaryButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            secondaryButton.setText(action);

            if (refuse) {
                secondaryButton.setTextColor(getColor(R.color.dark));
                secondaryButton.setBackground(createRoundBackground(getColor(R.color.gray10), DimensionUtils.dpToPx(30.0F)));
            } else {
                secondaryButton.setTextColor(getColor(R.color.white));
                secondaryButton.setBackground(createRoundBackground(getColor(R.color.dark), DimensionUtils.dpToPx(30.0F)));
            }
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
        contentLayout.setPadding(
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F));
        container.addView(contentLayout,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(getContext());
        // The title stays on one line with an ellipsis when too long, at 24dp. The message below
        // it is 14dp gray50, 16dp lower.
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextColor(getColor(R.color.dark));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(24.0F));
        contentLayout.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(getContext());
        mMessageView.setTextColor(getColor(R.color.gray50));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(14.0F));
        LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLp.topMargin = DimensionUtils.dpToPx(16.0F);
        contentLayout.addView(mMessageView, msgLp);

        LinearLayout buttonGroup = new LinearLayout(getContext());
        buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonGroupLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 26dp separates the message from the button row.
        buttonGroupLp.topMargin = DimensionUtils.dpToPx(26.0F);
        contentLayout.addView(buttonGroup, buttonGroupLp);

        primaryButton = new TextView(getContext());
        primaryButton.setSingleLine(true);
        primaryButton.setEllipsize(TextUtils.TruncateAt.END);
        primaryButton.setGravity(Gravity.CENTER);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18.0F));
        // Zero width plus weight 1 splits the width left after the divider's 15dp equally between
        // the visible buttons.
        buttonGroup.addView(primaryButton, new LinearLayout.LayoutParams(
                0,
                DimensionUtils.dpToPx(60.0F),
                1));

        divider = new View(getContext());
        // Zero height and no background make the divider an invisible 15dp gap.
        buttonGroup.addView(divider, new LinearLayout.LayoutParams(
                DimensionUtils.dpToPx(15.0F),
                0));

        secondaryButton = new TextView(getContext());
        secondaryButton.setSingleLine(true);
        secondaryButton.setEllipsize(TextUtils.TruncateAt.END);
        secondaryButton.setGravity(Gravity.CENTER);
        secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18.0F));
        buttonGroup.addView(secondaryButton, new LinearLayout.LayoutParams(
                0,
                DimensionUtils.dpToPx(60.0F),
                1));
    }
}
