package com.uc.platform.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.account.R;
import com.uc.platform.account.binding.LoginBinding;
import com.uc.platform.account.binding.LoginPhoneBinding;
import com.uc.platform.framework.base.BaseFragment;

/**
 * Phone login at "/account/phone_login": one-key login with the number the carrier gave the
 * guide ("phone", "vendor", "protocol_name", "protocol_url"), or a typed number and its SMS code.
 * A third-party login that needs a phone passes "thirdpartyplatform", "thirdpartytoken" and
 * "openid", and the code login then binds that account.
 */
@Route(path = "/account/phone_login")
public class LoginFragment extends BaseFragment<LoginPresenter> {
    /**
     * These values pick which of the three containers switchMode shows. They are instance fields,
     * so the static helpers read them through a fragment.
     */
    private final int modePhone = 0;
    private final int modeSms = 1;
    private final int modeOnekey = 2;

    private LoginBinding binding;
    private int currentMode = modePhone;
    /** The number the SMS code was asked for. */
    private String accountName = "";
    private String openid = "";
    private String thirdPartyToken = "";
    private String thirdPartyPlatform = "";
    /** Set once the agreement shake has played (the binding plays it at most once). */
    private boolean loginSucceeded = false;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = new LoginPhoneBinding(null,
                inflater.inflate(R.layout.fragment_login, container, false));
        binding.setViewModel(new ClickHandler());
        // Arguments are optional. Without them the third-party fields stay empty and the number
        // step shows.
        Bundle args = getFragmentArgs();
        String maskedPhone = null;
        if (args != null) {
            // The empty defaults keep the getters from returning null when a key is missing.
            openid = args.getString("openid", "");
            thirdPartyToken = args.getString("thirdpartytoken", "");
            thirdPartyPlatform = args.getString("thirdpartyplatform", "");
            maskedPhone = args.getString("phone");
            binding.subtitleView.setText(args.getString("vendor", ""));
        }
        binding.phoneInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Only exactly 11 characters set agreed, and any other length clears it again. For
                // example, 10 digits give false and 11 digits give true.
                binding.setAgreed(s.length() == 11);
            }
        });
        binding.pinInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Any code text sets loading, and an empty field clears it.
                binding.setLoading(s.length() > 0);
            }
        });
        // One-key login is offered only when the guide got the carrier's number.
        if (!TextUtils.isEmpty(maskedPhone)) {
            // In the one-key step, errorText holds the carrier's number.
            binding.errorText.setText(maskedPhone);
            switchMode(this, modeOnekey);
        } else {
            switchMode(this, modePhone);
        }
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return AccountEntryActivity.class;
    }

    /**
     * This returns the number the code was asked for, set through setAccountName, not the field's
     * current text.
     */
    public final String getPhoneInput() {
        return accountName;
    }

    public final String getSmsCodeInput() {
        // Returns an empty string when nothing has been typed.
        return binding.pinInput.getText().toString();
    }

    /** Shows the SMS code step after the code was sent. */
    final void onSmsCodeSent() {
        // tipText is given the number the code went to before the page changes step.
        binding.tipText.setText(accountName);
        switchMode(this, modeSms);
    }

    final void showError(String message) {
        binding.errorText.setText(message);
    }

    public final void closePage() {
        goBack();
    }

    /** Back from the code step goes to the number step; true when it was consumed. */
    public static boolean dispatchBackPress(LoginFragment fragment) {
        // Only the code step is undone here. From the number or one-key step, the press is left to
        // the caller.
        if (fragment.currentMode == fragment.modeSms) {
            switchMode(fragment, fragment.modePhone);
            return true;
        }
        return false;
    }

    /**
     * Exactly one container is visible per mode, and any other value hides all three. Call this
     * only after createView, since binding is null until then.
     */
    public static void switchMode(LoginFragment fragment, int mode) {
        fragment.currentMode = mode;
        fragment.binding.phoneContainer.setVisibility(mode == fragment.modePhone ? View.VISIBLE : View.GONE);
        fragment.binding.passwordContainer.setVisibility(mode == fragment.modeSms ? View.VISIBLE : View.GONE);
        fragment.binding.codeContainer.setVisibility(mode == fragment.modeOnekey ? View.VISIBLE : View.GONE);
    }

    public static LoginBinding getBinding(LoginFragment fragment) {
        return fragment.binding;
    }

    public static void setAccountName(LoginFragment fragment, String name) {
        fragment.accountName = name;
    }

    public static String getAccountName(LoginFragment fragment) {
        return fragment.accountName;
    }

    public static int getModePhone(LoginFragment fragment) {
        return fragment.modePhone;
    }

    public static int getModeOnekey(LoginFragment fragment) {
        return fragment.modeOnekey;
    }

    public static int getCurrentMode(LoginFragment fragment) {
        return fragment.currentMode;
    }

    public static String getOpenid(LoginFragment fragment) {
        return fragment.openid;
    }

    public static String getThirdPartyToken(LoginFragment fragment) {
        return fragment.thirdPartyToken;
    }

    public static String getThirdPartyPlatform(LoginFragment fragment) {
        return fragment.thirdPartyPlatform;
    }

    public static boolean isLoginSucceeded(LoginFragment fragment) {
        return fragment.loginSucceeded;
    }

    public static void setLoginSucceeded(LoginFragment fragment, boolean succeeded) {
        fragment.loginSucceeded = succeeded;
    }

    /** The binding's click handler; it reaches the page through {@code fragment}. */
    public class ClickHandler {
        /**
         * Tied to the enclosing fragment when it is created; ShakeEndListener reaches the page
         * through it.
         */
        public final LoginFragment fragment = LoginFragment.this;
    }
}
