/* Stand-in for the SecurityGuard SDK (not served): its initializer (SecurityGuardManager.getInitializer()). */
package com.alibaba.wireless.security.open.initialize;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

public interface IInitializeComponent {

    /** Returns 0 once the SDK is set up for this context. */
    int initialize(Context context) throws SecException;
}
