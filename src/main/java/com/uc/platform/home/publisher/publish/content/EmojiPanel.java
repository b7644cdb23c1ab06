/*
 * Vertical panel whose icon toggles between an emoji grid and the soft keyboard. The grid starts
 * hidden; tapping the icon while it is hidden logs an analytics event, shows and loads the grid,
 * swaps the icon to a keyboard picture and hides the soft keyboard, while tapping again goes
 * through switchToKeyboard to reverse this. The panel consumes every touch that reaches it.
 */
package com.uc.platform.home.publisher.publish.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.web.comment.EmojiLayout;
import com.uc.util.base.device.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

public class EmojiPanel extends LinearLayout {
    private ImageView emojiIconView;
    private EmojiLayout emojiLayout;

    /**
     * Set to true on every icon tap; only setSwitchDisplay or direct assignment clears it.
     */
    public boolean switchDisplay;

    public EmojiPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiPanel(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        setOnTouchListener(EmojiPanel::onPanelTouch);
        setOrientation(LinearLayout.VERTICAL);

        emojiIconView = new ImageView(context);
        emojiIconView.setImageResource(R.drawable.comment_emoji_icon);
        int width = DimensionUtils.dpToPx(35.0f);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(width, width);
        iconParams.bottomMargin = DimensionUtils.dpToPx(9.0f);
        iconParams.topMargin = DimensionUtils.dpToPx(9.0f);
        iconParams.leftMargin = DimensionUtils.dpToPx(14.0f);
        emojiIconView.setOnClickListener(this::onEmojiIconClick);
        addView(emojiIconView, iconParams);

        emojiLayout = new EmojiLayout(getContext());
        emojiLayout.setVisibility(View.GONE);
        // Grid height is fixed at a third of the screen height by integer division, so 1920 px
        // gives 640 px.
        addView(emojiLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.screenHeight / 3));
    }

    /**
     * Returning true consumes the event, so touches on the panel's own area do not reach views
     * behind it.
     */
    private static boolean onPanelTouch(View view, MotionEvent event) {
        return true;
    }

    private void onEmojiIconClick(View v) {
        // Set before branching, so both showing and hiding the grid mark a switch.
        switchDisplay = true;

        if (isEmojiShowing()) {
            switchToKeyboard();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("ev_ct", "post");
            Analytics.statControl("page_foodie_posttype", "post_inner_click", "foodie", "posttype", "keyboard",
                "emoji", params);
            emojiLayout.setVisibility(View.VISIBLE);
            emojiLayout.loadEmojis();
            emojiIconView.setImageResource(R.drawable.comment_keyboard_icon);

            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setOnItemClickListener(EmojiLayout.ItemClickListener onItemClickListener) {
        if (emojiLayout != null) {
            emojiLayout.setOnItemClickListener(onItemClickListener);
        }
    }

    public final boolean isEmojiShowing() {
        // Decided by visibility alone, which onEmojiIconClick and switchToKeyboard flip between
        // VISIBLE and GONE.
        return emojiLayout.getVisibility() == VISIBLE;
    }

    public final void switchToKeyboard() {
        emojiLayout.setVisibility(View.GONE);
        emojiIconView.setImageResource(R.drawable.comment_emoji_icon);

        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles instead of forcing the keyboard open, so it shows the keyboard
        // only when it is hidden, as the emoji branch leaves it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void setSwitchDisplay(boolean switchDisplay) {
        this.switchDisplay = switchDisplay;
    }
}
