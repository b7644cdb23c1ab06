/*
 * Implements ApplicationStatus.Natives by passing each state change to N.MiAkQ_SU, and retries the
 * call when the native link fails.
 */
package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

final class ApplicationStatusNotifier implements ApplicationStatus.Natives {
    static ApplicationStatus.Natives sInstance;
    public static final TypeToken<ApplicationStatus.Natives> sHolder = new TypeToken<ApplicationStatus.Natives>() {};
    @Override
    public final void onStateChanged(int newState) {
        // Below API 21 the call is tried three times; otherwise it is tried once. When retryCount
        // reaches zero, the UnsatisfiedLinkError is rethrown.
        int retryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        while (retryCount-- > 0) {
            try {
                N.MiAkQ_SU(newState);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (retryCount <= 0)
                    throw e;
            }
        }
    }
}
