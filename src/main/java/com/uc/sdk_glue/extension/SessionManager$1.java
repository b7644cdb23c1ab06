/*
 * Takes a camera frame packed into an Object array and passes it to the AR detector manager's
 * processFrame. The array holds image bytes, width, height, channels and an optional rotation in
 * degrees, with rotation defaulting to 0. Arrays with fewer than four entries are ignored.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

final class SessionManager$1 implements ValueCallback<Object[]>
{
    final SessionManager manager;

    SessionManager$1(SessionManager sessionManager)
    {
        manager = sessionManager;
    }

    @Override
    public final void onReceiveValue(Object[] data)
    {
        Object[] row = data;
        if (row.length < 4) {
            return;
        }

        // A wrong element type, or a null where an int is expected, throws here; the exception's
        // stack trace is printed and the frame is dropped.
        try {
            int rotationDegree = 0;
            byte[] image = (byte[])row[0];
            int width = (int)row[1];
            int height = (int)row[2];
            int channels = (int)row[3];
            if (row.length > 4) {
                rotationDegree = (int)row[4];
            }
            ((ArDetectorManager) ArDetectorManager.getInstance()).processFrame(image, width, height, channels, rotationDegree, 0, null);

        } catch (Exception e) {
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(e);
        }
    }
}
