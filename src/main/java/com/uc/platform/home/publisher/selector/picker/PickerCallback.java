/*
 * Bridges picker grid events to the fragment. A camera tap asks the shared SelectorViewModel to
 * check permissions. A selection change publishes a PreviewData and opens a PreviewFragment over
 * the picker. The ViewModel is read through PickerFragment when each event fires, so events must
 * arrive after that fragment's onViewCreated has set mViewModel.
 */
package com.uc.platform.home.publisher.selector.picker;

import androidx.annotation.NonNull;

import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.platform.home.publisher.selector.data.PreviewData;
import com.uc.platform.home.publisher.selector.preview.PreviewFragment;

import com.uc.platform.home.R;
final class PickerCallback implements PickerAdapter.PickerAdapterListener {

    final PickerFragment fragment;

    PickerCallback(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCameraRequested() {
        fragment.mViewModel.checkPermissions();
    }

    @Override
    public final void onSelectionChanged(@NonNull PickerData data, int position, boolean isSelected, int selectedCount) {
        PreviewData previewData = new PreviewData(data, position, isSelected, selectedCount);
        // postValue hands the data to the main thread later, so the preview fragment may be
        // created before its observers see the new value.
        fragment.mViewModel.getPreviewDataLiveData().postValue(previewData);
        PreviewFragment previewFragment = new PreviewFragment();
        // add, not replace: each selection change puts another PreviewFragment in the container.
        // commitAllowingStateLoss keeps the commit from throwing after state is saved, but the
        // transaction can then be lost.
        fragment
            .getParentFragmentManager()
            .beginTransaction()
            .add(R.id.fl_publisher_selector_preview_container, previewFragment)
            .commitAllowingStateLoss();
    }
}
