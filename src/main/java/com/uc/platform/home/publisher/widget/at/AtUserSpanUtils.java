/*
 * Static helpers for mention markers of the form <@--{JSON}--@>. containsAtUser tells whether text
 * holds at least one valid mention, after first turning existing mention spans back into markers.
 * buildAtSpannable renders valid markers as " @name " spans in a color the caller gives. A marker
 * is valid only when its JSON parses and has pht equal to "at" with non-empty id and name.
 */
package com.uc.platform.home.publisher.widget.at;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AtUser Span Utils
 *
 */
public final class AtUserSpanUtils {

    /**
     *
     * @param content input content
     * @return true for contain
     */
    public static boolean containsAtUser(CharSequence content){
        // Works on a copy, so content itself is not changed; each mention span's range is swapped
        // for its stored marker so the regex below sees every mention in marker form.
        Editable inputEditable = Editable.Factory.getInstance().newEditable(content);

        if (inputEditable instanceof SpannableStringBuilder) {
            AtUserForegroundColorSpan[] atSpans = ((SpannableStringBuilder) inputEditable).getSpans(0, inputEditable.length(), AtUserForegroundColorSpan.class);
            for (AtUserForegroundColorSpan atSpan : atSpans) {
                int start = ((SpannableStringBuilder) inputEditable).getSpanStart(atSpan);
                int end = ((SpannableStringBuilder) inputEditable).getSpanEnd(atSpan);
                inputEditable.replace(start, end, atSpan.atContent);
            }
        }

        Pattern pattern = Pattern.compile("<@--\\{(\\n|.)*?\\}--@>"); // <@--{"pht" : "at", "id" : "10001", "name" : "nick"}--@>
        Matcher matcher = pattern.matcher(inputEditable);
        // Returns at the first valid marker; markers whose JSON fails to parse are printed and
        // skipped.
        while (matcher.find()) {
            String atContent = matcher.group();
            if (!TextUtils.isEmpty(atContent)) {
                JSONObject jsonObject;
                String key = atContent.replace("<@--", "");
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
                    return true;
                }
            }
        }


        return false;
    }

    public static SpannableStringBuilder buildAtSpannable(@NonNull SpannableStringBuilder builder,@ColorInt int color) {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(builder);
        // 整个改变总长度
        int total = 0;
        Pattern pattern = Pattern.compile("<@--\\{(\\n|.)*?\\}--@>"); // <@--{"pht" : "at", "id" : "10001", "name" : "nick"}--@>
        // Matching runs on builder while edits go to textBuilder, and total, the net length
        // removed so far, maps each match back. Example: a marker at 0..40 named "ann" becomes "
        // @ann " at 0..6 with total 34, so a next marker at 50..90 lands at 16..56.
        Matcher matcher = pattern.matcher(builder);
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

                    int start = matcher.start() - total;
                    int end = start + showContent.length();
                    textBuilder.replace(matcher.start() - total, matcher.end() - total, showContent);
                    total += matcher.end() - matcher.start() - showContent.length();

                    atSpan = new AtUserForegroundColorSpan(color);
                    atSpan.nickName = nickname;
                    atSpan.uid = uid;
                    // The original marker stays on the span so it can be restored, as
                    // containsAtUser does.
                    atSpan.atContent = matcher.group();
                    textBuilder.setSpan(atSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AtUserForegroundColorSpan finalAtSpan = atSpan;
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
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return textBuilder;
    }

}
