/*
 * Builds a small camera settings panel in code: a light row with open/close options, which starts
 * hidden, and a countdown row with none, 4s and 8s options. Every option is a TextView with a
 * fixed id. That id anchors its RelativeLayout position and selects its branch in onClick. A click
 * recolours the options so the chosen one shows ACTIVE_COLOR and the rest white, stores the light
 * state where relevant, and then reports the choice to the optional IParamsSetCallback.
 * setLightSwitch and setCountDownMode only recolour and never call the callback.
 */
package com.uc.aloha.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.util.DisplayUtil;

public final class ALHCameraSetView extends LinearLayout implements View.OnClickListener {
    /**
     * Current light choice. setLightSwitch keeps it matched to the highlighted option, and the
     * open/close clicks flip it.
     */
    private boolean lightOn = false;

    private TextView countDownNoneView;
    private TextView countDown4sView;
    private TextView countDown8sView;
    private TextView lightOpenView;
    private TextView lightCloseView;
    private TextView lightLabel;

    /**
     * Kept as a package-visible field so the row's visibility can be changed after construction.
     * It starts GONE.
     */
    RelativeLayout lightRow;
    public IParamsSetCallback callback;

    /**
     * Highlight colour for the selected option. Unselected options are white.
     */
    private static final int ACTIVE_COLOR = Color.parseColor("#FF3154");

    public ALHCameraSetView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        int padding = DisplayUtil.dpToPx(21f);
        setPadding(padding, 0, padding, 0);

        RelativeLayout.LayoutParams layoutParams;
        // Both rows are 22dp tall. The light row also gets a 10dp top margin and a 14dp bottom
        // margin.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(22f));
        linearLayoutParams.bottomMargin = DisplayUtil.dpToPx(14f);
        linearLayoutParams.topMargin = DisplayUtil.dpToPx(10f);
        lightRow = new RelativeLayout(getContext());
        int innerPadding = DisplayUtil.dpToPx(14f);

        lightLabel = new TextView(getContext());
        lightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        lightLabel.setTextColor(Color.WHITE);
        lightLabel.setText(getResources().getString(R.string.light_label));
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lightRow.addView(lightLabel, layoutParams);

        // close the light
        lightCloseView = new TextView(getContext());
        lightCloseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        lightCloseView.setTextColor(ACTIVE_COLOR);
        lightCloseView.setOnClickListener(this);
        lightCloseView.setPadding(innerPadding, 0, 0, 0);
        lightCloseView.setText(getResources().getString(R.string.light_close));
        // Ids serve both as RelativeLayout anchors and as onClick keys: 4 close, 7 open, 6 none, 1
        // 4s, 2 8s. They must stay distinct and match the switch cases.
        lightCloseView.setId(4);
        lightCloseView.setGravity(Gravity.CENTER);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lightRow.addView(lightCloseView, layoutParams);

        // open the light
        lightOpenView = new TextView(getContext());
        lightOpenView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        lightOpenView.setTextColor(ACTIVE_COLOR);
        lightOpenView.setPadding(0, 0, innerPadding, 0);
        lightOpenView.setOnClickListener(this);
        lightOpenView.setText(getResources().getString(R.string.light_open));
        lightOpenView.setId(7);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Puts open directly left of close, which is pinned to the right edge, so the row reads
        // label … open close.
        layoutParams.addRule(RelativeLayout.LEFT_OF, 4);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lightRow.addView(lightOpenView, layoutParams);

        addView(lightRow, linearLayoutParams);
        // The light row is laid out but hidden. GONE also removes its height and margins from the
        // panel.
        lightRow.setVisibility(View.GONE);

