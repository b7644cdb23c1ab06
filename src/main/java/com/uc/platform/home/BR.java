/*
 * Holds integer ids for data-binding variables. Binding code passes one of these ids to say which
 * property changed or should be set, and _all, with value 0, refers to every property at once. The
 * values are unique but not contiguous.
 */
package com.uc.platform.home;

public final class BR {

    public static final int _all = 0;

    public static final int ContentBinding = 8;

    public static final int activityItem = 26;

    public static final int clickHandler = 1;

    public static final int index = 5;

    public static final int isFirst = 23;

    public static final int isLoading = 22;

    public static final int isLogin = 24;

    public static final int isShow = 21;

    public static final int item = 13;

    public static final int nickname = 28;

    public static final int presenter = 14;

    public static final int serviceticket = 19;

    public static final int showPlaceHolder = 27;

    public static final int showStatus = 20;

    public static final int showTitleBarTip = 29;

    public static final int uid = 25;
}
