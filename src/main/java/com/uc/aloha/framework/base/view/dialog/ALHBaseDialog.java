/*
 * Builds a fixed rounded white card entirely in code: a header with a loading spinner beside a
 * title and description column, and below it an optional button row holding either an OK and
 * Cancel pair or a single button. The public methods only change the text, visibility and layout
 * params of these prebuilt views. Clicks on the three buttons all pass through onClick to one
 * IALHBaseDialogOnClickListener. The hasButtons flag set by the show methods is read in onCreate
 * to pick the window width, so buttons must be enabled before the first show. tryDismissDialog
 * skips dismissing when the host Activity is finishing or destroyed.
 */
package com.uc.aloha.framework.base.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.util.DisplayUtil;
import com.uc.aloha.framework.base.util.view.ViewUtils;
import com.uc.aloha.view.base.LoadingView;

/**
 * Dialog基类，将布局固定，外部只暴露几个接口
 */
public class ALHBaseDialog extends AlertDialog implements View.OnClickListener {

    // 外层LinearLayout
    private LinearLayout rootLayout;

    // 进度条和Title，desc所在的顶层布局
    private RelativeLayout headerLayout;

    /**
     * Protected, so subclasses can reach it. Its literal id 1 is the anchor the text column is
     * placed to the right of.
     */
    protected LoadingView progressView;

    private TextView titleView;

    // 按钮布局
    private RelativeLayout buttonLayout;

    private TextView okButton;

    private TextView cancelButton;

    private TextView singleButton;

    private IALHBaseDialogOnClickListener clickListener;

    private TextView descView;

    private LinearLayout textContainer;
    /**
     * Set only by showOkAndCancelButton and showSingleButton, and read only in onCreate.
     */
    private boolean hasButtons = false;

    public ALHBaseDialog(Context context) {
        super(context);
        // The whole view tree is built in the constructor, so setters can be called before show().
        // onCreate only attaches rootLayout.
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // White card with 10dp corners; onStart makes the window background transparent so that
        // only this shape shows.
        rootLayout.setBackgroundDrawable(DisplayUtil.getRoundRectShapeDrawable(DisplayUtil.dpToPx(10), Color.WHITE));

        // Title栏，其中进度条Title和desc是居中的
        headerLayout = new RelativeLayout(getContext());
        // The header has a fixed 92dp height however long the text is.
        LinearLayout.LayoutParams headerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(92));
        rootLayout.addView(headerLayout, headerLP);

