package com.uc.platform.account.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the agreement shake of the phone login page, so the next unticked tap shakes again.
 */
public final class ShakeEndListener extends AnimatorListenerAdapter {
    private final LoginFragment.ClickHandler handler;

    public ShakeEndListener(LoginFragment.ClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // This field is the shake-played flag; clearing it re-arms the shake.
        LoginFragment.setLoginSucceeded(handler.fragment, false);
    }
}
