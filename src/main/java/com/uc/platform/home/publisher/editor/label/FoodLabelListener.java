/*
 * Declares nothing of its own; onLabelTouch, onItemDeleted and onPreviewTap, which
 * FoodLabelEditorView calls, all come from PreviewListener.
 */
package com.uc.platform.home.publisher.editor.label;

import com.uc.platform.home.publisher.editor.preview.PreviewListener;

public interface FoodLabelListener extends PreviewListener {
}
