/*
 * Supplies an Android Handler selected by two integer arguments.
 */
package com.uc.process;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler(int i, int i2);
}
