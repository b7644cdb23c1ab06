// Stand-in for the Alibaba SecurityGuard SDK (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open.initialize;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

public interface IInitializeComponent {
    /** Returns 0 on success. */
    int initialize(Context context) throws SecException;
}