        progressView = new LoadingView(getContext());
        // textContainer's RIGHT_OF rules in the constructor, setNoProgress and setDesc all refer
        // to this literal id, so changing it means changing all three.
        progressView.setId(1);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(32),
                DisplayUtil.dpToPx(32));
        // 32dp box with a 30dp left margin and a 20dp right margin, so the text column starts 30 +
        // 32 + 20 = 82dp from the card's left edge.
        progressParams.setMargins(DisplayUtil.dpToPx(30),
                DisplayUtil.dpToPx(30), DisplayUtil.dpToPx(20), DisplayUtil.dpToPx(30));
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headerLayout.addView(progressView, progressParams);

        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtil.dpToPx(20);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        headerLayout.addView(textContainer, lp);

        // 标题Title
        titleView = new TextView(getContext());
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(20));

        textContainer.addView(titleView);

        // 副标题desc
        descView = new TextView(getContext());
        // The description is a single line ending in an ellipsis, and it stays GONE until setDesc
        // receives non-empty text.
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setVisibility(View.GONE);
        descView.setSingleLine();
        descView.setTextColor(0xff999999);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(12));
        LinearLayout.LayoutParams descLayoutParameter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLayoutParameter.topMargin = DisplayUtil.dpToPx(2);
        textContainer.addView(descView, descLayoutParameter);

        // The button row is also 92dp high and stays GONE until a show method is called.
        buttonLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(92));
        rootLayout.addView(buttonLayout, buttonParams);
        buttonLayout.setVisibility(View.GONE);

        // 单按钮
        singleButton = new TextView(getContext());
        TextPaint paint = singleButton.getPaint();
        paint.setFakeBoldText(true);
        singleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(17));
        singleButton.setTextColor(0xfffe386a);
        // The single button shows the cancel string until setSingleButtonText replaces it.
        singleButton.setText(AlohaRuntime.getAppContext().getString(R.string.dialog_cancel));
        RelativeLayout.LayoutParams singleButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        singleButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Single and OK buttons share this right-aligned spot with a 32dp margin; showSingleButton
        // reveals only the single one, showOkAndCancelButton only the pair.
        singleButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        singleButtonParams.setMargins(0, 0, DisplayUtil.dpToPx(32), 0);
        buttonLayout.addView(singleButton, singleButtonParams);
        singleButton.setVisibility(View.GONE);
        singleButton.setOnClickListener(this);
        ViewUtils.applyPressEffect(singleButton);

        // 确定按钮
        okButton = new TextView(getContext());
        // Literal id 2 is the anchor for cancelButton's LEFT_OF rule.
        okButton.setId(2);
        paint = okButton.getPaint();
        paint.setFakeBoldText(true);
        okButton.setBackgroundDrawable(DisplayUtil.getRoundRectShapeDrawable(DisplayUtil.dpToPx(6), 0xfffe386a));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(17));
        okButton.setText(AlohaRuntime.getAppContext().getString(R.string.dialog_ok));
        okButton.setPadding(DisplayUtil.dpToPx(18), DisplayUtil.dpToPx(9), DisplayUtil.dpToPx(18), DisplayUtil.dpToPx(9));
        okButton.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        okButtonParams.setMargins(0, 0, DisplayUtil.dpToPx(32), 0);
        buttonLayout.addView(okButton, okButtonParams);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(this);
        ViewUtils.applyPressEffect(okButton);

        // 点击Cancel
        cancelButton = new TextView(getContext());
        paint = cancelButton.getPaint();
        paint.setFakeBoldText(true);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(17));
        cancelButton.setTextColor(0xfffe386a);
        cancelButton.setText(AlohaRuntime.getAppContext().getString(R.string.dialog_cancel));
        RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Placed left of the OK button with a 20dp gap, so Cancel appears to the left of OK.
        cancelButtonParams.addRule(RelativeLayout.LEFT_OF, 2);
        cancelButtonParams.setMargins(0, 0, DisplayUtil.dpToPx(20), 0);
        buttonLayout.addView(cancelButton, cancelButtonParams);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        ViewUtils.applyPressEffect(cancelButton);
    }

    /**
     * 将进度条去掉
     */
    public void setNoProgress() {
        progressView.setVisibility(View.GONE);
        // Replaces the column's params: vertical centering is dropped and the column gets fixed
        // 22dp top and left margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dpToPx(22);
        lp.rightMargin = DisplayUtil.dpToPx(20);
        lp.leftMargin = DisplayUtil.dpToPx(22);
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        // The params are replaced whole, so a later setDesc overwrites them and drops the 22dp
        // left margin.
        textContainer.setLayoutParams(lp);
    }

    public void setOkButtonText(String sure) {
        okButton.setText(sure);
    }

    public void setCancelButtonText(String cancel) {
        cancelButton.setText(cancel);
    }

    public void setSingleButtonText(String single) {
        singleButton.setText(single);
    }

    /**
     * The listener is only stored; while it is null, button clicks do nothing.
     */
    public void setALHDialogClickListener(IALHBaseDialogOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the prebuilt card in place of AlertDialog's own layout.
        setContentView(rootLayout);
        if (!hasButtons) {
            // The window is narrower without buttons. For example, on a 1080px screen where
            // dpToPx(40) is 120, it gets 1080 - 240 = 840px; with buttons, dpToPx(20) at 60 gives
            // 960px.
            int width = getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtil.dpToPx(40) * 2;
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = width;
            getWindow().setAttributes(p);
        } else {
            int width = getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtil.dpToPx(20) * 2;
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = width;
            getWindow().setAttributes(p);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A transparent window background lets rootLayout's rounded corners show instead of the
        // default dialog frame.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Takes String, so calls with a String choose this overload over Dialog's
     * setTitle(CharSequence) and fill titleView instead of the window title.
     */
    public void setTitle(String s) {
        titleView.setText(s);
    }

    public void setDesc(String desc) {
        // Null or empty text hides the line; earlier text stays in the view but is not shown.
        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        // The params are replaced on every call, even when hiding: a 22dp top margin, no vertical
        // centering and no left margin. This overwrites any params set by setNoProgress.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dpToPx(22);
        lp.rightMargin = DisplayUtil.dpToPx(20);
        lp.addRule(RelativeLayout.RIGHT_OF, 1);
        textContainer.setLayoutParams(lp);
    }

    /**
     * Exposes the description view so callers can style it directly.
     */
    public TextView getDescTv() {
        return descView;
    }

    /**
     * Only adds visibility; singleButton is not hidden here, and showSingleButton likewise leaves
     * these two as they are.
     */
    public void showOkAndCancelButton() {
        hasButtons = true;
        buttonLayout.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void showSingleButton() {
        hasButtons = true;
        buttonLayout.setVisibility(View.VISIBLE);
        singleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference. The dialog is not dismissed here; the listener
        // receives the dialog and decides.
        if (view == singleButton) {
            if (clickListener != null) {
                clickListener.onSingleClick(ALHBaseDialog.this);
            }

        } else if (view == cancelButton) {
            if (clickListener != null) {
                clickListener.onCancel(ALHBaseDialog.this);
            }
        } else if (view == okButton) {
            if (clickListener != null) {
                clickListener.onSure(ALHBaseDialog.this);
            }
        }
    }

    /**
     * 尝试关闭Dialog
     */
    public void tryDismissDialog() {
        // Any exception, including a failed cast below, is swallowed, and the dialog is left as it
        // is.
        try {
            if (isShowing()) {
                // Unwraps one level of the dialog's context to reach the one it was built on.
                Context context = ((ContextWrapper) getContext()).getBaseContext();
                if (context instanceof Activity) {
                    // With an Activity host, dismiss only while it is neither finishing nor
                    // destroyed; any other base context dismisses whenever the dialog is showing.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each callback matches one button and receives the dialog that was clicked.
     */
    public interface IALHBaseDialogOnClickListener {
        void onCancel(Dialog dialog);

        void onSingleClick(Dialog dialog);

        void onSure(Dialog dialog);
    }
}
