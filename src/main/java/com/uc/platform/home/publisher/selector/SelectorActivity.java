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
        viewModel = new ViewModelProvider(this).get(SelectorViewModel.class);
        // commitAllowingStateLoss lets the fragment be added even if state was already saved, at
        // the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_publisher_selector_container, new SelectorData())
                .commitAllowingStateLoss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The local copy is only a shorthand; it still points at the same ViewModel the provider
        // returned in onCreate, so the new values reach every observer of it.
        SelectorViewModel viewModel = this.viewModel;
        if (intent != null) {
            // Re-read the selection options from the new intent and notify observers
            viewModel.isSelectType4 = SelectorViewModel.readSelectType(intent) == 4;
            viewModel.isSelectType6 = SelectorViewModel.readSelectType(intent) == 6;
            viewModel.firstOption = SelectorViewModel.readFirstOption(intent);
            viewModel.secondOption = SelectorViewModel.readSecondOption(intent);
            viewModel.extraOption = SelectorViewModel.readExtraOption(intent);
            // The options must all be assigned before this call and before the event fires, since
            // observers react to the event by reading the updated fields.
            viewModel.applyIntentConfig();
            viewModel.getNewIntentEvent().setValue(Boolean.TRUE);
        }
    }

    @Override
    public final int getType() {
        return 1;
    }
}
