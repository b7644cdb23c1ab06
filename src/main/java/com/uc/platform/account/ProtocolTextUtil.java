/*
 * Turns the agreement and privacy phrases in a SpannableString into clickable links and opens the
 * linked page when one is tapped. setLinkSpan and applyLinkSpanNoFlags each create an
 * AgreementClickSpan and pass it to applySpan, which marks every occurrence of the link text. On a
 * click the span logs a tracking event and passes the matching URL to openUrl, which shows the
 * page in a SystemWebContainerFragment.
 */
package com.uc.platform.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.systemwebcontainer.common.SystemWebContainerFragment;

public final class ProtocolTextUtil {
    public static String agreementHint = "请阅读并同意 用户协议 和 隐私条款\u200b";
    public static String userAgreementUrl = "https://legal.example/agreement/user.html";
    public static String privacyPolicyUrl = "https://legal.example/agreement/privacy.html";

    public static void setLinkSpan(String source, String linkText, SpannableString result) {
        ClickableSpan span = new AgreementClickSpan(linkText);
        applySpan(source, linkText, result, span);
    }

    public static void applySpan(String source, String linkText, SpannableString result,
                                  ClickableSpan span) {
        int fromIndex = 0;
        // Each match gets its own span object, because setSpan with an object that is already
        // attached only moves its range; each copy carries over textColor. Example: in
        // agreementHint the user-agreement phrase starts at 7, so 7 to 11 is spanned and the
        // search resumes at 11.
        while (source.indexOf(linkText, fromIndex) != -1) {
            int start = source.indexOf(linkText, fromIndex);
            int end = start + linkText.length();
            result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (span instanceof AgreementClickSpan) {
                AgreementClickSpan next = new AgreementClickSpan(linkText);
                next.textColor = ((AgreementClickSpan) span).textColor;
                span = next;
            }
            fromIndex = end;
        }
    }

    public static void applyLinkSpanNoFlags(String source, String linkText, SpannableString result,
                                            int linkColor) {
        // The color is set before applySpan, so every per-match copy inherits it.
        DarkTextClickableSpan span = new AgreementClickSpan(linkText);
        span.textColor = linkColor;
        applySpan(source, linkText, result, span);
    }

    static final class AgreementClickSpan extends DarkTextClickableSpan {
        private String linkText;
        public AgreementClickSpan(String linkText){
            this.linkText = linkText;
        }
        /**
         * Link text that contains neither phrase does nothing on a click. The URL fields are read
         * at click time, so reassigning them also changes where spans already set will lead.
         */
        @Override
        public void onClick(View view) {
            if (linkText.contains("用户协议")) {
                AccountTracker.trackStartupPage("auth_detail", "agreement", null);
                openUrl(ProtocolTextUtil.userAgreementUrl);
            } else if (linkText.contains("隐私条款")){
                AccountTracker.trackStartupPage("auth_detail", "privacy", null);
                openUrl(ProtocolTextUtil.privacyPolicyUrl);
            }
        }
    }

    public static void openUrl(String url) {
        // The page address reaches the fragment under the "url" key.
        Bundle args  = new Bundle();
        args.putString("url", url);
        new NavigationImpl().openFragment(new SystemWebContainerFragment(), args);
    }
}
