/*
 * Drives the tag editor. When the fragment's view is created it fetches the user's tag data for
 * scene "edit", ticks every offered tag whose id matches an already picked one, passes the
 * categories to the shared TagSelectionModel and asks the fragment to draw them. The model reports
 * changes back through onSelectionChanged, which redraws the picked row, and submit sends a copy
 * of model.selectedTags as a profile update. Both requests are observed with the view as lifecycle
 * owner, so answers stop arriving once the view is destroyed.
 */
package com.uc.platform.account.tags.edit;

import androidx.lifecycle.Observer;

import com.uc.platform.account.AccountController;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.profile.AccountRepository;
import com.uc.platform.account.profile.ModifyResponse;
import com.uc.platform.account.profile.ProfileRepository;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.account.tags.TagSelectListener;
import com.uc.platform.account.tags.TagSelectionModel;
import com.uc.platform.account.tags.TagSubmitter;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MvpContract;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the user's tags (scene "edit": the offered categories and the ones already picked), keeps
 * the picks in a TagSelectionModel and saves them through the profile modify request.
 */
public class UpdateTagPresenter extends BasePresenter<MvpContract.MvpView, AccountController>
        implements TagSelectListener, TagSubmitter {

    /**
     * Created with this presenter as its listener, so selection changes call onSelectionChanged
     * here; the same instance is handed to every view that shows or edits tags.
     */
    final TagSelectionModel model = new TagSelectionModel(this);

    private UserTagUpdateFragment getFragment() {
        return (UserTagUpdateFragment) getView();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onViewLifecycleCreate() {
        super.onViewLifecycleCreate();
        // Fetched here rather than in onCreate because the observer needs the view as its
        // lifecycle owner.
        new ProfileRepository().getUserInfoByScene("edit").observe(getView(), new Observer<Resource<AccountTagsResponse>>() {
            @Override
            public void onChanged(Resource<AccountTagsResponse> resource) {
                // Loading, error and empty answers are ignored, so the page keeps whatever it
                // showed; only a successful answer with data goes on.
                if (resource == null || resource.status != Status.SUCCESS || resource.data == null
                        || resource.data.getData() == null) {
                    return;
                }
                AccountTagsResponse.Data data = resource.data.getData();
                // Ticks the picks in place on the offered list: for example, a picked id "7" sets
                // selected on every offered tag with id "7", in whatever category. Offered tags
                // with a null id never match, and when either list is missing nothing is ticked.
                if (data.getSelectedTags() != null && data.getAvailableTags() != null) {
                    for (AccountTagsResponse.Tag picked : data.getSelectedTags()) {
                        for (AccountTagsResponse.AvailableTag category : data.getAvailableTags()) {
                            if (category.getTags() == null) {
                                continue;
                            }
                            for (AccountTagsResponse.Tag tag : category.getTags()) {
                                if (tag.getId() != null && tag.getId().equals(picked.getId())) {
                                    tag.setSelected(true);
                                }
                            }
                        }
                    }
                }
                // The categories are handed over even when nothing was ticked, so the offer is
                // still drawn.
                model.setLabels(data.getAvailableTags());
                getFragment().showTags(model);
            }
        });
    }

    @Override
    public void onSelectionChanged(List<AccountTagsResponse.Tag> selectedTags, boolean selected, AccountTagsResponse.Tag tag) {
        // The model can report a change after the view is gone; the fragment is skipped then.
        if (getView() != null) {
            getFragment().showSelected(model, selectedTags);
        }
    }

    @Override
    public void submit() {
        AccountRepository.AvatarUpdateRequest request = new AccountRepository.AvatarUpdateRequest();
        // A copy, so picks changed while the request is in flight don't alter what is sent.
        request.tags = new ArrayList<>(model.selectedTags);
        AccountRepository.getInstance().updateProfile(request).observe(getView(), new Observer<Resource<ModifyResponse>>() {
            @Override
            public void onChanged(Resource<ModifyResponse> resource) {
                // Success needs both a successful request and a server status of 0; only then is
                // the account profile refreshed and the page closed.
                if (resource.status == Status.SUCCESS && resource.data != null && resource.data.getStatus() == 0) {
                    AccountManager.getInstance().refreshAccountProfile(null);
                    getFragment().close();
                } else if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                    ToastHelper.create(getView().getContext(), "更新失败，请重试", 0).show();
                }
            }
        });
    }

    @Override
    public void onMessage(String msgId, android.os.Bundle msgData) {
    }

    public static HashMap<String, String> getCommonParams() {
        // A new map on each call, so a caller can add its own entries without affecting other
        // callers.
        HashMap<String, String> params = new HashMap<>();
        params.put("ev_ct", "usercenter");
        return params;
    }
}
