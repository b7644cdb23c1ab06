package com.uc.aloha;

import com.uc.aloha.edit.EditResult;

/**
 * Told the result of a picture edit; null when there was nothing valid to edit.
 */
public interface PicEditCallback {
    /**
     * Handle null first; it means nothing valid was edited.
     */
    void onEditResult(EditResult editResult);
}
