/*
 * Shows the tag editor from the fragment_update_tag layout and draws what UpdateTagPresenter tells
 * it. createView must run first: it creates the binding that showTags and showSelected write into,
 * and wires the offered-tag container to the presenter. showTags configures that container once
 * the data arrives and then draws the current picks, showSelected redraws the picked row on every
 * change, and close finishes the host activity after a save.
 */
package com.uc.platform.account.tags.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.account.R;
import com.uc.platform.account.binding.UpdateTagBinding;
import com.uc.platform.account.binding.UpdateTagBindingImpl;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.account.tags.RemovableTagView;
import com.uc.platform.account.tags.TagEditConfig;
import com.uc.platform.account.tags.TagSelectionModel;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.mvp.MvpContract;
import com.uc.platform.framework.util.DimensionUtils;

import java.util.List;

/**
 * The user's tag editor (AccountManager.openUserTagEdit, UpdateTagDialog's "选标签"): the picked
 * tags on top, each removable, the offered tags by category below; saving sends the picked tags
 * to the profile server and closes the page.
 */
public class UserTagUpdateFragment extends BaseFragment<UpdateTagPresenter> implements MvpContract.MvpView {

    UpdateTagBinding binding;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // No binding component is passed; the binding wraps the freshly inflated layout, whose
        // root createView returns as the page.
        binding = new UpdateTagBindingImpl(null, inflater.inflate(R.layout.fragment_update_tag, container, false));
        binding.setHandler(new ActionHandler(this));
        // The presenter is the container's listener, so events from the offered-tag container go
        // to the presenter rather than to this fragment.
        binding.availableTagContainer.setOnUpdateTagListener(getPresenter());
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return AccountEntryActivity.class;
    }

    /** Called by the presenter once the offered tags are loaded. */
    final void showTags(TagSelectionModel model) {
        TagEditConfig config = new TagEditConfig();
        config.title = "选择你的吃喝玩乐偏好";
        config.buttonText = "保存";
        // The container is set to allow a single pick and to dismiss on save, with a preferences
        // title and a "Save" button.
        config.maxCount = 1;
        config.dismissOnSave = true;
        binding.availableTagContainer.setup(model, config);
        // Draws the picks the presenter already ticked, so the page opens with them.
        showSelected(model, model.selectedTags);
    }

    /** Shows the picked tags as removable chips and their count on the editor. */
    final void showSelected(TagSelectionModel model, List<AccountTagsResponse.Tag> selected) {
        // The row is rebuilt from scratch on each call, so a removed tag's chip disappears without
        // tracking which one changed.
        binding.selectedTagContainer.removeAllViews();
        for (AccountTagsResponse.Tag tag : selected) {
            binding.selectedTagContainer.addView(new RemovableTagView(getContext(), tag, model),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(24)));
        }
        // The add-tag hint shows only while nothing is picked.
        binding.addTagTip.setVisibility(selected.isEmpty() ? View.VISIBLE : View.GONE);
        binding.availableTagContainer.setSelectCount(selected.size());
    }

    final void close() {
        // The fragment may already be detached when the save answer arrives; then there is no
        // activity to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The binding's click handler: its back button closes the page. */
    public static final class ActionHandler {
        public final UserTagUpdateFragment fragment;

        ActionHandler(UserTagUpdateFragment fragment) {
            this.fragment = fragment;
        }
    }
}
