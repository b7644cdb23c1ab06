package com.uc.platform.account.tags;

import com.uc.platform.account.util.UserPrefs;

/**
 * The signed-in user's tag state.
 */
public final class TagManager {
    /**
     * A freshly registered user has picked no tags yet: the "tags updated" mark is cleared, so
     * the tag prompt may show until the label step or the prompt sets it again.
     */
    public static void resetLabels() {
        // Only this key changes; the prompt's shown count is left as it is.
        UserPrefs.saveBoolean("user_tags_updated", false);
    }
}
