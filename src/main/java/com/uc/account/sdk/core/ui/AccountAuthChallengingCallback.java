/*
 * Receives the auth code once the challenge page redirects with it.
 */
package com.uc.account.sdk.core.ui;

import java.io.Serializable;

public interface AccountAuthChallengingCallback extends Serializable {
    void onChallengingSuccess(String authCode);
}
