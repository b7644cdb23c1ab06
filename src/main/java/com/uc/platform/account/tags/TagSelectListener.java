package com.uc.platform.account.tags;

import com.uc.platform.account.profile.adapter.AccountTagsResponse;

import java.util.List;

/**
 * Hears each pick or unpick on a tag panel, with the picked tags after the change.
 */
public interface TagSelectListener {
    /**
     * removeTag passes the model's own list, so changing it changes the picks.
     */
    void onSelectionChanged(List<AccountTagsResponse.Tag> selectedTags, boolean selected, AccountTagsResponse.Tag tag);
}
