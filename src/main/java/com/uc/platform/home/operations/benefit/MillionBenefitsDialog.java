/*
 * Dialog that lets the user pick a shop from a list of shop maps and reports the choice through
 * Callback. buildContent inflates the layout and looks up the views; bindShops must run after it,
 * because it writes to those views and wires their click handlers. Each click path notifies the
 * callback, when one is set, and then dismisses. The static showDialog keeps at most one instance
 * on screen.
 */
package com.uc.platform.home.operations.benefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.widget.BaseDialog;

import java.util.HashMap;
import java.util.List;

public final class MillionBenefitsDialog extends BaseDialog {

  /**
   * onResult gets the chosen shop map, or null when the other-shop option is tapped; onSignUp
   * fires when several shops were offered and the main row is tapped.
   */
  public interface Callback {

    void onResult(HashMap shop);

    void onSignUp();
  }
  private LinearLayout shopOneLayout;
  private FakeBoldTextView shopOtherText;
  private FakeBoldTextView shopOneText;
  private TextView signUpShopText;

  public MillionBenefitsDialog(Context context) {
    super(context);
  }

  public Callback callback;

  private static MillionBenefitsDialog currentDialog;

  @Override
  public final void buildContent(FrameLayout container) {
    ConstraintLayout dialogView =
        (ConstraintLayout) LayoutInflater.from(container.getContext())
            .inflate(R.layout.million_benefits_dialog_layout, null);
    container.addView(dialogView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));

    shopOtherText = dialogView.findViewById(R.id.tv_million_benefits_dialog_shop_other);
    shopOneText = dialogView.findViewById(R.id.tv_million_benefits_dialog_shop_one);
    signUpShopText = dialogView.findViewById(R.id.tv_million_benefits_sign_up_shop);
    shopOneLayout = dialogView.findViewById(R.id.ll_benefit_dialog_shop_one);
  }

  public void bindShops(List<HashMap> hashMaps) {
    int size = hashMaps.size();
    // An empty list returns before any click listener is attached, so taps on the dialog then do
    // nothing.
    if (size <= 0) {
      return;
    }

    shopOtherText.setOnClickListener(new ThrottledClickListener(this::onOtherShopClicked));

    HashMap firstShop = hashMaps.get(0);


    // With exactly one shop, its shop_title value is shown and tapping the row returns that map;
    // e.g. a single map with shop_title "A" shows A and passes that map to onResult.
    if (size == 1) {
      shopOneLayout.setOnClickListener(new ThrottledClickListener(view -> onShopClicked(firstShop, view)));
      shopOneText.setText(R.string.million_benefits_dialog_choose_shop);
      signUpShopText.setText(String.valueOf(firstShop.get("shop_title")));
      signUpShopText.setVisibility(View.VISIBLE);
    }

    // With two or more shops no single choice is made here: the title line is hidden and the row
    // triggers onSignUp instead.
    if (size != 1) {
      shopOneText.setText(R.string.million_benefits_dialog_choose_shop);
      signUpShopText.setVisibility(View.GONE);
      shopOneLayout.setOnClickListener(new ThrottledClickListener(this::onSignUpClicked));
    }

  }

  private void onOtherShopClicked(View v) {
    notifyResult(null);
  }

  private void onShopClicked(HashMap hashMap, View v) {
    notifyResult(hashMap);
  }

  @Override
  public final int getCornerRadius() {
    return 0;
  }

  @Override
  public final int getBackgroundColor() {
    return 0;
  }

  private void notifyResult(@Nullable HashMap shop) {
    if (callback != null) {
      callback.onResult(shop);
    }

    dismiss();
  }

  /**
   * Closes any previous dialog still showing, logging and ignoring errors from that, then records
   * and shows the given one.
   */
  public static void showDialog(MillionBenefitsDialog dialog) {
    if (currentDialog != null) {
      try {
        if (currentDialog.isShowing()) {
          currentDialog.dismiss();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      currentDialog = null;
    }
    currentDialog = dialog;
    currentDialog.show();
  }

  private void onSignUpClicked(View v) {
    if (callback != null) {
      callback.onSignUp();
    }
    dismiss();
  }
}
