/*
 * Builds an input panel for sending a danmaku, either typed into a 30-character field or picked
 * from a horizontal row of preset texts. buildContent inflates the layout and wires the
 * RecyclerView, the text watcher and both buttons. onStart registers a global layout listener that
 * watches whether the keyboard is up, and onStop removes it. Every send path goes through
 * sendDanmaku, which hands the text to the listener field and dismisses the dialog. A keyboard
 * that was shown and is then hidden also dismisses it.
 */
package com.uc.platform.home.web.danmaku.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.TextWatcherAdapter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.home.web.comment.CommentSession;

import java.util.Arrays;
import java.util.List;

public final class DanmakuSendDialog extends CommentSession implements
    ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;

    /**
     * Set by the caller before the dialog starts; when it is null, sends are only logged and the
     * dialog stays open.
     */
    public DanmakuSendListener listener;

    /**
     * Becomes true the first time a layout pass sees the keyboard up and is never reset, so a
     * later hide of the keyboard closes the dialog.
     */
    private boolean keyboardShown;

    private FastItemAdapter adapter;

    /**
     * Preset texts shown as tappable chips; tapping one sends it unchanged.
     */
    private static final String[] fastTexts = new String[]{
        "口水流出来了 ԅ(º﹃º)ԅ", "召唤课代表(〜￣▽￣)〜", "饿 （╯Д╰）", "好想去吃 ୧☉□☉୨",
    };

    private RecyclerView recyclerView;

    private AppCompatEditText inputEditText;

    ImageView clearButton;

    AppCompatButton sendButton;

    public DanmakuSendDialog(@NonNull final Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public void buildContent(final FrameLayout container) {
        mContentView = LayoutInflater.from(getContext())
            .inflate(R.layout.danmaku_send_dialog_layout, null);
        container.addView(mContentView);

        if (null == mContentView) {
            return;
        }

        recyclerView = mContentView.findViewById(R.id.rv_danmaku_fast_send);
        inputEditText = mContentView.findViewById(R.id.et_danmaku_input);
        clearButton = mContentView.findViewById(R.id.iv_danmaku_input_clear);
        sendButton = mContentView.findViewById(R.id.btn_danmaku_send);
        adapter = new FastItemAdapter();
        adapter.itemClickListener = this::sendFastText;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
            new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingDecoration(getContext()));
        recyclerView.setHasFixedSize(true);
        inputEditText.requestFocus();
        inputEditText.requestFocusFromTouch();
        // Caps typed input at 30 characters; fast texts skip this cap because they never pass
        // through the field.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        final List<String> danmakus = Arrays.asList(fastTexts);
        if (!danmakus.isEmpty()) {
            adapter.danmakus = danmakus;
            adapter.notifyDataSetChanged();
        }
        // A whitespace-only entry such as "   " trims to empty, so the send button stays disabled
        // and the clear icon stays hidden.
        inputEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull final CharSequence s, final int start,
                final int before, final int count) {
                super.onTextChanged(s, start, before, count);
                boolean available = !TextUtils.isEmpty(s.toString()
                    .trim());
                sendButton.setEnabled(available);
                clearButton.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearButton.setOnClickListener(new ThrottledClickListener(this::onClearClicked));
        sendButton.setOnClickListener(new ThrottledClickListener(this::onSendClicked));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mContentView) {
            mContentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(this);
        }
        if (null != listener) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        removeLayoutListener();
        if (null != listener) {
            listener.onStop();
        }
    }

    @Override
    public void onGlobalLayout() {
        if (null == mContentView) {
            return;
        }
        int[] coordinate = new int[2];
        mContentView.getLocationOnScreen(coordinate);
        // An open keyboard pushes the panel up, so its bottom edge sits above the height
        // DeviceUtils.getHeight() reports; for example, a top of 1500 plus a height of 300 gives
        // 1800, which is below 2000, so the keyboard counts as visible.
        boolean keyboardVisible = (coordinate[1] + mContentView.getHeight()
            < DeviceUtils.getHeight());
        // Only a change from shown to hidden dismisses; a first pass with the keyboard still
        // closed just waits for a later pass.
        if (keyboardShown && !keyboardVisible) {
            // Unregistering first keeps later layout passes from calling back into a dialog that
            // is being dismissed.
            removeLayoutListener();
            dismiss();
            return;
        }
        if (keyboardVisible && !keyboardShown) {
            keyboardShown = true;
        }
    }

    private void sendFastText(final String danmaku) {
        sendDanmaku(danmaku, true);
    }

    private void onSendClicked(final View view) {
        // A null getText is sent as an empty string; otherwise surrounding whitespace is trimmed
        // before sending.
        sendDanmaku(inputEditText.getText() == null ? "" : inputEditText.getText()
            .toString()
            .trim(), false);
    }

    /**
     * isFast is only logged; both paths deliver the same text to the listener.
     */
    private void sendDanmaku(final String danmaku, final boolean isFast) {
        PlatformLog.i("DanmakuSendDialog", "sendDanmaku: danmaku is" + danmaku);
        PlatformLog.i("DanmakuSendDialog", "sendDanmaku: fast is" + isFast);
        if (null == listener) {
            return;
        }
        listener.sendDanmaku(danmaku);
        dismiss();
    }

    private void removeLayoutListener() {
        if (null != mContentView) {
            mContentView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        }
    }

    private void onClearClicked(final View v) {
        inputEditText.setText("");
    }

    public interface DanmakuSendListener {

        void sendDanmaku(final String danmaku);

        void onStart();

        void onStop();
    }
}
