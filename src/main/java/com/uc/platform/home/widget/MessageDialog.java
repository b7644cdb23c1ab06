/*
 * Bottom sheet with a centered message and up to two side-by-side pill buttons. buildContent runs
 * from the BaseDialog constructor and creates every view, so setMessage and the action setters can
 * be called right after construction. Each action setter either hides its button or styles it. A
 * press marks actionTaken, dismisses the dialog and passes the button's label to the
 * ActionListener. Both setters toggle the one shared divider, so the last call decides whether it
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

public final class MessageDialog extends BaseDialog {

    private TextView mMessageView;

    private TextView primaryButton;

    /**
     * Spacer between the two buttons, shown or hidden by whichever action setter ran last.
     */
    private View divider;

    private TextView secondaryButton;

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public final void setMessage(String msg) {
        mMessageView.setText(msg);
    }

    /**
     * A null or empty action hides this button and the divider, and the other button, still
     * weighted 1, then fills the whole row. Otherwise refuse picks dark text on a gray10 pill, and
     * false picks white text on a dark pill.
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
            // The handler captures this label, so calling again replaces both the handler and the
            // reported value.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The flag is set and dismiss is requested before the listener runs, so the
                    // listener already sees actionTaken as true.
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
     * Mirrors setPrimaryAction for the right-hand button. Example: setPrimaryAction("OK", false)
     * followed by setSecondaryAction("", true) hides the divider and the secondary button, leaving
     * OK at full width.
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
        // Message and buttons stack vertically inside 35dp of padding on all four sides.
        contentLayout.setPadding(
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F),
                DimensionUtils.dpToPx(35.0F));
        container.addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(getContext());
        mMessageView.setTextColor(getColor(R.color.dark));
        // Text sizes are given in pixels converted from dp, so they follow screen density but not
        // the user's font scale.
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18.0F));
        mMessageView.setGravity(Gravity.CENTER);
        contentLayout.addView(mMessageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonGroup = new LinearLayout(getContext());
        buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonGroupLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonGroupLp.topMargin = DimensionUtils.dpToPx(20.0F);
        contentLayout.addView(buttonGroup, buttonGroupLp);

        primaryButton = new TextView(getContext());
        primaryButton.setSingleLine(true);
        primaryButton.setEllipsize(TextUtils.TruncateAt.END);
        primaryButton.setGravity(Gravity.CENTER);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18.0F));
        // A width of 0 with weight 1 makes the two buttons split, equally, whatever width the 15dp
        // divider leaves; each button is 60dp tall.
        buttonGroup.addView(primaryButton, new LinearLayout.LayoutParams(
                0,
                DimensionUtils.dpToPx(60.0F),
                1));

        divider = new View(getContext());
        // Zero height and no background leave the divider as a 15dp horizontal gap only.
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
