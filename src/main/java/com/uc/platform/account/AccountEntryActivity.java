package com.uc.platform.account;

import com.uc.platform.framework.base.BaseActivity;

/**
 * Host activity of the account entry pages (login guide, user/password login, nickname and avatar
 * edit: their getHostClass); AccountManager.closeAccountEntry finishes the topmost one. It sets up
 * no content of its own.
 */
public class AccountEntryActivity extends BaseActivity {

    /**
     * Left empty because the hosted pages supply the content; final keeps subclasses from adding
     * views.
     */
    @Override
    public final void initViews() {
    }
}
