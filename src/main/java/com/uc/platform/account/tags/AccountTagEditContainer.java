/*
 * Builds a tag editing panel in code: a title row with a title and an "n/8" counter, a TagListView
 * bound to the given TagSelectionModel, and a bottom area made of a gradient fade, a divider and a
 * confirm button. setup creates every view once, and setSelectCount depends on those views, so
 * setup must run first. Each count update shows or hides the bottom area and turns the button on
 * or off by comparing the count with editConfig.maxCount. A click on the button is forwarded to
 * the TagSubmitter, if one is set.
 */
package com.uc.platform.account.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.account.R;
import com.uc.platform.account.TextViewFactory;
import com.uc.platform.elite.util.ViewUtils;
import com.uc.platform.framework.util.DimensionUtils;

public class AccountTagEditContainer extends FrameLayout {

    private FrameLayout titleRow;
    private TextView mTitleView;
    private TextView countView;
    private TagEditConfig editConfig;
    private TagListView tagListView;
    private View gradientView;
    private View dividerView;
    private TextView confirmButton;
    /**
     * The count passed to the latest setSelectCount call.
     */
    private int mCount;
    /**
     * Set by the first setup call so later calls do nothing.
     */
    private boolean mInit;

    /**
     * Read at click time, so it can be set before or after setup.
     */
    TagSubmitter updateListener;

    public AccountTagEditContainer(@NonNull Context context) {
        super(context);
    }

    public AccountTagEditContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTagEditContainer(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setup(TagSelectionModel tagTable, TagEditConfig config) {
        // On a repeated call the first config and tag table stay in place, and no views are added
        // twice.
        if (mInit){
            return;
        }
        editConfig = config;
        mInit = true;
        // The 54dp title height is also used as the list's top margin, so the list starts right
        // below the title row.
        int i = dpToPx(54);
        titleRow = new FrameLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, i);
        addView(titleRow, lp);
        TextViewFactory.TextViewBuilder viewFactory = TextViewFactory.create(getContext()).textColor
                (getResources().getColor(R.color.account_dark)).textSize
                (dpToPx(16)).singleLine();
        mTitleView = viewFactory.text(config.title).mTextView;
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(mTitleView, lp);
        viewFactory = TextViewFactory.create(getContext()).textColor
                (getResources().getColor(R.color.account_gray40)).textSize
                (dpToPx(16)).singleLine();
        // A placeholder only; the setSelectCount(0) call at the end of setup overwrites it.
        countView = viewFactory.text("0/8").mTextView;
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        titleRow.addView(countView, lp);
        tagListView = new TagListView(getContext(), tagTable);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = i;
        // Measured from the bottom, the button covers 25 to 85dp, the divider 85 to 96dp and the
        // fade 96 to 156dp. A 96dp margin keeps the list clear of the button and divider, and the
        // fade overlaps the list's last 60dp.
        lp.bottomMargin = dpToPx(editConfig.dismissOnSave ? 96 : 15);
        addView(tagListView, lp);
        gradientView = new View(getContext());
        // Fades from transparent gray10 to opaque gray10 above the button.
        int gray10 = getResources().getColor(R.color.account_gray10);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.argb((int) (Color.alpha(gray10) * 0.0F), Color.red(gray10), Color.green(gray10),
                        Color.blue(gray10)),
                getResources().getColor(R.color.account_gray10)});
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientView.setBackground(shape);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(60));
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = dpToPx(96);
        // These initial visibilities only reflect dismissOnSave; setSelectCount recomputes them.
        gradientView.setVisibility(editConfig.dismissOnSave ? View.VISIBLE : INVISIBLE);
        addView(gradientView, lp);
        dividerView = new View(getContext());
        dividerView.setBackgroundColor(getResources().getColor(R.color
                .account_gray10));
        dividerView.setVisibility(editConfig.dismissOnSave ? View.VISIBLE : INVISIBLE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(11));
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = dpToPx(85);
        addView(dividerView, lp);
        viewFactory = TextViewFactory.create(getContext()).singleLine().textColor(Color.WHITE).gravity
                (Gravity.CENTER).textSize(dpToPx(18));
        confirmButton = viewFactory.text(config.buttonText).mTextView;
        confirmButton.setVisibility(editConfig.dismissOnSave ? View.VISIBLE : INVISIBLE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(60));
        // Leaves a 10dp gap on both sides of the full-width button.
        lp.leftMargin = lp.rightMargin = dpToPx(10);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = dpToPx(25);
        addView(confirmButton, lp);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a submitter a click has no effect.
                if (updateListener != null) {
                    updateListener.submit();
                }
            }
        });
        // Sets the count text and the overlay and button state for zero selections; after the
        // listener, which would make the button clickable again.
        setSelectCount(0);
    }

    public void setOnUpdateTagListener(TagSubmitter listener) {
        updateListener = listener;
    }

    private int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /**
     * For maxCount 8 and dismissOnSave false, a count of 3 hides the bottom area, sets the list
     * margin to 15dp and shows no usable button. A count of 8 shows the area, sets the margin to
     * 96dp and gives a clickable dark button. With dismissOnSave true and a count of 3, the button
     * is visible but gray and not clickable.
     */
    public void setSelectCount(int count) {
        mCount = count;
        // The denominator in the text is fixed at 8, while the full check below uses
        // editConfig.maxCount.
        countView.setText(mCount + "/8");
        boolean maxSel = mCount >= editConfig.maxCount;
        gradientView.setVisibility((maxSel || editConfig.dismissOnSave) ? View.VISIBLE : INVISIBLE);
        dividerView.setVisibility((maxSel || editConfig.dismissOnSave) ? View.VISIBLE : INVISIBLE);
        // Setting the layout params again requests a new layout, which makes the changed bottom
        // margin take effect.
        LayoutParams lp = (LayoutParams) tagListView.getLayoutParams();
        if (lp != null) {
            lp.bottomMargin = dpToPx((maxSel || editConfig.dismissOnSave) ? 96 : 15);
            tagListView.setLayoutParams(lp);
        }
        confirmButton.setVisibility(maxSel || editConfig.dismissOnSave ? View.VISIBLE : INVISIBLE);
        if (maxSel) {
            // The button only responds to clicks in this branch; in the other branch it is made
            // unclickable.
            confirmButton.setClickable(true);
            confirmButton.setBackgroundDrawable(ViewUtils.createRoundRectDrawable(getResources().getColor
                    (R.color.account_dark), dpToPx(30)));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackgroundDrawable(ViewUtils.createRoundRectDrawable(getResources().getColor
                    (R.color.account_gray30), dpToPx(30)));
        }
    }
}
