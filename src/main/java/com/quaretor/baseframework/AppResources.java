/*
 * Integer constants; UmpBaseframeworkPlugin appends app_name's raw number, not any text, into a
 * navigation URI.
 */
package com.quaretor.baseframework;

public final class AppResources {
    public static final class Strings {
        public static final int app_name = 2131820585;
        public static final int status_bar_notification_info_overflow = 2131820859;
    }

}
