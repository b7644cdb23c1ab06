/*
 * Fragment routed at /toolbox/channel and hosted by ToolboxActivity. It shows two strings from the
 * "channel_sp_file" preferences: the key_channel_ch value in the first label and the
 * key_channel_bid value in the second.
 */
package com.uc.platform.toolbox.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.ChannelTestBinding;

@Route(path = "/toolbox/channel")
public class ChannelTestFragment extends BaseFragment {
  @Override public final View createView(LayoutInflater inflater, ViewGroup container) {
    // The layout is inflated without attaching it to container, and its root is what createView
    // returns.
    ChannelTestBinding binding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_channel_test, container, false);
    
    // Both reads use the same file and pass the text "null" as the third argument.
    binding.firstLabel.setText(PrefsUtil.getString("channel_sp_file", "key_channel_ch", "null"));
    binding.secondLabel.setText(PrefsUtil.getString("channel_sp_file", "key_channel_bid", "null"));

    return binding.getRoot();
  }

  @Override public final Class getHostClass() {
    return ToolboxActivity.class;
  }
}
