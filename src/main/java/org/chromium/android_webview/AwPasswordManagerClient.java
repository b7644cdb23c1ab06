/*
 * Java side of a native password manager client, created by native code with the address of its
 * native peer. When native code asks for a save prompt, it forwards the request to the attached
 * AwContents' password prompt client along with a callback object built from that AwContents.
 * clientDestroyed zeroes the stored address once the native side has gone away.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public class AwPasswordManagerClient {
    long nativeClient;
    AwContents contents;

    @CalledByNative
    public static AwPasswordManagerClient create(long nativeClient) {
        return new AwPasswordManagerClient(nativeClient);
    }

    // The constructor is private and only the C++ code
    // will instantiate this class.
    private AwPasswordManagerClient(long nativeClient) {
        this.nativeClient = nativeClient;
    }

    @CalledByNative
    private void showPasswordSavePrompt(boolean add) {
        // Reads the field once, so the check and the use below see the same object; without an
        // attached AwContents the prompt is skipped.
        AwContents contents = this.contents;
        if (contents == null) {
            return;
        }
        AwContents$5 callback = new AwContents$5(contents);
        contents.passwordPromptClient.showPasswordSavePrompt(callback, add);
    }

    @CalledByNative
    void clientDestroyed() {
        // A zero address marks the native peer as gone, and this object keeps nothing else that
        // refers to it.
        nativeClient = 0;
    }

    native void nativePasswordSavePromptCallback(long nativeClient, boolean add);
}
