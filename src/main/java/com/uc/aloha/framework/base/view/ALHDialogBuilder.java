/*
 * Keeps one ALHBaseDialog, created when the builder is made, and hands each setter straight to it,
 * returning the builder so calls can be chained. The constructor sets the title and makes the
 * dialog non-cancelable by default. create() hands back that same instance, so setters called
 * afterwards still change the dialog that was returned. Showing it is left to the caller.
 */
package com.uc.aloha.framework.base.view;

import android.app.Activity;

import com.uc.aloha.framework.base.view.dialog.ALHBaseDialog;

/**
 * Dialog 建造者
 */
public final class ALHDialogBuilder
{
    /**
     * The only dialog every setter changes. It is created in the constructor and never replaced.
     */
    private ALHBaseDialog dialog;

    public ALHDialogBuilder(Activity hostActivity, String title)
    {
        dialog = new ALHBaseDialog(hostActivity);
        dialog.setTitle(title);
        // By default the back key does not close the dialog until setCancelable(true) is called.
        dialog.setCancelable(false);
    }

    public final ALHDialogBuilder setDesc(String desc)
    {
        dialog.setDesc(desc);
        return this;
    }

    public final ALHDialogBuilder setNoProgress()
    {
        dialog.setNoProgress();
        return this;
    }

    public final ALHDialogBuilder setOkButtonText(String sure)
    {
        dialog.setOkButtonText(sure);
        return this;
    }

    public final ALHDialogBuilder setCancelButtonText(String cancel)
    {
        dialog.setCancelButtonText(cancel);
        return this;
    }

    public final ALHDialogBuilder setSingleButtonText(String single)
    {
        dialog.setSingleButtonText(single);
        return this;
    }

    public final ALHDialogBuilder setCancelable(boolean cancelable)
    {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Buttons stay hidden unless this method or showSingleButton is called. Either one also widens
     * the window in onCreate, so call it before the dialog is first shown.
     */
    public final ALHDialogBuilder showOkAndCancelButton()
    {
        dialog.showOkAndCancelButton();
        return this;
    }

    public final ALHDialogBuilder showSingleButton()
    {
        dialog.showSingleButton();
        return this;
    }

    public final ALHDialogBuilder setTitle(String title)
    {
        dialog.setTitle(title);
        return this;
    }

    public final ALHDialogBuilder setALHDialogClickListener(ALHBaseDialog.IALHBaseDialogOnClickListener clickListener)
    {
        dialog.setALHDialogClickListener(clickListener);
        return this;
    }

    /**
     * Returns the same dialog on every call; nothing new is built here.
     */
    public final ALHBaseDialog create()
    {
        return dialog;
    }
}
