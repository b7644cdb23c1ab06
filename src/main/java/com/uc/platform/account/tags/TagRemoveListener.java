package com.uc.platform.account.tags;

/**
 * A tag chip that clears its highlight when its tag is unpicked elsewhere.
 */
public interface TagRemoveListener {
    /**
     * Called by TagSelectionModel.removeTag once the tag has left the picked list.
     */
    void onTagRemoved();
}
