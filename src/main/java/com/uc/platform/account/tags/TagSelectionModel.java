package com.uc.platform.account.tags;

import com.uc.platform.account.profile.adapter.AccountTagsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one tag picking panel: the tag categories offered, the tags picked so far (in pick
 * order) and the chips showing each tag, so removing a picked tag also clears its chip.
 */
public final class TagSelectionModel {
    public final TagSelectListener listener;
    /**
     * The lists are final and changed in place, so holders of them see later changes.
     */
    public final List<AccountTagsResponse.AvailableTag> labelItems = new ArrayList<>();
    public final List<AccountTagsResponse.Tag> selectedTags = new ArrayList<>();
    /**
     * Keyed by tag id. A tag with no registered chip is unpicked without any highlight change.
     */
    public final Map<String, TagRemoveListener> removeListeners = new HashMap<>();

    public TagSelectionModel(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the offered categories; tags the server marks as selected start picked.
     */
    public void setLabels(List<AccountTagsResponse.AvailableTag> categories) {
        // Both lists are cleared first, so a null argument leaves no categories and no picks.
        labelItems.clear();
        selectedTags.clear();
        if (categories == null) {
            return;
        }
        labelItems.addAll(categories);
        for (AccountTagsResponse.AvailableTag category : categories) {
            if (category.getTags() == null) {
                continue;
            }
            for (AccountTagsResponse.Tag tag : category.getTags()) {
                // A null isSelected counts as not picked.
                if (Boolean.TRUE.equals(tag.isSelected())) {
                    selectedTags.add(tag);
                }
            }
        }
    }

    public boolean hasCategories() {
        return !labelItems.isEmpty();
    }

    /**
     * Unpicks the tag (matched by id), clears its chip and tells the listener.
     */
    public void removeTag(AccountTagsResponse.Tag tag) {
        // Walking backwards keeps indexes valid while removing, and every entry with this id goes.
        // Picked tags with a null id are never removed.
        for (int i = selectedTags.size() - 1; i >= 0; i--) {
            if (selectedTags.get(i).getId() != null && selectedTags.get(i).getId().equals(tag.getId())) {
                selectedTags.remove(i);
            }
        }
        TagRemoveListener chip = removeListeners.get(tag.getId());
        if (chip != null) {
            chip.onTagRemoved();
        }
        // The listener is told even when nothing matched.
        listener.onSelectionChanged(selectedTags, false, tag);
    }
}
