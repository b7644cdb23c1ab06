package com.uc.platform.systemwebcontainer;

import com.uc.platform.framework.base.BaseActivity;

/**
 * Host activity of the system web container pages (SystemWebContainerFragment.getHostClass); it
 * sets up no content of its own.
 */
public class SystemWebViewActivity extends BaseActivity {

    /**
     * Final and empty: this host never sets content, and subclasses cannot add any.
     */
    @Override
    public final void initViews() {
    }
}
