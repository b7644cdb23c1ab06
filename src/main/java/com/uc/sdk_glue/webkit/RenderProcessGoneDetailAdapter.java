/*
 * Value object for a renderer's exit state. Both fields are set only in the constructor and are
 * returned unchanged by didCrash and rendererPriorityAtExit.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.export.extension.RenderProcessGoneDetail;

public final class RenderProcessGoneDetailAdapter extends RenderProcessGoneDetail {
    private boolean crashed;
    private int rendererPriority;

    /**
     * true_or_false becomes the answer to didCrash(), and priority becomes the answer to
     * rendererPriorityAtExit().
     */
    public RenderProcessGoneDetailAdapter(boolean true_or_false, int priority) {
        this.crashed = true_or_false;
        this.rendererPriority = priority;
    }

    @Override
    public final boolean didCrash() {
        return this.crashed;
    }

    @Override
    public final int rendererPriorityAtExit() {
        return this.rendererPriority;
    }
}
