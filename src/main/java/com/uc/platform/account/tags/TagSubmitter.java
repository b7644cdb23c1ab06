package com.uc.platform.account.tags;

/**
 * Saves the picked tags when the tag panel's confirm button is tapped.
 */
public interface TagSubmitter {
    void submit();
}
