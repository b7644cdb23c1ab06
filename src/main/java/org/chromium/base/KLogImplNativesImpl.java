package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

/**
 * Passes flag arrays to native methods, once at init and again on each update.
 */
final class KLogImplNativesImpl implements KLogImpl.Natives {
    @Override
    public void initFlags(boolean[] flags) {
        // Before API 21 the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                N.MNylwTE5(flags);
                return;
            } catch (UnsatisfiedLinkError e) {
                // Only link errors are retried. The last attempt rethrows.
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    @Override
    public void updateFlags(boolean[] flags) {
        // Same retry rule as initFlags: three tries below API 21, one otherwise.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                N.MH7B4saQ(flags);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    public static final TypeToken<KLogImpl.Natives> mockKey = new TypeToken<KLogImpl.Natives>() {
    };
    private static KLogImpl.Natives mockInstance;

    /**
     * With N.debugEnabled set, a registered mock wins. If there is no mock and N.traceEnabled is set, this throws.
     * Otherwise each call returns a new instance.
     */
    public static KLogImpl.Natives getInstance() {
        if (N.debugEnabled) {
            KLogImpl.Natives mock = mockInstance;
            if (mock != null) {
                return mock;
            }

            if (N.traceEnabled) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.base.KLogImpl.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        return new KLogImplNativesImpl();
    }
}
