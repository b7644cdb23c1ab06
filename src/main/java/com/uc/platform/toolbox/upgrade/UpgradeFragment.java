/*
 * Toolbox screen with two buttons that open upgrade test activities. createView inflates the
 * layout and registers the fragment itself as the click listener of both buttons. onClick then
 * chooses the activity from the clicked view's id: the app upgrade button starts
 * AppUpgradeActivity and the component upgrade button starts ComponentUpgradeActivity. The route
 * /toolbox/upgrade points to the fragment, and ToolboxActivity hosts it.
 */
package com.uc.platform.toolbox.upgrade;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.DualButtonBinding;
import com.uc.upgrade.test.AppUpgradeActivity;
import com.uc.upgrade.test.ComponentUpgradeActivity;

@Route(path = "/toolbox/upgrade")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        DualButtonBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_upgrade, container, false);
        binding.appUpgradeButton.setOnClickListener(this);
        binding.componentUpgradeButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return ToolboxActivity.class;
    }

    @Override
    public void onClick(View v) {
        // A view with any other id matches neither branch and starts nothing. The Intent is built
        // from getContext(), so the fragment must be attached when the click arrives.
        if (v.getId() == R.id.app_upgrade_button) {
            startActivity(new Intent(getContext(), AppUpgradeActivity.class));
        } else if (v.getId() == R.id.component_upgrade_button) {
            startActivity(new Intent(getContext(), ComponentUpgradeActivity.class));
        }
    }
}
