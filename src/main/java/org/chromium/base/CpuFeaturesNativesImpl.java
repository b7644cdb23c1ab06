package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

/**
 * Counter source backed by native calls. getInstance returns a registered mock in place of this
 * class when the N flags allow one.
 */
public final class CpuFeaturesNativesImpl implements Counters.CounterSource {
    CpuFeaturesNativesImpl() {
    }

    @Override
    public int getCount() {
        // Before API 21 the native call is tried up to three times.
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                return N.MOiBJ1qS();
            } catch (UnsatisfiedLinkError e) {
                // Only UnsatisfiedLinkError is retried. Once the allowed attempts are used, it
                // propagates to the caller.
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    @Override
    public long getTimeMillis() {
        int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        int attempts = 0;

        while (true) {
            ++attempts;

            try {
                return N.ML0T8q1U();
            } catch (UnsatisfiedLinkError e) {
                if (attempts >= maxAttempts) {
                    throw e;
                }
            }
        }
    }

    public static final TypeToken<Counters.CounterSource> mockKey = new TypeToken<Counters.CounterSource>() {
    };
    private static Counters.CounterSource mockInstance;

    /**
     * With N.debugEnabled set, a registered mock is returned. If there is no mock and N.traceEnabled is also set, this
     * throws instead of falling back. Otherwise each call returns a new instance.
     */
    public static Counters.CounterSource getInstance() {
        if (N.debugEnabled) {
            Counters.CounterSource mock = mockInstance;
            if (mock != null) {
                return mock;
            }

            if (N.traceEnabled) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.base.CpuFeatures.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }

        return new CpuFeaturesNativesImpl();
    }
}
