/*
 * Watches URLs the WebView is about to load and, when one carries an auth_code parameter, passes
 * its value to the callback and tears down the view.
 */
package com.uc.account.sdk.core.ui;

import com.uc.account.sdk.util.log.AccountLog;

public final class AccountAuthPresenter implements UrlHandler {
    private AccountAuthView authView;
    private AccountAuthChallengingCallback callback;

    public AccountAuthPresenter(AccountAuthView view, AccountAuthChallengingCallback callback) {
        this.authView = view;
        this.callback = callback;
    }

    @Override
    public final boolean handleUrl(String url) {
        // The index must be above 0, so a URL that begins with "auth_code" is ignored.
        if (url != null && url.indexOf("auth_code") > 0) {
            String authCode = null;
            if (url != null) {
                final String v = url.substring(url.indexOf('?') + 1);
                String[] params = v.split("&");
                for (String param : params) {
                    String[] block = param.split("=");
                    // Pairs without exactly one '=' are skipped, so "auth_code=" or
                    // "auth_code=a=b" leave authCode null, and null is still sent to the callback.
                    if (block.length != 2) {
                        continue;
                    }
                    if ("auth_code".equalsIgnoreCase(block[0])) {
                        authCode = block[1];
                        break;
                    }
                }
            }
            AccountLog.i("AccountAuthWebViewPresenter", String.format("shouldOverrideUrlLoading, authCode received:%s", authCode != null));
            // Checked only after the URL matches, so a missing callback goes unnoticed until the
            // code arrives.
            if (this.callback == null) {
                throw new RuntimeException("AccountAuthChallengingCallback Should Not NULL");
            }
            this.callback.onChallengingSuccess(authCode);
            // destroy() also finishes the host activity; returning true stops the WebView from
            // loading the redirect.
            this.authView.destroy();
            return true;
        }
        return false;
    }
}
