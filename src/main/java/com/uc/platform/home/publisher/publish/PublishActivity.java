/*
 * Starts the publish screen: it fills the activity-scoped PublishViewModel from the launch intent,
 * then hosts a PublishFragment in the container. A later intent is applied to the same view model,
 * which is then initialised again.
 */
package com.uc.platform.home.publisher.publish;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.PublisherBaseActivity;

/**
 * 发布页：承载 PublishFragment；启动参数（publisher_bundle）交给页面共用的 PublishViewModel
 */
public class PublishActivity extends PublisherBaseActivity {

    private PublishViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_publish_activity_layout);
        // Activity-scoped, the same instance PublishFragment gets from requireActivity(); the
        // intent is applied before the fragment's view calls init().
        viewModel = new ViewModelProvider(this).get(PublishViewModel.class);
        viewModel.handleIntentData(getIntent());
        // The fragment is added only when the container is empty. After recreation, the restored
        // fragment is reused and no second one is stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_publisher_publish_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_publisher_publish_container, new PublishFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent() calls return this one.
        setIntent(intent);
        viewModel.handleIntentData(intent);
        // The fragment already exists here and does not call init() again, so the activity calls
        // it to refresh the page.
        viewModel.init();
    }

    @Override
    public final int getType() {
        return 4;
    }
}
