/*
 * Listens for full adapter refreshes and tells the shared ViewModel whether the preview action
 * should be enabled.
 */
package com.uc.platform.home.publisher.selector.picker;

import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.publisher.selector.SelectorViewModel;

final class SelectionCountObserver extends RecyclerView.AdapterDataObserver {

    final PickerFragment fragment;

    SelectionCountObserver(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        SelectorViewModel viewModel = fragment.mViewModel;
        PickerAdapter adapter = fragment.mPickerAdapter;
        // A null selectedList counts as empty, so preview is disabled until at least one item is
        // selected.
        int dataSize = adapter.selectedList == null ? 0 : adapter.selectedList.size();
        viewModel.getPreviewEnabledLiveData().postValue(dataSize != 0);
    }
}
