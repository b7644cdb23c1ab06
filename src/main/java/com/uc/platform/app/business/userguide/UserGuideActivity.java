/*
 * Full-screen guide screen reached by the /main/userguide route. initViews puts a GuideViewPager
 * with a GuidePagerAdapter into the container of the data-bound layout and gives the adapter the
 * presenter as its completion listener. The presenter then calls close, which finishes the
 * activity. The back key is ignored.
 */
package com.uc.platform.app.business.userguide;

import android.view.Window;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uapp.chihuo.R;
import com.uc.platform.app.binding.ContainerBinding;
import com.uc.platform.framework.base.BaseActivity;
import com.uc.platform.framework.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/userguide")
public class UserGuideActivity extends BaseActivity<UserGuidePresenter> implements UserGuideContract.View {

  private GuidePagerAdapter guideAdapter;
  private GuideViewPager guidePager;
  /**
   * Created empty in initViews and handed to the adapter, which keeps the same list; pages exist
   * only for items in it.
   */
  private List<GuideItem> guideItems;

  private ContainerBinding binding;

  @Override
  public void setPresenter(UserGuidePresenter presenter) {
    GuideLog.logInfo("UserGuideActivity", "setPresenter");
    super.setPresenter(presenter);
  }

  @Override
  public void initViews() {
    GuideLog.logInfo("UserGuideActivity", "onCreateContentView start");

    //requestWindowFeature应该在setContentView之前调用，否则应用会崩溃。
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    ScreenUtils.setFullScreen(this, true);
    ViewDataBinding dataBinding = DataBindingUtil
        .setContentView(this, R.layout.fragment_user_guide);
    // The cast expects the layout's binding to be a ContainerBinding, which supplies the container
    // FrameLayout.
    binding = (ContainerBinding) dataBinding;

    FrameLayout container = binding.container;
    guidePager = new GuideViewPager(getContext());
    guideItems = new ArrayList<>();
    guideAdapter = new GuidePagerAdapter(getContext(), guideItems);
    // The presenter must implement OnGuideCompleteListener; UserGuidePresenter does so through
    // UserGuidePresenterApi.
    guideAdapter.listener = (GuidePagerAdapter.OnGuideCompleteListener) getPresenter();
    guidePager.setAdapter(guideAdapter);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    container.addView(guidePager, params);
  }

  @Override
  public void close() {
    finish();
  }

  @Override
  public void onBackPressed() {
    // 屏蔽返回键，导览页面不能通过返回键退出。
  }

}
