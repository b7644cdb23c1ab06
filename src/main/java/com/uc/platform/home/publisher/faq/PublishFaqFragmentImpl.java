/*
 * Handles back presses through the presenter, except when no presenter exists or the page load
 * failed.
 */
package com.uc.platform.home.publisher.faq;

public class PublishFaqFragmentImpl extends PublishFaqFragment {

    @Override
    public final boolean onBackPressed() {
        if (getPresenter() == null || loadFailed) {
            return false;
        }
        getPresenter().requestBack();
        return true;
    }

}
