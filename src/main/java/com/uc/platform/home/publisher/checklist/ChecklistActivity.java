/*
 * Hosts the checklist publishing flow: each Intent from onCreate or onNewIntent goes to
 * ChecklistViewModel, which posts step 1 or 2, and the step observer adds the create or add
 * fragment to that step's own container. Activity results are parsed through the view model's
 * ChecklistData into a shop list, which is posted back to the shared LiveData.
 */
package com.uc.platform.home.publisher.checklist;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.PublisherBaseActivity;
import com.uc.platform.home.publisher.checklist.add.ChecklistAddFragment;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;
import com.uc.platform.home.publisher.checklist.create.CreateChecklistFragment;

import java.io.Serializable;
import java.util.List;

public class ChecklistActivity extends PublisherBaseActivity {

    private CreateChecklistFragment createFragment;
    private ChecklistAddFragment addFragment;

    private ChecklistViewModel viewModel;

    @Override
    public final int getType() {
        return 6;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publisher_checklist_activity_layout);

        viewModel = new ViewModelProvider(this).get(ChecklistViewModel.class);

        // Registered before handleIntent posts the step, and LiveData delivers the value once the
        // activity is started.
        viewModel.getStepLiveData().observe(this, this::showStepFragment);
        viewModel.handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent recomputes the step and reapplies its extras on the same view model.
        viewModel.handleIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any returned Intent with an
        // "ActivityResult" extra is treated as a shop response.
        if (data == null || !data.hasExtra("ActivityResult")) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        Serializable res = bundle.getSerializable("ActivityResult");
        if (res == null) {
            return;
        }

        List<ChecklistShopItem> checklistShops =
                viewModel.checklistStore.parseShopResponse(res, viewModel.selectedShopPosition);
        viewModel.getShopListLiveData().postValue(checklistShops);
        // When no shop was selected (-1), the last parsed shop becomes selected: three shops post
        // position 2.
        if (viewModel.selectedShopPosition == -1 && !checklistShops.isEmpty()) {
            viewModel.getPositionLiveData().postValue(checklistShops.size() - 1);
        }
    }

    private void showStepFragment(int toStep) {
        switch (toStep) {
            case 1: // create a new checklist
                // Looking in the container first reuses a fragment restored after recreation
                // instead of adding a duplicate.
                if (createFragment == null) {
                    createFragment = (CreateChecklistFragment) getSupportFragmentManager().findFragmentById(R.id.fl_publisher_checklist_create_container);
                }
                if (createFragment == null) {
                    createFragment = new CreateChecklistFragment();
                }
                // commitAllowingStateLoss does not throw after state is saved, though the addition
                // may then be lost on restore.
                if (!createFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_publisher_checklist_create_container, createFragment)
                            .commitAllowingStateLoss();
                }
                break;
            // Adds the add fragment in its own container without removing the create fragment from
            // step 1.
            case 2: // add to an existing checklist
                if (addFragment == null) {
                    addFragment = (ChecklistAddFragment) getSupportFragmentManager().findFragmentById(R.id.fl_publisher_checklist_add_container);
                }
                if (addFragment == null) {
                    addFragment = new ChecklistAddFragment();
                }
                if (!addFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_publisher_checklist_add_container, addFragment)
                            .commitAllowingStateLoss();
                }
                break;
            // Any other step leaves the screen unchanged.
            default:
                break;
        }
    }

}
