/*
 * Inflates the user center layout through data binding and gives the binding a click handler that
 * starts sign-in through AccountManager. A static accessor exposes the binding, which stays null
 * until createView has run.
 */
package com.uc.platform.home.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.uc.platform.account.AccountManager;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.UserCenterFragmentBinding;

/**
 * The user center page: its layout (user_center_fragment) with the click handler its binding calls.
 */
public class UserCenterFragment extends BaseFragment<BasePresenter> {

    private UserCenterFragmentBinding binding;

    /**
     * Returns null if the fragment's view has not been created yet.
     */
    public static UserCenterFragmentBinding getBinding(UserCenterFragment fragment) {
        return fragment.binding;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the caller attaches the returned root; attaching it here
        // as well would add the view twice.
        binding = DataBindingUtil.inflate(inflater, R.layout.user_center_fragment, container, false);
        // The layout's click expressions call into this handler, so the layout cannot react to
        // clicks until it is set.
        binding.setClickHandler(new UserCenterClickHandler(this));
        return binding.getRoot();
    }

    public static class UserCenterClickHandler {

        public final UserCenterFragment fragment;

        public UserCenterClickHandler(UserCenterFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The avatar or login button of a signed-out user: opens the sign-in.
         */
        public void onClick() {
            AccountManager.getInstance().loginWithEntry("usercenter");
        }
    }
}
