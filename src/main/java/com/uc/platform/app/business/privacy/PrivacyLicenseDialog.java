/*
 * Builds the license dialog's content: inflates the layout, turns two substrings of the hint text
 * into link spans, and wires the agree and not-agree buttons. Each button dismisses mDialog and
 * then reports the choice to the Listener. The returned view is not set on mDialog here.
 */
package com.uc.platform.app.business.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uc.platform.account.ProtocolTextUtil;

/**
 * 隐私政策协议
 */
public final class PrivacyLicenseDialog extends PrivacyDialog {

  Listener listener;

  public interface Listener {
    void onChoice(boolean agree);
  }

  public PrivacyLicenseDialog(Context context, Listener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public View createContentView(LayoutInflater layoutInflater) {
    View view = layoutInflater.inflate(R.layout.privacy_license_grant_new, null);

    TextView hint = view.findViewById(R.id.hint);
    // LinkMovementMethod makes the spans clickable; the long-click handler returns true to consume
    // long presses on the text.
    hint.setMovementMethod(new LinkMovementMethod());
    hint.setOnLongClickListener(v -> true);
    //对协议名称文字进行分段处理
    String protocol = hint.getText().toString();
    SpannableString spannableString = new SpannableString(protocol);
    // setLinkSpan receives the full text, the substring to mark and the spannable to mark it in.
    // The span is built before setText applies it.
    ProtocolTextUtil.setLinkSpan(protocol, "\u300a\u7528\u6237\u534f\u8bae\u300b", spannableString);
    ProtocolTextUtil.setLinkSpan(protocol, "\u300a\u9690\u79c1\u6761\u6b3e\u300b", spannableString);
    hint.setText(spannableString, TextView.BufferType.SPANNABLE);
    hint.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明

    // The dialog is dismissed before the callback runs, and a null listener only dismisses.
    view.findViewById(R.id.not_agree).setOnClickListener(v -> {
      mDialog.dismiss();
      if (listener != null) {
        listener.onChoice(false);
      }
    });

    view.findViewById(R.id.agree).setOnClickListener(v -> {
      mDialog.dismiss();
      if (listener != null) {
        listener.onChoice(true);
      }
    });

    return view;
  }
}
