package com.uc.platform.home.publisher.route;

import com.uc.platform.framework.base.BaseActivity;

/**
 * Host of the "/fragment/PostActivity" route (PublisherRouteFragment's getHostClass): the
 * fragment asks for storage and opens the publisher; the interceptors and PublisherHelper finish
 * this page once the publisher is open or the open was stopped. It sets up no content of its own.
 */
public class PublisherRouteActivity extends BaseActivity {

    /**
     * Empty and final: this page only hosts the route's fragment, which, with the interceptors,
     * finishes it.
     */
    @Override
    public final void initViews() {
    }
}
