/*
 * Hands every back press from the activity's dispatcher to the selector screen's handleBack, so
 * back navigation follows that screen's folder, preview and shop rules.
 */
package com.uc.platform.home.publisher.selector;

import androidx.activity.OnBackPressedCallback;

/**
 * 专门用于处理回退事件的代码
 */
final class SelectorBackCallback extends OnBackPressedCallback {

    private final SelectorData selectorData;

    SelectorBackCallback(SelectorData selectorData, boolean enabled) {
        super(true);
        this.selectorData = selectorData;
    }

    @Override
    public final void handleOnBackPressed() {
        selectorData.handleBack();
    }

}
