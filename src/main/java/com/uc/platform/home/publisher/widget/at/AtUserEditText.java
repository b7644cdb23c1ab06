/*
 * Keeps mentions in an edit field in two forms: raw markers of the form <@--{JSON}--@> for
 * storage, and styled " @name " spans on screen. A TextWatcher snapshots the text and selection
 * before each change. After the change it either reports a freshly typed "@" to the listener, or
 * trims mentions the edit cut into, rebuilds spans from any raw markers, restores the cursor and
 * sends the marker form to the listener. Selection snapping, copy, cut and paste keep mentions
 * whole and move them through the clipboard as markers.
 */
package com.uc.platform.home.publisher.widget.at;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.home.R;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AtUserEditText extends AppCompatEditText {
    private AtUserEditTextListener atUserListener;
    /**
     * Copies of the text taken in beforeTextChanged and onTextChanged; afterTextChanged compares
     * their lengths to tell growth from shrinkage.
     */
    private SpannableStringBuilder textBeforeChange;
    private SpannableStringBuilder textAfterChange;
    /**
     * Selection as it stood before the edit, read by the span trimming and the cursor restore in
     * afterTextChanged.
     */
    private int beforeSelectionStart;
    private int beforeSelectionEnd;
    /**
     * Number of valid mentions found by the latest buildAtSpans call, reset to zero at its start.
     */
    private int atCount;

    /**
     * insertAtUser, setInputText and afterTextChanged itself detach this watcher while they edit,
     * so their own changes are not reprocessed; cut and paste edit with it attached.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot taken before the edit is applied, together with the selection the edit is
            // about to replace.
            textBeforeChange = new SpannableStringBuilder(s);
            beforeSelectionStart = AtUserEditText.this.getSelectionStart();
            beforeSelectionEnd = AtUserEditText.this.getSelectionEnd();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textAfterChange = new SpannableStringBuilder(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isRemove;

            // A typed "@" ends handling here: spans are not rebuilt, nothing is synced, only
            // onAtInput is called, and the watcher stays attached.
            if (handleAtInput(textBeforeChange, textAfterChange)) {
                if (null != atUserListener) {
                    atUserListener.onAtInput();
                }
                return;
            }

            // Detached while s and the editable are edited below; otherwise each replace would
            // call afterTextChanged again.
            removeTextChangedListener(mTextWatcher);
            isRemove = handleAfterTextChanged(s);
            Editable editable = AtUserEditText.this.getText();
            if (!TextUtils.isEmpty(editable)) {
                // Replaces the whole text with a copy in which any raw markers, from typing or
                // pasting, become spans; spans already present are carried over in the copy.
                editable.replace(0, length(), buildAtSpans(editable));
                Selection.removeSelection(editable);
                // Cursor goes to the lower end of the old selection, shifted by the change in
                // length when the text grew or nothing was selected. Example: a collapsed cursor
                // at 5 and one character deleted gives 5 - 1 = 4; pasting " @ann " at a cursor at
                // 5 adds 6 and gives 11.
                int newPosition = Math.max(0, Math.min(beforeSelectionStart, beforeSelectionEnd));
                if (editable.length() > textBeforeChange.length() || beforeSelectionStart == beforeSelectionEnd) {
                    newPosition += editable.length() - (TextUtils.isEmpty(textBeforeChange) ? 0 : textBeforeChange.length());
                }
                if (newPosition < 0) {
                    newPosition = 0;
                }
                // setSelection throws for an index past the end, so the position is capped at
                // length().
                setSelection(newPosition > length() ? length() : newPosition);
            }
            PlatformLog.i("AtUserEditText", "handleAfterTextChanged: isRemove is " + isRemove);
            // The listener gets a copy with every span turned back into its marker, and this runs
            // even when the text is now empty.
            dispatchAtUserChange(toPlainText(s));
            addTextChangedListener(mTextWatcher);
        }
    };

    /**
     * @param s                      输入框字符串
     * @param textAfterChangeIn 输入框输入后的字符串
     * @return true @框了，false 没有@框，不是@
     */
    private boolean handleAtInput(SpannableStringBuilder s, SpannableStringBuilder textAfterChangeIn) {
        boolean singleAt = false;
        if (s == null) {
            return false;
        }
        if (null != textAfterChangeIn) {
            String strBeforeChange = s.toString();
            String strAfterChange = textAfterChangeIn.toString();
            //只处理增加的情况 && 光标在@的后面
            int selectionEnd = getSelectionEnd();
            // Only growth counts, and only when the character just before the current cursor is
            // "@", so a paste ending in "@" qualifies too. Example: "hi" becoming "hi@" with the
            // cursor at 3 checks 2..3 and returns true.
            if (!TextUtils.isEmpty(strAfterChange) && (TextUtils.isEmpty(strBeforeChange) || strAfterChange.length() > strBeforeChange.length())) {
                if (strAfterChange.length() > 0 && selectionEnd - 1 >= 0 && strAfterChange.subSequence(selectionEnd - 1, selectionEnd).equals("@")) {
                    singleAt = true;
                }
            }
        }
        return singleAt;
    }

    /**
     * @param s 输入框字符串
     * @return true 已删除 false 未删除
     */
    private boolean handleAfterTextChanged(Editable s) {
        // Acts only when the text shrank. For each mention span in the pre-change snapshot it
        // compares the old selection with the span and deletes more text from s around a mention
        // the edit cut into. Returns true if any span was handled, and false on growth, when a
        // selection covered a whole span, or after a caught exception.
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(textAfterChange) && !TextUtils.isEmpty(textBeforeChange) && textAfterChange.length() < textBeforeChange.length()) {
                // Span positions are pre-edit offsets from the snapshot, applied to the already
                // edited s.
                AtUserForegroundColorSpan[] atSpans = textBeforeChange.getSpans(0, textBeforeChange.length(), AtUserForegroundColorSpan.class);
                for (AtUserForegroundColorSpan atSpan : atSpans) {
                    int spanStart = textBeforeChange.getSpanStart(atSpan);
                    int spanEnd = textBeforeChange.getSpanEnd(atSpan);
                    boolean isRemoveSpan = false;

                    //没有选中文字
                    if (beforeSelectionStart == beforeSelectionEnd && beforeSelectionEnd == spanEnd) {
                        // Backspace at a mention's end has already removed its last character, so
                        // deleting spanStart..spanEnd-1 clears the rest. Example: " @ann " at
                        // 10..16 with the cursor at 16; backspace leaves " @ann" at 10..15 and
                        // delete(10, 15) removes it.
                        s.delete(spanStart, spanEnd - 1);
                        isRemoveSpan = true;
                    }
                    // selection covers the whole span: stop and report nothing removed
                    else if (beforeSelectionStart <= spanStart && beforeSelectionEnd >= spanEnd) {
                        return false;
                    } else if (beforeSelectionStart <= spanStart && beforeSelectionEnd > spanStart) {
                        s.delete(beforeSelectionStart, spanEnd - beforeSelectionEnd);
                        isRemoveSpan = true;
                    } else if (beforeSelectionStart < spanEnd && beforeSelectionEnd >= spanEnd) {
                        // The selection began inside the mention and ran past its end, so the
                        // mention's head spanStart..beforeSelectionStart is still at the same
                        // offsets. Example: span 10..16, selection 13..20 removed, leaves 10..13
                        // to delete.
                        s.delete(spanStart, beforeSelectionStart);
                        isRemoveSpan = true;
                    }

                    if (isRemoveSpan) {
                        textBeforeChange.removeSpan(atSpan);
                        result = true;
                    }
                }
                return result;
            }
        } catch (Exception e) {
            // Any exception is printed and the method reports false.
            e.printStackTrace();
        }
        return false;
    }

    public AtUserEditText(@NonNull Context context) {
        this(context, null);
    }

    public AtUserEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the watcher and movement method are installed once per
     * view.
     */
    public AtUserEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
        addTextChangedListener(mTextWatcher);
        setMovementMethod(LinkTouchMovementMethod.getInstance());
    }

    /**
     * Every caller passes the marker form from toPlainText, so the listener receives markers
     * rather than display spans.
     */
    private void dispatchAtUserChange(Editable s) {
        if (atUserListener != null) {
            atUserListener.onTextSynced(s);
        }
    }

    private CharSequence buildAtSpans(CharSequence inputText) {
        atCount = 0;
        if (TextUtils.isEmpty(inputText)) {
            return inputText;
        }

        SpannableStringBuilder textBuilder = new SpannableStringBuilder(inputText);
        // 整个改变总长度
        int total = 0;
        // Non-greedy and newline-aware, so each match runs from a "<@--{" to the nearest "}--@>",
        // even across lines.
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
                    atCount++;
                    uid = uid.replaceAll("\"", "");
                    nickname = nickname.replaceAll("\"", "");
                    String showContent = " @" + nickname + " ";
                    AtUserForegroundColorSpan atSpan;

                    // Matcher offsets refer to the unchanged inputText while textBuilder changes
                    // length; total holds the net shrink so far. Example: a 40-char marker at
                    // 10..50 named "ann" becomes " @ann " at 10..16 and total becomes 34, so a
                    // next marker at 70..110 is replaced at 36..76.
                    int start = matcher.start() - total;
                    int end = start + showContent.length();
                    textBuilder.replace(matcher.start() - total, matcher.end() - total, showContent);
                    total += matcher.end() - matcher.start() - showContent.length();

                    atSpan = new AtUserForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue));
                    atSpan.nickName = nickname;
                    atSpan.uid = uid;
                    // The exact original marker is kept so toPlainText can put it back.
                    atSpan.atContent = matcher.group();
                    textBuilder.setSpan(atSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AtUserForegroundColorSpan finalAtSpan = atSpan;
                    // Drawing is done by this separate style span, which takes its color from the
                    // data span.
                    textBuilder.setSpan(new CharacterStyle() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(finalAtSpan.getForegroundColor());
                            ds.setFakeBoldText(true);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        //去除光标在textBuilder中的位置
        Selection.removeSelection(textBuilder);
        return textBuilder;
    }

    /**
     * Copies the text and swaps each mention span's range for its stored marker. Span positions
     * are read again on each pass, so earlier replacements that lengthen the text do not misplace
     * later ones. Text without mention spans comes back as a plain copy.
     */
    private static Editable toPlainText(CharSequence text) {
        Editable plainText = Editable.Factory.getInstance().newEditable(text);
        if (plainText instanceof SpannableStringBuilder) {
            AtUserForegroundColorSpan[] atSpans = ((SpannableStringBuilder) plainText).getSpans(0, plainText.length(), AtUserForegroundColorSpan.class);
            for (AtUserForegroundColorSpan atSpan : atSpans) {
                int start = ((SpannableStringBuilder) plainText).getSpanStart(atSpan);
                int end = ((SpannableStringBuilder) plainText).getSpanEnd(atSpan);
                plainText.replace(start, end, atSpan.atContent);
            }
        }
        return plainText;
    }

    private void copyOrCutSelection(int selectionStart, int selectionEnd, boolean cut) {
        // Orders and clamps the ends, so a backwards selection still works and a missing selection
        // (-1) gives the empty range 0..0.
        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(selectionStart, selectionEnd));

        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // The selected slice keeps its spans, so toPlainText can turn any mention in it back into
        // its marker.
        CharSequence plainText = toPlainText(Editable.Factory.getInstance().newEditable(editable).subSequence(start, end));

        // 把带@标记的原始文本放入剪切板
        ClipData newPlainText = ClipData.newPlainText(null, plainText);
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(newPlainText);
        }

        // The delete runs with the watcher attached, so afterTextChanged handles a cut like a user
        // deletion.
        if (cut) {
            editable.delete(start, end);
        }
    }

    @Nullable
    private ClipboardManager getClipboardManager() {
        // Takes the context held by AppContext, not the view's own context.
        Context context = AppContext.getInstance().mContext;
        Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (service instanceof ClipboardManager) {
            return (ClipboardManager) service;
        }
        return null;
    }

    /**
     * Keeps selection ends out of mentions: a start strictly inside a span moves to the span
     * start, and an end strictly inside moves to the span end. Example: span 10..16 and a tap at
     * 13 gives 13..13, which becomes 10..16. The setSelection call comes back here with both ends
     * on span edges, where nothing changes.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable editable = getText();
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableString = (SpannableStringBuilder) editable;
            AtUserForegroundColorSpan[] spans = spannableString.getSpans(0, spannableString.length(), AtUserForegroundColorSpan.class);

            for (AtUserForegroundColorSpan span : spans) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);

                boolean selectionChanged = false;
                if (selStart > start && selStart < end) {
                    selStart = start;
                    selectionChanged = true;
                }
                if (selEnd < end && selEnd > start) {
                    selEnd = end;
                    selectionChanged = true;
                }

                if (selectionChanged) {
                    setSelection(selStart, selEnd);
                }
            }
        }

    }

    /**
     * Inserts a mention at the cursor, replacing a just-typed "@" before it, then re-renders the
     * whole text, syncs the listener and moves the cursor. Does nothing unless nickname and uid
     * are both non-empty. Input filters cleared here stay cleared afterwards.
     */
    public final void insertAtUser(String nickname, String uid) {
        Editable editable = getText();
        if (null == editable) {
            return;
        }
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(uid)) {
            removeTextChangedListener(mTextWatcher);
            // 去掉全部的过滤器
            setFilters(new InputFilter[0]);
            StringBuilder atUserBuilder = new StringBuilder("<@--{\"pht\" : \"at\", \"id\" : \"");
            atUserBuilder.append(uid);
            atUserBuilder.append("\", \"name\" : ");
            atUserBuilder.append("\"").append(nickname).append("\"}--@>");

            int editNumBefore = length();

            int index = this.getSelectionEnd();
            String subStr = index > 0 ? editable.subSequence(index - 1, index).toString() : null;
            // "@"的情况,找出"@"位置替换
            if (TextUtils.equals(subStr, "@")) {
                getText().replace(Math.max(index - 1, 0), Math.max(index, 0), atUserBuilder.toString());
            }
            // 外部调用@时
            else {
                getText().replace(Math.max(index, 0), Math.max(index, 0), atUserBuilder.toString());
            }

            dispatchAtUserChange(toPlainText(getText()));
            setText(buildAtSpans(getText()));
            // The cursor moves by the net growth. Example: "abcd@" with the cursor at 5: the "@"
            // is replaced by the marker and rendering gives "abcd @ann " of length 10, so the
            // cursor goes to 5 + 10 - 5 = 10.
            setSelection(index + length() - editNumBefore);

            addTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Renders marker text as spans with the watcher detached, syncs the listener, then puts the
     * cursor at the end.
     */
    public void setInputText(CharSequence inputText) {
        removeTextChangedListener(mTextWatcher);
        this.setText(buildAtSpans(inputText));
        dispatchAtUserChange(toPlainText(getText()));
        addTextChangedListener(mTextWatcher);
        if (!TextUtils.isEmpty(getText())) {
            setSelection(Objects.requireNonNull(this.getText()).length());
        }
    }

    public CharSequence getDisplayText() {
        return buildAtSpans(getText());
    }

    /**
     * Spans are turned back into markers first because buildAtSpans counts only raw markers; the
     * rebuilt text is discarded and only atCount is kept.
     */
    public int getAtCount() {
        buildAtSpans(toPlainText(getText()));
        return atCount;
    }

    public void setAtUserListener(AtUserEditTextListener atUserListener) {
        this.atUserListener = atUserListener;
    }

    /**
     * Copy and cut go through copyOrCutSelection so the clipboard holds markers, and paste turns
     * clipboard markers into spans. Each handled case returns true even when it exits early, so
     * the default action never runs for it.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        switch (id) {
            case android.R.id.copy:
                copyOrCutSelection(selectionStart, selectionEnd, false);
                return true;

            case android.R.id.cut:
                copyOrCutSelection(selectionStart, selectionEnd, true);
                return true;

            case android.R.id.paste:
                Editable editable = getText();
                if (null == editable) {
                    return true;
                }
                ClipboardManager clipboardManager = getClipboardManager();
                if (clipboardManager == null) {
                    return true;
                }
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip == null) {
                    return true;
                }
                if (primaryClip.getItemCount() < 0) {
                    return true;
                }
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item == null) {
                    return true;
                }
                CharSequence text = item.coerceToText(getContext());
                // Styling from the clip is dropped; only the raw text, with any markers, is kept.
                if (text instanceof Spanned) {
                    text = text.toString();
                }
                if (text == null) {
                    return true;
                }
                CharSequence textWithAt = buildAtSpans(text);

                int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                setSelection(end);
                // The replace runs with the watcher attached, so afterTextChanged then processes
                // the pasted text.
                editable.replace(start, end, textWithAt);
                return true;
            default:
                return super.onTextContextMenuItem(id);
        }
    }

    /**
     * onTextSynced receives the marker form of the text after each processed change; onAtInput
     * fires when a growing change leaves "@" just before the cursor.
     */
    public interface AtUserEditTextListener {
        void onTextSynced(Editable s);

        void onAtInput();
    }
}
