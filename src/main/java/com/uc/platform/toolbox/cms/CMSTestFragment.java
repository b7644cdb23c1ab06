/*
 * Fragment routed at /toolbox/cms and hosted by ToolboxActivity that acts as the CMS view. It
 * inflates a data-bound layout and gives the binding its presenter. It then shows the text and
 * images the presenter sends, always updating views through post.
 */
package com.uc.platform.toolbox.cms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.CMSTestBinding;

@Route(path = "/toolbox/cms")
public class CMSTestFragment extends BaseFragment<CMSTestPresenter> implements CMSContract.CMSView {

  /**
   * Set in createView, and showMessage and showImage read it, so they must not run before the view
   * exists.
   */
  private CMSTestBinding binding;

  @Override public final View createView(LayoutInflater inflater, ViewGroup container) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_test_cms, container,
        false);
    binding.setPresenter(getPresenter());
    return binding.getRoot();
  }

  @Override public final Class getHostClass() {
    return ToolboxActivity.class;
  }

  @Override public final void showMessage(final String msg) {
    // View.post runs the update on the UI thread, so callers on any thread can use this method.
    binding.titleText.post(new Runnable() {
      @Override public final void run() {
        binding.titleText.setText(msg);
      }
    });

  }

  @Override public final void showImage(final String picPath) {
    // The Glide load runs inside the posted task, so getContext is read when the task runs, not
    // when showImage is called.
    binding.imageView.post(new Runnable() {
      @Override public final void run() {
        ((GlideRequests) Glide.with(getContext())).load(picPath).into(binding.imageView);
      }
    });
  }
}
