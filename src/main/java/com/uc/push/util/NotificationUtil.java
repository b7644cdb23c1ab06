package com.uc.push.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets this app post notifications (the push switch).
 */
public final class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Throwable e) {
            return false;
        }
    }
}
