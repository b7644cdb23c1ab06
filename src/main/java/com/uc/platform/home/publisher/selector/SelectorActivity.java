/*
 * Hosts the publisher's selection screen. It inflates the layout, gets the activity-scoped
 * SelectorViewModel and adds a SelectorData fragment to the container. A relaunch with a new
 * intent hands that intent to the view model instead of rebuilding the screen.
 */
package com.uc.platform.home.publisher.selector;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.PublisherBaseActivity;

public class SelectorActivity extends PublisherBaseActivity {

    private SelectorViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_selector_activity_layout);
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(SelectorViewModel.class);
        // After recreation the fragment manager restores the earlier fragment, so adding only when
        // the container is empty avoids stacking a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_publisher_selector_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_publisher_selector_container, new SelectorData())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The view model re-reads the selection options (shop mode, shop position, outer source,
        // count limit) from the new intent and reloads the folders.
        setIntent(intent);
        viewModel.loadFromIntent(intent);
    }

    @Override
    public final int getType() {
        return 1;
    }
}
