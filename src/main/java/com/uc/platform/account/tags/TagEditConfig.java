package com.uc.platform.account.tags;

/**
 * Texts and limits of a tag editing panel (AccountTagEditContainer.setup).
 */
public final class TagEditConfig {
    /**
     * Title and button text have no default and stay null unless set.
     */
    public String title;
    public String buttonText;
    /** The confirm button becomes active once this many tags are picked. */
    public int maxCount = 8;
    /** Whether the panel is dismissed after saving: then its bottom bar always shows. */
    public boolean dismissOnSave = true;
}
