/*
 * A static slot for the challenge callback, read by AccountAuthActivity when it builds its
 * presenter.
 */
package com.uc.account.sdk.core.ui;

public final class ChallengeCallbackHolder {
    public static AccountAuthChallengingCallback callback;
}
