/*
 * Hosts the publishing FAQ screen inside a single PublishFaqFragmentImpl. initViews creates that
 * fragment, passes the intent extras to it, and adds it to the content area. Back presses and
 * activity results are routed to the current fragment, and results reach its presenter only when
 * they carry an ActivityResult extra.
 */
package com.uc.platform.home.publisher.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.uc.platform.framework.base.FragmentBase;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.R;

/**
 * 创作FAQ界面的容器Activity
 */
public class PublishFaqActivity extends FragmentBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onBackPressed() {
        // The cast assumes the current fragment is the FAQ fragment. It gets the first chance at
        // the back press, and the activity handles it only when the fragment is absent or returns
        // false.
        PublishFaqFragmentImpl publishFaqFragment = (PublishFaqFragmentImpl) getCurrentFragment();
        if (publishFaqFragment == null || !publishFaqFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the ActivityResult extra are forwarded, and the request and result
        // codes are not checked.
        if (data == null || !data.hasExtra("ActivityResult")) {
            return;
        }
        PublishFaqFragmentImpl publishFaqFragment = (PublishFaqFragmentImpl) getCurrentFragment();
        if (publishFaqFragment == null) {
            return;
        }
        PublishFaqPresenter presenter = publishFaqFragment.presenter;
        if (null != presenter) {
            presenter.handleShopResult(data);
        }
    }

    @Override
    public final void initViews() {
        PublishFaqFragmentImpl publishFaqFragment = new PublishFaqFragmentImpl();
        publishFaqFragment.environment = new NavigationImpl();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The same extras are stored both in the fragment's own field and as its standard
            // arguments.
            publishFaqFragment.mBundle = bundle;
            publishFaqFragment.setArguments(bundle);
        }
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of possibly losing it on restore.
        getSupportFragmentManager().beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, publishFaqFragment)
            .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the bottom-out exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.empty, R.anim.publisher_camera_filter_anim_bottom_out);
    }
}
