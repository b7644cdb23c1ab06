/*
 * Runnable that tries to load the native-lib library into the process.
 */
package com.uc.platform.toolbox.deploy;

public final class ActionTask implements Runnable {

    final DeployTestFragment.DeployInfoReader reader;

    public ActionTask(DeployTestFragment.DeployInfoReader reader) {
        this.reader = reader;
    }

    @Override public final void run() {
        // Any Throwable from loading, such as a missing library, is caught so that it does not
        // escape run.
        try {
            System.loadLibrary("native-lib");
        } catch (Throwable tr) {
            String tag = DeployTestFragment.TAG;
        }
        String tag = DeployTestFragment.TAG;
    }
}
