package com.uc.core.rename.devtools.build.android.desugar.runtime;

/**
 * The desugaring runtime's Throwable helpers: on this runtime Throwable has suppressed exceptions
 * and printStackTrace itself, so both hand on to it.
 */
public final class ThrowableExtension {

    /** How a Throwable's stack trace is printed. */
    public static class Strategy {
        public void printStackTrace(Throwable throwable) {
            // Used for every Throwable through the shared STRATEGY.
            throwable.printStackTrace();
        }
    }

    public static final Strategy STRATEGY = new Strategy();

    public static void addSuppressed(Throwable receiver, Throwable suppressed) {
        // Throws if suppressed is null or is the receiver itself.
        receiver.addSuppressed(suppressed);
    }

    /**
     * Only static members, so no instances.
     */
    private ThrowableExtension() {
    }
}
