/*
 * Builds and runs a bottom comment-input dialog with a text field that tracks at-mentions, a send
 * button, a toolbar with emoji, at and shop buttons, and a hidden emoji panel. buildContent
 * creates every view. AtUserEditText's callbacks then keep currentText, the send button state and
 * the length filter in step, and pass each change and each submit to the package-visible listener.
 * Emoji insert and delete work on code ranges found by EmojiSpans, so one emoji counts and deletes
 * as one unit. Show, dismiss and focus loss report keyboard visibility, plus the input area's
 * screen frame when visible, to the web container service.
 */
package com.uc.platform.home.web.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.DrawableUtil;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.R;
import com.uc.platform.home.emoji.EmojiSpans;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.publisher.widget.at.AtUserEditText;
import com.uc.platform.home.publisher.widget.at.AtUserSpanUtils;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.device.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class AtUserCommentSession extends CommentSession implements View.OnClickListener, EmojiLayout.ItemClickListener {

    /**
     * Callbacks the opener sets on listener: onSubmit gets the last synced text, onTextChanged
     * gets each synced edit, and onShopClick fires on a shop button tap.
     */
    public interface CommentListener {
        void onSubmit(CharSequence text);
        void onTextChanged(CharSequence changedText);
        void onShopClick();
    }

    /**
     * Public so the opener can seed a draft and move the cursor before showing; it stays null
     * until buildContent assigns it.
     */
    public AtUserEditText editText;
    private FrameLayout container;
    private EmojiLayout emojiLayout;
    private ImageView shopButton;
    private LinearLayout shopTipLayout;
    private ImageView emojiButton;
    private ImageView atButton;
    /**
     * Package-visible so CommentDialogs can set its enabled state when it restores a draft.
     */
    TextView sendButton;

    /**
     * Last text reported by onTextSynced and the value the send button submits; it is null until
     * the first sync.
     */
    private Editable currentText;
    /**
     * Set by the opener after construction; every use checks it for null, so without one nothing
     * is submitted or reported.
     */
    CommentListener listener;

    /**
     * Opens the user picker for an at-mention: it builds a bundle for the user select route
     * carrying the signed-in account's uid and sends it as an event to the multi-fragment route.
     */
    private static void openUserSelectPage() {
        FlutterBundleHelper flutterBundleHelper = FlutterBundleHelper.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountSDKAPI.getAccountInfo().getUid());
        Bundle bundle = flutterBundleHelper.createBundle("/flutter/userSelectPage", null, map);

        NavigationImpl navigationImpl = new NavigationImpl();
        navigationImpl.sendEvent("/flutter/multiFlutterFragment", bundle);
    }

    public AtUserCommentSession(Context context) {
        super(context);
        // Show and dismiss each schedule a keyboard visibility event 300 ms later through
        // BackgroundExecutor with queue argument 2, instead of sending it at once.
        setOnDismissListener(this::onDialogDismissed);
        setOnShowListener(this::onDialogShown);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        BackgroundExecutor.postDelayed(2, this::notifyHidden, 300);
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        BackgroundExecutor.postDelayed(2, this::notifyVisible, 300);
    }

    private void notifyHidden() {
        dispatchKeyboardVisible(false);
    }

    private void notifyVisible() {
        dispatchKeyboardVisible(true);
    }
    @Override
    public void buildContent(FrameLayout contentContainer) {
        // Kept so dispatchKeyboardVisible can read the input area's position on screen.
        container = contentContainer;

        LinearLayout outer = new LinearLayout(getContext());
        outer.setOrientation(LinearLayout.VERTICAL);
        container.addView(outer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout = new LinearLayout(getContext());
        layout.setPadding(DimensionUtils.dpToPx(14), DimensionUtils.dpToPx(14), DimensionUtils.dpToPx(14), 0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        outer.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new AtUserEditText(getContext());
        // On API levels 26 and 27 only, the field is drawn with a software layer.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        editText.setMaxLines(3);
        // Starting cap of 300 chars; onTextSynced replaces it with a cap that allows room for
        // mentions.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(300)});
        editText.setPadding(DimensionUtils.dpToPx(14), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(14), DimensionUtils.dpToPx(8));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(14));
        editText.setTextColor(getColor(R.color.dark));
        editText.setHintTextColor(getColor(R.color.gray40));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setBackgroundDrawable(createRoundBackground(getColor(R.color.gray10), DimensionUtils.dpToPx(18)));
        // Zero width with weight 1 lets the field take all the row width that the send button
        // leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, DimensionUtils.dpToPx(56), 1));
        editText.requestFocus();
        editText.requestFocusFromTouch();
        // Tapping or long-pressing the field closes the emoji panel and brings the keyboard back;
        // the long-press handler returns false, so the default long-press handling still runs.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
            }
        });
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                hideEmojiPanel();
                return false;
            }
        });
        editText.setAtUserListener(new AtUserEditText.AtUserEditTextListener() {
            @Override
            public void onAtInput() {
               openUserSelectPage();
            }
            @Override
            public void onTextSynced(Editable text) {
                currentText = text;
                // Send is enabled only when the text has non-whitespace content; for example,
                // three spaces leave it disabled.
                sendButton.setEnabled(currentText != null && !TextUtils.isEmpty(currentText.toString().trim()));
                if (listener != null) {
                    listener.onTextChanged(text);
                }

                if (text != null) {
                    // The raw length cap is 300 plus 2 per mention, but never below the current
                    // counted length. For example, 2 mentions give 304, and a counted length of
                    // 310 raises the cap to 310, so the cap is never set below the existing text.
                    int maxLen = Math.max(countTextLength(), editText.getAtCount() * 2 + 300);
                    editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
                }
            }
        });

        editText.setOnKeyListener(this::onEditorKey);

        // Send button starts disabled and is enabled only through onTextSynced or by the opener.
        sendButton = new FakeBoldTextView(getContext());
        sendButton.setSingleLine(true);
        sendButton.setEllipsize(TextUtils.TruncateAt.END);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setPadding(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(8));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(14));
        sendButton.setTextColor(getColor(R.color.default_white));
        sendButton.setText("发布");
        sendButton.setEnabled(false);

        ShapeDrawable enableDrawable = createRoundBackground(getColor(R.color.dark), DimensionUtils.dpToPx(18));
        ShapeDrawable disableDrawable = createRoundBackground(getColor(R.color.gray30), DimensionUtils.dpToPx(18));
        StateListDrawable drawable = new StateListDrawable();
        // The disabled state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set matches every state.
        drawable.addState(new int[] { -android.R.attr.state_enabled }, disableDrawable);
        drawable.addState(new int[] {}, enableDrawable);
        sendButton.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DimensionUtils.dpToPx(8);
        layout.addView(sendButton, params);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit and its analytics run only when a listener is set; the mention event
                // fires only for non-empty text that contains an at-user span.
                if (listener != null) {
                    listener.onSubmit(currentText);

                    if (!TextUtils.isEmpty(currentText) && AtUserSpanUtils.containsAtUser(currentText)) {
                        Map<String, String> extras = new HashMap<>();
                        extras.put("ev_ct", "home");
                        extras.put("is_cmt", "1");
                        Analytics.custom("", "atfriend_send", extras);
                    }
                }
            }
        });

        LinearLayout optLayout = new LinearLayout(getContext());
        optLayout.setGravity(Gravity.CENTER_VERTICAL);
        optLayout.setPadding(DimensionUtils.dpToPx(14), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(14), DimensionUtils.dpToPx(8));
        optLayout.setOrientation(LinearLayout.HORIZONTAL);
        outer.addView(optLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emojiButton = new ImageView(getContext());
        emojiButton.setImageDrawable(getDrawable(R.drawable.publisher_publish_input_toolbar_emoji_svg));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(32), DimensionUtils.dpToPx(32));
        optLayout.addView(emojiButton, imageParams);
        emojiButton.setOnClickListener(this);

        atButton = new ImageView(getContext());
        atButton.setImageDrawable(getDrawable(R.drawable.publisher_publish_input_toolbar_at_svg));
        imageParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(32), DimensionUtils.dpToPx(32));
        imageParams.leftMargin = DimensionUtils.dpToPx(12);
        optLayout.addView(atButton, imageParams);
        atButton.setOnClickListener(this);

        // shopTip
        shopButton = new ImageView(getContext());
        shopButton.setImageDrawable(getDrawable(R.drawable.common_dialog_shop_svg));
        imageParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(32), DimensionUtils.dpToPx(32));
        imageParams.leftMargin = DimensionUtils.dpToPx(12);
        optLayout.addView(shopButton, imageParams);
        shopButton.setOnClickListener(this);

        // Tip bubble next to the shop button; its text comes from the CMS parameter, with the
        // bundled string as fallback.
        shopTipLayout = new LinearLayout(getContext());
        shopTipLayout.setGravity(Gravity.CENTER_VERTICAL);
        optLayout.addView(shopTipLayout);

        ImageView tipIcon = new ImageView(getContext());
        tipIcon.setImageDrawable(getDrawable(R.drawable.icon_left_triangle));
        imageParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(5), DimensionUtils.dpToPx(8));
        imageParams.leftMargin = DimensionUtils.dpToPx(7);
        shopTipLayout.addView(tipIcon, imageParams);

        TextView tipTextView = new TextView(getContext());
        tipTextView.setText(CMSService.getInstance().getParamConfig("cms_tip_forward_shop", getContext().getString(R.string.tip_forward_shop)));
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setTextColor(getColor(R.color.default_black));
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipTextView.setBackground(DrawableUtil.createRoundedDrawable(getContext().getColor(R.color.yellow90), DimensionUtils.dpToPx(12)));
        LinearLayout.LayoutParams tipTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(30));
        tipTextView.setPadding(DimensionUtils.dpToPx(7), 0, DimensionUtils.dpToPx(9), 0);
        shopTipLayout.addView(tipTextView, tipTextViewLayoutParams);
        updateShopTipVisibility();

        emojiLayout = new EmojiLayout(getContext());
        emojiLayout.setOnItemClickListener(this);
        emojiLayout.setVisibility(View.GONE);
        // Emoji panel starts hidden, with a height of one third of the screen.
        outer.addView(emojiLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.screenHeight / 3));
    }

    /**
     * Any key on a non-empty field removes all input filters, so no length cap applies until
     * onTextSynced sets a new one; returning false leaves the key to normal handling.
     */
    private boolean onEditorKey(View view, int i, KeyEvent keyEvent) {
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setFilters(new InputFilter[] {});
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing window focus reports the keyboard as hidden right away, without the 300 ms delay
        // used on dismiss.
        if (!hasFocus) {
            dispatchKeyboardVisible(false);
        }
    }

    private void updateShopTipVisibility() {
        // The flag defaults to false, so the tip shows until a shop click stores true.
        boolean showed = PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "D37FC648C78E257D5F5A99F22BA0875A", false);
        shopTipLayout.setVisibility(showed ? View.GONE : View.VISIBLE);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        if (v == emojiButton) {
            // The emoji button toggles the panel: if the panel is hidden it is shown, otherwise
            // hideEmojiPanel runs.
            boolean toBeShown = !(emojiLayout.getVisibility() == View.VISIBLE);
            if (toBeShown) {
                Map<String, String> extras = new HashMap<>();
                extras.put("ev_ct", "home");
                Analytics.statControl("page_foodie_detail", "emoji_click", "foodie", "detail", "bar", "emoji", extras);

                emojiLayout.setVisibility(View.VISIBLE);
                emojiLayout.loadEmojis();
                emojiButton.setImageDrawable(getDrawable(R.drawable.publisher_publish_input_toolbar_keyboard_svg));
                // The soft keyboard is hidden while the panel is open; hideEmojiPanel shows it
                // again and restores the emoji icon.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken() ,0);
            } else {
                hideEmojiPanel();
            }
        } else if (v == atButton) {
            // Nothing opens if the field has no Editable.
            if (editText.getText() == null) {
                return;
            }

            // 弹起@列表
            openUserSelectPage();
        } else if (v == shopButton) {
            // 标记为已阅读
            PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "D37FC648C78E257D5F5A99F22BA0875A", true);
            // The flag is stored and the tip refreshed before the listener hears of the click, so
            // the tip is already gone even if the dialog is dismissed.
            updateShopTipVisibility();

            if (listener != null) {
                listener.onShopClick();
            }
        }
    }

    @Override
    public void onDeleteClick() {
        // Drops the length filter before editing; onTextSynced installs a new one on its next
        // call.
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setFilters(new InputFilter[] {});
        }
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // A selected range is deleted as a whole.
        if (selectionEnd > selectionStart) {
            editText.getText().delete(selectionStart, selectionEnd);
        } else if (selectionStart > 0) {
            Pair<Integer, Integer> posAndLen = EmojiSpans.findLastMatch(editText.getText().subSequence(0, selectionStart));
            int start;
            // If the last emoji code before the cursor ends exactly at the cursor, the whole code
            // is removed; for example, cursor 12 with a match (8, 12) deletes 8 to 12. Otherwise
            // one char before the cursor goes.
            if (posAndLen.first >= 0 && posAndLen.second >= posAndLen.first && posAndLen.second == selectionStart) {
                start = selectionStart - (posAndLen.second - posAndLen.first);
            } else {
                start = selectionStart - 1;
            }
            editText.getText().delete(start, selectionStart);
        }
    }

    @Override
    public void onDeleteLongClick() {
        // A long press on delete clears all text, mentions included.
        editText.getText().clear();
    }

    @Override
    public void onEmojiSelected(Drawable drawable, String text, String id) {
        Map<String, String> extras = new HashMap<>();
        extras.put("ev_ct", "home");
        extras.put("emoji_id", id + "");
        Analytics.statControl("page_foodie_detail", "emoji_click", "foodie", "detail", "emoji", "emoji", extras);

        // Emoji insert is refused once the effective length reaches 300.
        if (getEffectiveLength() >= 300) {
            return;
        }
        // Filters are dropped so a LengthFilter cannot cut the inserted code text partway.
        editText.setFilters(new InputFilter[] {});
        SpannableString emojiText = new SpannableString(text);
        // The emoji is drawn as an 18dp image over its code text and aligned to the text bottom.
        drawable.setBounds(0, 0, DimensionUtils.dpToPx(18), DimensionUtils.dpToPx(18));
        emojiText.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, emojiText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // A negative selection means there is no cursor, so the emoji goes at the start of the
        // text.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            editText.getText().replace(selectionStart, selectionEnd, emojiText, 0, emojiText.length());
        } else {
            editText.getText().replace(0, 0, emojiText, 0, emojiText.length());
        }
    }

    private int countTextLength() {
        // Counts each emoji code as one char: display length minus each match's span, plus one per
        // match. For example, 10 chars holding two 4-char codes give 10 - 8 + 2 = 4.
        int len = TextUtils.isEmpty(editText.getDisplayText()) ? 0 : Objects.requireNonNull(editText.getDisplayText()).length();
        if (len < 0) len = 0;
        List<Pair<Integer, Integer>> posAndLensList = EmojiSpans.findAllMatches(editText.getText());
        int newLen = len;
        for(Pair<Integer, Integer> posAndLens : posAndLensList) {
            newLen = newLen - (posAndLens.second - posAndLens.first);
        }
        newLen = newLen + posAndLensList.size();
        return newLen;
    }

    public int getEffectiveLength() {
        int len = countTextLength();
        // Two chars per mention are subtracted, with the result clamped at 0; for example, a
        // counted 20 with 3 mentions gives 14.
        len = len - editText.getAtCount() * 2;
        if (len < 0) len = 0;
        return len;
    }

    /**
     * Reverses the emoji button's open path: hides the panel, restores the emoji icon and asks for
     * the input method again.
     */
    private void hideEmojiPanel() {
        emojiLayout.setVisibility(View.GONE);
        emojiButton.setImageDrawable(getDrawable(R.drawable.publisher_publish_input_toolbar_emoji_svg));
        showInputMethod();
    }

    private void dispatchKeyboardVisible(boolean visible) {
        IWebContainerService webContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // Without a web container service nothing is reported.
        if (webContainerService != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("visible", visible ? "1" : "0");

                if (visible) {
                    // 输入框占坐标
                    int[] pos = new int[2];
                    // The frame is sent in dp and spans from the container's top on screen down to
                    // the bottom of the device height.
                    container.getLocationOnScreen(pos);

                    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

                    JSONObject frame = new JSONObject();
                    frame.put("x" , 0);
                    frame.put("y", DimensionUtils.pxToDp(pos[1]));
                    frame.put("width", DimensionUtils.pxToDp(dm.widthPixels));
                    // For example, a container at y 1500 px on a 2000 px device with a 60 px
                    // status bar gives a height of 440 px before dp conversion.
                    frame.put("height", DimensionUtils.pxToDp(DeviceUtils.getHeight() - pos[1] - DeviceUtils.getStatusBarHeight()));

                    params.put("frame", frame);
                }
                webContainerService.dispatchEvent("CHEVT_Global_keyboardVisibleChange", params);

                new StringBuilder("dispatchKeyboardVisibleStateChanged: ").append(params.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
