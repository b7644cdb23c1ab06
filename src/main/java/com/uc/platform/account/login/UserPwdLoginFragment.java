package com.uc.platform.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.account.AccountResources;
import com.uc.platform.account.binding.UserPwdLoginBinding;
import com.uc.platform.framework.base.BaseFragment;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

/**
 * Fragment reachable through the "/account/userpwd_login" route; its view holds only a data
 * binding wired to an ActionHandler.
 */
@Route(path = "/account/userpwd_login")
public class UserPwdLoginFragment extends BaseFragment {
    private UserPwdLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {

        // The binding is inflated with attachToRoot false, so the fragment base attaches the
        // returned root view itself.
        binding = DataBindingUtil
                .inflate(inflater, AccountResources.layout.fragment_user_pwd_login, container, false);
        binding.setHandler(new ActionHandler());
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return AccountEntryActivity.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Inner class, so each handler holds its fragment; a handler cannot be created without an
     * enclosing fragment instance.
     */
    public class ActionHandler {

        UserPwdLoginFragment getFragment() {
            return UserPwdLoginFragment.this;
        }

        // Gson reader for this type: every field value is skipped.
        public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader nameReader) throws IOException {
            in.beginObject();
            while (in.hasNext()) {
                // The name index is read on every pass, so the following skip always consumes
                // exactly one value for each name.
                int nameIndex = nameReader.nextFieldIndex(in);
                // The loop body has no effect: it peeks and discards, and it repeats forever if
                // the index is 1359.
                do {
                    in.peek();
                    JsonToken nullToken = JsonToken.NULL;
                } while (nameIndex == 1359);
                in.skipValue();
            }
            in.endObject();
        }
    }

}
