/*
 * Shows the media picker grid and keeps its selection in step with an activity-scoped
 * SelectorViewModel. onCreateView builds the RecyclerView, the adapter and its helpers.
 * onViewCreated then fetches the ViewModel and subscribes to its LiveData, so helpers that read
 * mViewModel only work after that point. Path lists coming back from the model or from the preview
 * screen's fragment result become adapter selection updates. A camera request ends in
 * submitSelection once the permissions are confirmed.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.selector.SelectorViewModel;
import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.platform.home.publisher.selector.data.PreviewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PickerFragment extends JsonSerializableBase {

    private RecyclerView            mRecyclerView;
    public PickerAdapter            mPickerAdapter;
    public SelectorViewModel        mViewModel;

    /**
     * The layout is inflated without a parent, so the warning about missing layout params is
     * suppressed.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout
            .publisher_selector_picker_fragment_layout, null);
        // A null view skips all setup, leaving mPickerAdapter null, and the observers below would
        // then fail on it.
        if (view != null) {
            mRecyclerView = view.findViewById(R.id.rv_publisher_selector_picker);
            // Without an item animator, selection refreshes redraw cells at once instead of
            // cross-fading them.
            mRecyclerView.setItemAnimator(null);
            PickerLayoutManager layoutManager = new PickerLayoutManager(this, getContext(), 4);
            mPickerAdapter = new PickerAdapter();
            mPickerAdapter.setHasStableIds(true);
            mPickerAdapter.listener = new PickerCallback(this);
            // This observer reacts to full notifyDataSetChanged calls and toggles the preview
            // button from the size of selectedList.
            mPickerAdapter.registerAdapterDataObserver(new SelectionCountObserver(this));
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mPickerAdapter);
            mRecyclerView.addItemDecoration(new SpacingDecoration(requireContext()));
            mRecyclerView.setHasFixedSize(true);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to the activity, so every fragment that asks the same activity
        // shares one instance. All observers are bound to the view lifecycle, so they stop when
        // the view is destroyed.
        mViewModel = new ViewModelProvider(requireActivity()).get(SelectorViewModel.class);
        mViewModel.getPickerItemsLiveData().observe(getViewLifecycleOwner(), this::refreshData);
        mViewModel.getSelectedPathsLiveData().observe(getViewLifecycleOwner(), this::addSelected);
        mViewModel.getSelectedPathsSnapshotLiveData().observe(getViewLifecycleOwner(), this::removeSelected);
        mViewModel.getMaxCountLiveData().observe(getViewLifecycleOwner(), this::updateSelectedCount);
        mViewModel.getResourcePathsLiveData().observe(getViewLifecycleOwner(), this::refreshPickerData);
        mViewModel.getPermissionGranted().observe(getViewLifecycleOwner(), this::handleCameraPermission);
        getParentFragmentManager().setFragmentResultListener("preview_request_key", getViewLifecycleOwner(), this::onPreviewResult);
    }

    /**
     * Handles the preview screen's result. The single path becomes a selection if
     * data.isSelected() is true. Otherwise it is posted to the snapshot LiveData, which
     * removeSelected handles as a deselection.
     */
    private void onPreviewResult(@NonNull String requestKey, @NonNull Bundle result) {
        SelectorViewModel viewModel = mViewModel;
        if (requestKey.equals("preview_request_key")) {
            PreviewData data = (PreviewData) result.getSerializable("preview_data");
            // The key is present but holds no PreviewData, so there is nothing to apply.
            if (data == null) {
                return;
            }
            ArrayList<String> selectResList = new ArrayList<>();
            selectResList.add(data.getResourcePath());
            if (data.isSelected()) {
                viewModel.getSelectedPathsLiveData().postValue(selectResList);
            } else {
                viewModel.getSelectedPathsSnapshotLiveData().postValue(selectResList);
            }
        }
    }

    @MainThread
    private void refreshData(ArrayList<PickerData> pickerDataArrayList) {
        // Null or empty lists are ignored, so the adapter keeps whatever data it already had.
        if (pickerDataArrayList == null || pickerDataArrayList.isEmpty()) {
            new StringBuilder("refreshData: pickerDataArrayList is ").append(pickerDataArrayList);
            return;
        }
        PickerAdapter adapter = mPickerAdapter;
        if (adapter == null) {
            return;
        }
        adapter.setData(pickerDataArrayList);
    }

    @MainThread
    private void addSelected(@NonNull ArrayList<String> resList) {
        if (resList.isEmpty()) {
            return;
        }
        mPickerAdapter.updateSelection(resList, true);
    }

    @MainThread
    private void removeSelected(@NonNull ArrayList<String> resList) {
        if (resList.isEmpty()) {
            return;
        }
        mPickerAdapter.updateSelection(resList, false);
    }

    /**
     * Despite the parameter name, the value comes from the max-count LiveData and caps how many
     * items the adapter allows.
     */
    private void updateSelectedCount(int selectedCount) {
        mPickerAdapter.maxSelectCount = selectedCount;
    }

    /**
     * Rebuilds selectedList in the order of resList, dropping paths the adapter doesn't know. For
     * example, [a, x, b] with x missing gives [a, b]. The full refresh then triggers
     * SelectionCountObserver.
     */
    @MainThread
    private void refreshPickerData(@NonNull ArrayList<String> resList) {
        PickerAdapter adapter = mPickerAdapter;
        if (adapter.selectedList == null) {
            adapter.selectedList = new ArrayList<>();
        }
        adapter.selectedList.clear();
        for (String res : resList) {
            PickerData data = adapter.findByPath(res);
            if (data == null) {
                continue;
            }
            adapter.selectedList.add(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * If permission is already known to be granted, the selection is submitted at once. Otherwise
     * camera and both storage permissions are requested, and the selection is submitted only when
     * every one is granted. A denial does nothing more.
     */
    private void handleCameraPermission(boolean acquiredCameraPermission) {
        new StringBuilder("handleCameraPermission: acquiredCameraPermission is ").append(acquiredCameraPermission);
        if (acquiredCameraPermission) {
            submitSelection();
            return;
        }
        PermissionMediator permissionProxy = PermissionX.init(this);
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        Set<String> normalPermissions = new HashSet<>(permissionList);
        boolean requireBackgroundLocation = false;
        Set<String> specialPermissions = new HashSet<>();
        // Background location is requested separately depending on the OS and target SDK level
        if (normalPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int osVersion = Build.VERSION.SDK_INT;
            int targetSdkVersion = requireContext().getApplicationInfo().targetSdkVersion;
            if (osVersion >= 30 && targetSdkVersion >= 30) {
                requireBackgroundLocation = true;
                normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
            } else if (osVersion < 29) {
                normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                specialPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
            }
        }
        PermissionBuilder request = new PermissionBuilder(requireActivity(), this, normalPermissions, specialPermissions);
        request.request((allGranted, grantedPermissions, deniedPermissions) -> {
            if (allGranted) {
                submitSelection();
            }
        });
    }

    private void submitSelection() {
        PickerAdapter adapter = mPickerAdapter;
        if (adapter == null) {
            return;
        }
        // auth is "full" only when both storage permissions are granted. With write granted and
        // read denied it reports "no".
        mViewModel.submitSelection(adapter.selectedList, 1);
        Map<String, String> args = new HashMap<>();
        args.put("auth", PermissionX.isGranted(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) & PermissionX.isGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ? "full" : "no");
        PostStats.reportPostShoot(args);
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        UtStatPageInfo statPageInfo = super.getUtStatPageInfo();
        statPageInfo.pageProperties.put("ev_ct", "post");
        statPageInfo.pageName = "page_foodie_postselect";
        statPageInfo.spmA =  "foodie";
        statPageInfo.spmB = "postselect";
        return statPageInfo;
    }
}
