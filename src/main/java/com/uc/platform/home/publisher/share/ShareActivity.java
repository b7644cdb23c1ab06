/*
 * Gets the ShareViewModel once the base activity is set up and hands it the launching intent; an
 * intent that later reaches this running page goes to the same ViewModel through onNewIntent.
 */
package com.uc.platform.home.publisher.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.uc.platform.home.publisher.base.PublisherBaseActivity;

/**
 * 分享链接发布页：读取 intent 中的 share_link 交给 ShareViewModel 解析
 */
public class ShareActivity extends PublisherBaseActivity {

    private ShareViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onNewIntent can use it; a ViewModelProvider keyed on this activity gives
        // back the same ShareViewModel across configuration changes.
        viewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        viewModel.loadShareIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on directly, since getIntent() still returns the old one here.
        viewModel.loadShareIntent(intent);
    }

    @Override
    public final int getType() {
        return 5;
    }
}
