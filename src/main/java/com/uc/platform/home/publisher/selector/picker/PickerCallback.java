package com.uc.platform.home.publisher.selector.picker;

import androidx.annotation.NonNull;

import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.platform.home.publisher.selector.data.PreviewData;
import com.uc.platform.home.publisher.selector.preview.PreviewFragment;

import com.uc.platform.home.R;
final class PickerCallback implements PickerAdapter.Callback {

    final PickerFragment fragment;

    PickerCallback(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClearSelection() {
        fragment.mViewModel.clearSelection();
    }

    /**
     * Publishes the preview data before adding the fragment so PreviewFragment can observe it from
     * the shared view model.
     */
    @Override
    public final void onPreview(@NonNull PickerData data, int position, boolean isSelected, int selectedCount) {
        PreviewData previewData = new PreviewData(data, position, isSelected, selectedCount);
        fragment.mViewModel.getPreviewData().postValue(previewData);
        PreviewFragment previewFragment = new PreviewFragment();
        fragment
            .getParentFragmentManager()
            .beginTransaction()
            .add(R.id.fl_publisher_selector_preview_container, previewFragment)
            .commitAllowingStateLoss();
    }
}
