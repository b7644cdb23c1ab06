/*
 * Bottom dialog that invites the user to pick new tags, with a guide image, a title, a subtitle, a
 * select button and a skip button, all built in code with dp sizes. Every dismissal records
 * "user_tags_updated" in UserPrefs. Select also opens the tag editor through AccountManager.
 * Showing, skipping and selecting each send an analytics event with the same common parameters.
 */
package com.uc.platform.account.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.platform.account.AccountManager;
import com.uc.platform.account.R;
import com.uc.platform.account.TextViewFactory;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.account.util.UserPrefs;
import com.uc.platform.framework.util.Analytics;

import java.util.HashMap;

public final class UpdateTagDialog extends BaseBottomDialog {
    private FrameLayout bottomPanel;
    private FrameLayout contentContainer;
    private ImageView guideImage;
    private TextView skipButton;
    public UpdateTagDialog(Context context) {
        super(context);
    }

    @Override
    protected final void initContent(FrameLayout layout) {
        // Replaces the base root's rounded white background with transparency, because the white
        // panel is drawn by bottomPanel instead.
        layout.setBackgroundColor(Color.TRANSPARENT);
        contentContainer = new FrameLayout(getContext());
        contentContainer.setBackgroundDrawable(new ColorDrawable(getColor(R.color.transparent)));
        // A fixed 429dp container pinned to the bottom holds everything, so the image at its top
        // can overhang the white panel beneath.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(429));
        layoutParams.gravity = Gravity.BOTTOM;
        layout.addView(contentContainer,layoutParams);

        bottomPanel = new FrameLayout(getContext());
        bottomPanel.setBackgroundDrawable(createRoundBackground(Color.WHITE, dp(24), dp(24), 0, 0));
        FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel starts 69dp down and fills the rest, 429 - 69 = 360dp. The 180dp image added
        // after it is drawn on top and covers the panel's first 111dp.
        bottomLp.topMargin = dp(69);

        contentContainer.addView(bottomPanel,bottomLp);
        guideImage = new ImageView(getContext());
        guideImage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.location_recommend));

        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(dp(180), dp(180));
        imageLp.gravity = Gravity.CENTER_HORIZONTAL;
        contentContainer.addView(guideImage, imageLp);

        TextView titleView = TextViewFactory.create(getContext())
                .textColor(getColor(R.color.account_dark))
                .text("这里新增了玩乐标签")
                .textSize(dp(24)).bold().mTextView;

        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets are measured from the panel's top: the title at 129dp sits 198dp into the
        // container, 18dp below the image's bottom edge at 180dp.
        titleLp.topMargin = dp(129);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        bottomPanel.addView(titleView, titleLp);

        TextViewFactory.TextViewBuilder subTitleBuilder = TextViewFactory.create(getContext())
                .textColor(0xff838997).text("来Pick你的吃喝玩乐偏好");
        subTitleBuilder.mTextView.setSingleLine(true);
        subTitleBuilder.mTextView.setEllipsize(TextUtils.TruncateAt.END);
        TextView subTitleView = subTitleBuilder.textSize(dp(16)).mTextView;
        FrameLayout.LayoutParams subLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subLp.topMargin = dp(172);
        subLp.gravity = Gravity.CENTER_HORIZONTAL;
        bottomPanel.addView(subTitleView, subLp);

        TextView selectView =
                TextViewFactory.create(getContext()).gravity(Gravity.CENTER).textSize(dp(18)).textColor(Color.WHITE).text("选标签")
                        .bold().mTextView;
        int selectColor = getColor(R.color.account_dark);
        float radius = dp(30);
        // All eight radii are 30dp, half the 60dp button height, which gives a fully rounded pill
        // shape.
        ShapeDrawable selectBackground = new ShapeDrawable(new RoundRectShape(
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        selectBackground.getPaint().setAntiAlias(true);
        selectBackground.getPaint().setStyle(Paint.Style.FILL);
        selectBackground.getPaint().setColor(selectColor);
        selectView.setBackgroundDrawable(selectBackground);

        FrameLayout.LayoutParams selectLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60));
        selectLp.rightMargin = selectLp.leftMargin = dp(35);
        // The select button spans 230dp to 290dp in the panel, inset 35dp on each side.
        selectLp.topMargin = dp(230);
        selectLp.gravity = Gravity.CENTER_HORIZONTAL;
        bottomPanel.addView(selectView, selectLp);


        skipButton = TextViewFactory.create(getContext()).gravity(Gravity.CENTER).textSize(dp(18)).textColor(getColor(R.color.account_gray50))
                .text("下次再说").bold().mTextView;
        FrameLayout.LayoutParams laterLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60));
        laterLp.rightMargin = laterLp.leftMargin = dp(35);
        laterLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Bottom-aligned with a 10dp margin in the 360dp panel, the skip button spans 290dp to
        // 350dp, directly under the select button.
        laterLp.bottomMargin = dp(10);
        bottomPanel.addView(skipButton, laterLp);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Analytics.statControl("page_foodie_home", "skip_click", "foodie", "home", "skip",
                        "click", getCommonParams());
            }
        });


        // Fires on every dismissal, including the ones the two buttons trigger, so the flag is
        // saved however the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserPrefs.saveBoolean("user_tags_updated", true);
            }
        });


        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before logging and opening the tag editor; this button is the
                // only route to the editor.
                dismiss();
                Analytics.statControl("page_foodie_home", "select_click", "foodie", "home", "select",
                        "click", getCommonParams());
                AccountManager.getInstance().openUserTagEdit();
            }
        });

    }


    private int dp(float dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /**
     * Builds a new map on each call holding only ev_ct=home, used by the exposure event and both
     * click events.
     */
    private static HashMap<String,String> getCommonParams(){
        HashMap<String,String> params = new HashMap<>();
        params.put("ev_ct","home");
        return params;
    }

    @Override
    public final void show() {
        // The exposure event is logged after super.show() on each call, so showing the dialog
        // twice logs it twice.
        super.show();
        Analytics.exposure("page_foodie_home", "label_pop", "foodie", "home", "label",
                "pop", getCommonParams());
    }
}
