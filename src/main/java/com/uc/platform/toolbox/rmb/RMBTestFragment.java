/*
 * Inflates the test layout into MessageTestBinding. The config line shows the channel and RmbUrls'
 * server, and the send button hands the edit text's current text to the presenter's
 * sendRMBMessage. The presenter answers through the view methods, each of which sets one text
 * view; showStatus also colours the status. Every view method uses the binding made in createView,
 * so they work only after it has run.
 */
package com.uc.platform.toolbox.rmb;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.MessageTestBinding;
import com.uc.platform.toolbox.databinding.MessageTestBindingBase;

/**
 * The RMB test page: the device's utdid and RMB channel state, a message box whose text is pushed to
 * this device's "ump_test" channel, and the send result and received messages.
 */
@Route(path = "/toolbox/rmb")
public class RMBTestFragment extends BaseFragment<RMBTestPresenter> implements RMBTestContract.View {

    /**
     * Held as the base type, since after creation only its view fields are used.
     */
    private MessageTestBindingBase binding;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = new MessageTestBinding(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.fragment_rmb_test, container, false));
        binding.tvConfig.setText("channel: ump_test, server: " + RmbUrls.getServerUrl());
        binding.btSendTestMessage.setOnClickListener(
                v -> getPresenter().sendRMBMessage(binding.etMessage.getText().toString()));
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        // When this page opens, ToolboxActivity hosts it.
        return ToolboxActivity.class;
    }

    @Override
    public void showMessage(String text) {
        binding.tvMessage.setText(text);
    }

    @Override
    public void showUtdid(String text) {
        binding.tvDeviceInfo.setText(text);
    }

    @Override
    public void showStatus(String channelStatus, boolean rmbConnected) {
        binding.tvStatus.setText(channelStatus);
        // Green when the RMB connection is up, red otherwise.
        binding.tvStatus.setTextColor(rmbConnected ? Color.GREEN : Color.RED);
    }
}
