/*
 * Per-vendor strategy that OaidHelper calls to fetch the identifier for a context.
 */
package com.alibaba.oaid;

import android.content.Context;

public interface OaidProvider {

    /**
     * 获取OAID
     */
    String getOAID(Context context);
}
