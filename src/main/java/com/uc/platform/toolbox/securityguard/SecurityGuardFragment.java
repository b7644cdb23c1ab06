/*
 * Security guard screen routed through its path annotation and hosted by ToolboxActivity. It
 * inflates a data-bound layout, hands the presenter to the layout for its bindings, and lets the
 * presenter push text into the title view.
 */
package com.uc.platform.toolbox.securityguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.SecurityGuardBinding;

@Route(path = "/toolbox/securityGuard")
public class SecurityGuardFragment
        extends BaseFragment<SecurityGuardPresenter> implements SecurityGuardContract
        .SecurityGuardView {
    private SecurityGuardBinding binding;

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.fragment_security_guard, viewGroup, false);
        // The layout binds against the presenter, so it is set before the root view is returned
        // and shown.
        binding.setPresenter(getPresenter());
        return binding.getRoot();
    }

    @Override
    public final void showText(String text) {
        // Needs createView to have run first, because binding is null until inflation.
        binding.titleView.setText(text);
    }

    @Override
    public final Class getHostClass() {
        return ToolboxActivity.class;
    }
}