        // A fresh params object is needed because the previous one is owned by the light row. This
        // row has only a bottom margin.
        linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(22f));
        linearLayoutParams.bottomMargin = DisplayUtil.dpToPx(14f);
        RelativeLayout countDownRow = new RelativeLayout(getContext());

        innerPadding = DisplayUtil.dpToPx(14f);
        TextView countDownLabel = new TextView(getContext());
        countDownLabel.setTextColor(Color.WHITE);
        countDownLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        countDownLabel.setText(getResources().getString(R.string.camera_countdown));

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countDownRow.addView(countDownLabel, layoutParams);

        // none countdown
        countDownNoneView = new TextView(getContext());
        countDownNoneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        countDownNoneView.setTextColor(ACTIVE_COLOR);
        countDownNoneView.setText("无");
        countDownNoneView.setId(6);
        countDownNoneView.setGravity(Gravity.CENTER_VERTICAL);
        countDownNoneView.setPadding(innerPadding, 0, 0, 0);
        countDownNoneView.setOnClickListener(this);

        // Full row height with vertical-centre gravity centres the text inside the whole 22dp row.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countDownRow.addView(countDownNoneView, layoutParams);

        countDown4sView = new TextView(getContext());
        countDown4sView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        countDown4sView.setTextColor(ACTIVE_COLOR);
        countDown4sView.setText("4s");
        countDown4sView.setId(1);
        countDown4sView.setGravity(Gravity.CENTER_VERTICAL);
        countDown4sView.setPadding(innerPadding, 0, innerPadding, 0);
        countDown4sView.setOnClickListener(this);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Chains the options leftward from the right edge: 4s sits left of none (id 6), and 8s
        // sits left of 4s (id 1), giving label … 8s 4s none.
        layoutParams.addRule(RelativeLayout.LEFT_OF, 6);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countDownRow.addView(countDown4sView, layoutParams);

        countDown8sView = new TextView(getContext());
        countDown8sView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.camera_set_label_text_size));
        countDown8sView.setTextColor(ACTIVE_COLOR);
        countDown8sView.setText("8s");
        countDown8sView.setId(2);
        countDown8sView.setGravity(Gravity.CENTER);
        countDown8sView.setOnClickListener(this);
        countDown8sView.setPadding(innerPadding, 0, innerPadding, 0);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countDownRow.addView(countDown8sView, layoutParams);

        addView(countDownRow, linearLayoutParams);

        // These calls must come after every option view exists, since they recolour them. They
        // replace the ACTIVE_COLOR all options were given at creation, leaving only none and close
        // highlighted.
        setCountDownMode(0);
        setLightSwitch(lightOn);

    }

    public final void setIParamsSetCallback(IParamsSetCallback iParamsSetCallback) {
        callback = iParamsSetCallback;
    }

    @Override
    public final void onClick(View view) {
        // Each branch updates the highlight before notifying the callback. With no callback set,
        // only the view changes.
        switch (view.getId()) {
            case 1:
                setCountDownMode(4);
                if (null != callback) {
                    callback.onCountDownSelected(4);
                }
                break;
            case 2:
                setCountDownMode(8);
                if (null != callback) {
                    callback.onCountDownSelected(8);
                }
                break;
            case 3:
                setCountDownMode(10);
                if (null != callback) {
                    callback.onCountDownSelected(10);
                }
                break;
            // Close option: stores false, recolours, then reports false.
            case 4:
                lightOn = false;
                setLightSwitch(lightOn);
                if (null != callback) {
                    callback.onLightSwitchClick(lightOn);
                }
                break;
            case 6:
                setCountDownMode(0);
                if (null != callback) {
                    callback.onCountDownSelected(0);
                }
                break;
            // Open option: stores true, recolours, then reports true.
            case 7:
                lightOn = true;
                setLightSwitch(lightOn);
                if (null != callback) {
                    callback.onLightSwitchClick(lightOn);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does not call the callback, so restoring a state from outside produces no
     * onLightSwitchClick. Example: isOn true turns open red and close white.
     */
    public final void setLightSwitch(boolean isOn) {
        lightOn = isOn;
        lightCloseView.setTextColor(lightOn ? Color.WHITE : ACTIVE_COLOR);
        lightOpenView.setTextColor(lightOn ? ACTIVE_COLOR : Color.WHITE);
    }

    /**
     * Only 0, 4 and 8 have an option, so any other value leaves all three white. Example: mode 8
     * makes 8s red and turns 4s and none white.
     */
    public final void setCountDownMode(int mode) {
        countDown4sView.setTextColor(mode == 4 ? ACTIVE_COLOR : Color.WHITE);
        countDown8sView.setTextColor(mode == 8 ? ACTIVE_COLOR : Color.WHITE);
        countDownNoneView.setTextColor(mode == 0 ? ACTIVE_COLOR : Color.WHITE);
    }

    /**
     * Receives the chosen countdown in seconds (0, 4 or 8 from the shown options) and the new
     * light state after each click.
     */
    public interface IParamsSetCallback {
        void onCountDownSelected(int countDown);

        void onLightSwitchClick(boolean isOn);
    }
}
