/*
 * Base for privacy dialogs: builds an AlertDialog in the NormalDialog style for the given context
 * and leaves the content view to subclasses.
 */
package com.uc.platform.app.business.privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.uapp.chihuo.R;

public abstract class PrivacyDialog {
  public Dialog mDialog = null;
  public Context mContext = null;

  public PrivacyDialog(Context context) {
    this.mContext = context;
    this.mDialog = new AlertDialog.Builder(this.mContext, R.style.NormalDialog).create();
    // Returning true for the back key consumes it, so back cannot dismiss the dialog; other keys
    // pass through.
    this.mDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
  }

  public abstract View createContentView(LayoutInflater layoutInflater);
}
