/*
 * Read-only text view that shows stored text with mention markers rendered as tappable " @name "
 * spans. setDisplayText replaces each valid marker (pht "at", non-empty id and name) with its
 * display text and attaches a clickable span. A tap clears any selection and passes the mention's
 * uid to the listener set through setActionListener. Invalid markers stay as raw text.
 */
package com.uc.platform.home.publisher.widget.at;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.uc.platform.home.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AtUserTextView extends AppCompatTextView {
    /**
     * Read when a span is tapped, not when spans are built, so it may be set before or after
     * setDisplayText.
     */
    private OnClickUserListener clickUserListener;

    public AtUserTextView(Context context) {
        super(context);
        setMovementMethod(LinkTouchMovementMethod.getInstance());
        setClickable(false);
        setLongClickable(false);
    }

    public AtUserTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkTouchMovementMethod.getInstance());
        setClickable(false);
        setLongClickable(false);
    }

    public AtUserTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The movement method that delivers ClickableSpan taps is set in every constructor.
        setMovementMethod(LinkTouchMovementMethod.getInstance());
    }

    /**
     * Markers are converted on each call; text without valid markers is shown as is.
     */
    public void setDisplayText(CharSequence str) {
        setText(buildClickableSpans(str));
    }

    /**
     * Builds the span copy; empty or null input is returned unchanged.
     */
    private CharSequence buildClickableSpans(CharSequence inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return inputText;
        }

        SpannableStringBuilder textBuilder = new SpannableStringBuilder(inputText);
        // 整个改变总长度
        int total = 0;
        Pattern pattern = Pattern.compile("<@--\\{(\\n|.)*?\\}--@>"); // <@--{"pht" : "at", "id" : "10001", "name" : "nick"}--@>
        Matcher matcher = pattern.matcher(inputText);
        while (matcher.find()) {
            String content = matcher.group();
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject;
                String key = content.replace("<@--", "");
                key = key.replace("--@>", "");
                String phantom = "";
                String uid = "";
                String nickname = "";
                try {
                    jsonObject = new JSONObject(key);
                    phantom = jsonObject.optString("pht");
                    uid = jsonObject.optString("id");
                    nickname = jsonObject.optString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals(phantom, "at") && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(uid)) {
                    uid = uid.replaceAll("\"", "");
                    nickname = nickname.replaceAll("\"", "");
                    String showContent = " @" + nickname + " ";
                    AtUserForegroundColorSpan atSpan;

                    // Matcher offsets refer to the unchanged inputText, so total, the net length
                    // removed so far, shifts them. Example: a marker at 5..45 named "bo" becomes "
                    // @bo " at 5..10, and total becomes 35.
                    int start = matcher.start() - total;
                    int end = start + showContent.length();
                    textBuilder.replace(matcher.start() - total, matcher.end() - total, showContent);
                    total += matcher.end() - matcher.start() - showContent.length();

                    atSpan = new AtUserForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue));
                    atSpan.nickName = nickname;
                    atSpan.uid = uid;
                    atSpan.atContent = matcher.group();
                    textBuilder.setSpan(atSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AtUserForegroundColorSpan finalAtSpan = atSpan;
                    // A final copy of the quote-stripped uid, so the click handler reports this
                    // match's id.
                    String finalUid = uid;
                    textBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //去除下划线
                            ds.setUnderlineText(false);
                            ds.setColor(finalAtSpan.getForegroundColor());
                            ds.setFakeBoldText(true);
                        }

                        @Override
                        public void onClick(View widget) {
                            // Clears any selection in the view's text before reporting; the cast
                            // relies on the text being Spannable, which TextView keeps once a
                            // movement method is set.
                            Selection.removeSelection((Spannable) ((TextView)widget).getText());
                            if (clickUserListener != null) {
                                clickUserListener.onClickUser(finalUid);
                            }
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return textBuilder;
    }

    public interface OnClickUserListener {
        void onClickUser(String uid);
    }

    public void setActionListener(OnClickUserListener listener) {
        clickUserListener = listener;
    }
}
