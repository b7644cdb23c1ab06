/*
 * Base dialog for comments that opens the soft keyboard shortly after it starts. onStart posts a
 * 200 ms delayed task and onStop removes it, so the keyboard is not toggled after the dialog
 * stops.
 */
package com.uc.platform.home.web.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.widget.BaseDialog;
import com.uc.util.base.thread.BackgroundExecutor;

public abstract class CommentSession extends BaseDialog {
    /**
     * One shared instance, so onStop removes exactly the task that was posted.
     */
    private Runnable showInputMethodRunnable = this::showInputMethod;

    public CommentSession(Context context) {
        super(context);
    }

    @Override
    public final int getCornerRadius() {
        return DimensionUtils.dpToPx(12.0F);
    }

    @Override
    public void onStart() {
        super.onStart();
        postShowInputMethod();
    }

    @Override
    public void onStop() {
        super.onStop();
        BackgroundExecutor.removeRunnable(showInputMethodRunnable);
    }

    public final void postShowInputMethod() {
        BackgroundExecutor.postDelayed(2, showInputMethodRunnable, 200L);
    }

    protected void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so an already open keyboard would close.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
