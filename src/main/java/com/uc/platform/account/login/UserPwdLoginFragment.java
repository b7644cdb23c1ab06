/*
 * Shows the user/password login screen, routed at /account/userpwd_login and hosted by
 * AccountEntryActivity. createView inflates the layout into a binding and hands it an
 * ActionHandler. The handler's click methods read the binding's edit texts, so createView must run
 * before any click reaches them. onLoginClicked passes the account and password to the account SDK
 * with a callback that toasts and logs failures and logs refusals. ActionHandler also carries a
 * Gson field reader that skips all content.
 */
package com.uc.platform.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.service.callback.InvalidCredentialHandler;
import com.uc.platform.account.R;
import com.uc.platform.account.binding.UserPwdLoginBinding;
import com.uc.platform.account.binding.UserPwdLoginBindingImpl;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

@Route(path = "/account/userpwd_login")
public class UserPwdLoginFragment extends BaseFragment {
    /**
     * Set in createView and read by the handler's click methods; it is null until the view is
     * created.
     */
    private UserPwdLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {

        // Inflating with attachToRoot false means the container only supplies layout params, and
        // the fragment returns the root itself.
        binding = new UserPwdLoginBindingImpl(null,
                inflater.inflate(R.layout.fragment_user_pwd_login, container, false));
        // The handler stored on the binding reaches the edit fields through the binding field
        // assigned just above.
        binding.setHandler(new ActionHandler());
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        // Tells the framework which activity hosts this fragment.
        return AccountEntryActivity.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public class ActionHandler {

        /**
         * Gives the anonymous SDK callback below access to the enclosing fragment, whose context
         * is looked up only when a failure arrives.
         */
        UserPwdLoginFragment getFragment() {
            return UserPwdLoginFragment.this;
        }

        public final void onBackClicked() {
            goBack();
        }

        /**
         * Signs in with the typed user name and password; the SDK tells the app's login watchers
         * of a success, and only a failure is shown here.
         */
        public final void onLoginClicked() {
            // Both fields are read at click time, and empty input is passed on as empty strings
            // with no check here.
            AccountSDKAPI.notifyAccountBind(binding.accountEdit.getText().toString(),
                    binding.passwordEdit.getText().toString(), new InvalidCredentialHandler() {
                        @Override
                        public final void onLoginSuccess(LoginType logintype, ThirdpartyPlatform thirdpartytype,
                                String thirdpartytoken, String thirdpartyopenid,
                                String thirdpartyapptoken,
                                String tokensign, boolean flag, String nickname, String avatar) {
                        }

                        @Override
                        public final void onLoginFailure(LoginType logintype, ThirdpartyPlatform thirdpartytype,
                                int reason, String s, String tokensign) {
                            Context context = getFragment().getContext();
                            // Joins the code and text with a comma, e.g. reason 5 with "expired"
                            // gives "5,expired", which is shown as a long toast and logged under
                            // the fragment's tag.
                            String errmsg = reason + "," + s;
                            ToastHelper.create(context, errmsg, Toast.LENGTH_LONG).show();
                            PlatformLog.d("UserPwdLoginFragment", "onLoginFailed, " + errmsg);
                        }

                        @Override
                        public final void onNotAllowed(int first, int second, String s, String s3) {
                            // Refusals are only written to the debug log and are never shown to
                            // the user.
                            PlatformLog.d("UserPwdLoginFragment",
                                    "onNotAllowedAuthenticateOrLogin, permitType:" + first + "," + second + "," + s);
                        }
                    });
        }

        // Gson reader for this type: every field value is skipped.
        public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader nameReader) throws IOException {
            in.beginObject();
            while (in.hasNext()) {
                // The name is resolved only to move the reader past it; the index selects no
                // branch.
                int nameIndex = nameReader.nextFieldIndex(in);
                // The loop body has no effect: it peeks and discards, and it runs exactly once
                // for every index.
                do {
                    in.peek();
                    JsonToken nullToken = JsonToken.NULL;
                } while (false);
                // skipValue consumes a value of any type, including nested objects and arrays, so
                // unexpected content cannot stall the loop.
                in.skipValue();
            }
            // Closing the object leaves the reader just after it, which is where the adapter's
            // read expects to be.
            in.endObject();
        }
    }

}
