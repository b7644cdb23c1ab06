/*
 * Stand-in for the password prompt answer of Chromium's AwContents (native web core's Java, not served; the tree names
 * the anonymous class AwContents$5): the user's choice goes to the contents' password manager client.
 */
package org.chromium.android_webview;

import org.chromium.base.Callback;

public final class AwContents$5 implements Callback<Boolean> {
    private final AwContents contents;
    public Boolean answer;

    public AwContents$5(AwContents contents) {
        this.contents = contents;
    }

    @Override
    public final void a(Boolean save) {
        answer = save;
    }
}
