/*
 * Maps string symbol names to fixed integer IDs through a static HashMap. The map is filled once
 * by the instance initializer of an anonymous subclass (double-brace initialization). IDs run
 * consecutively from 30000 to 30060, grouped by feature with blank lines between groups. The field
 * is private, so lookupId is the only way to read it.
 */
package org.chromium.base;

import java.util.HashMap;
import java.util.Map;

public final class UcStringIds {
    /**
     * The put calls run when the class initializes. Keys must stay unique, because a repeated put
     * would silently replace the earlier ID. Nothing in this class writes to the map after
     * initialization.
     */
    private static Map<String, Integer> sStringIds = new HashMap<String, Integer>() {{
        put("IDS_UC_TEXT_SELECTION_EXPAND", 30000);
        put("IDS_UC_TEXT_SELECTION_SEARCH", 30001);
        put("IDS_UC_TEXT_SELECTION_SHARE", 30002);
        put("IDS_UC_TEXT_SELECTION_OPEN_OVERFLOW", 30003);
        put("IDS_UC_TEXT_SELECTION_CLOSE_OVERFLOW", 30004);

        put("IDS_UC_COLOR_PICKER_DIALOG_TITLE", 30005);
        put("IDS_UC_CANCEL", 30006);
        put("IDS_UC_COLOR_PICKER_BUTTON_MORE", 30007);
        put("IDS_UC_COLOR_PICKER_HUE", 30008);
        put("IDS_UC_COLOR_PICKER_SATURATION", 30009);
        put("IDS_UC_COLOR_PICKER_VALUE", 30010);
        put("IDS_UC_SET", 30011);

        put("IDS_UC_MONTH_PICKER_DIALOG_TITLE", 30012);
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_MONTH", 30013);
        put("IDS_UC_DATE_PICKER_DIALOG_TITLE", 30014);
        put("IDS_UC_TIME_PICKER_DIALOG_TITLE", 30015);
        put("IDS_UC_DATE_TIME_PICKER_DIALOG_TITLE", 30016);
        put("IDS_UC_WEEK_PICKER_DIALOG_TITLE", 30017);
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_YEAR", 30018);
        put("IDS_UC_TIME_PICKER_DIALOG_SEPARATOR", 30019);
        put("IDS_UC_ACCESSIBILITY_TIME_PICKER_SECOND", 30020);
        put("IDS_UC_TIME_PICKER_DIALOG_SUB_SEPARATOR", 30021);
        put("IDS_UC_ACCESSIBILITY_TIME_PICKER_MILLI", 30022);
        put("IDS_UC_ACCESSIBILITY_TIME_PICKER_AMPM", 30023);
        put("IDS_UC_ACCESSIBILITY_DATETIME_PICKER_DATE", 30024);
        put("IDS_UC_ACCESSIBILITY_DATETIME_PICKER_TIME", 30025);
        put("IDS_UC_ACCESSIBILITY_DATETIME_PICKER_MINUTE", 30026);
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_WEEK", 30027);
        put("IDS_UC_ACCESSIBILITY_DATE_PICKER_HOUR", 30028);
        put("IDS_UC_TIME_PICKER_DIALOG_AM", 30029);
        put("IDS_UC_TIME_PICKER_DIALOG_PM", 30030);

        put("IDS_UC_COLOR_PICKER_BUTTON_RED", 30031);
        put("IDS_UC_COLOR_PICKER_BUTTON_CYAN", 30032);
        put("IDS_UC_COLOR_PICKER_BUTTON_BLUE", 30033);
        put("IDS_UC_COLOR_PICKER_BUTTON_GREEN", 30034);
        put("IDS_UC_COLOR_PICKER_BUTTON_MAGENTA", 30035);
        put("IDS_UC_COLOR_PICKER_BUTTON_YELLOW", 30036);
        put("IDS_UC_COLOR_PICKER_BUTTON_BLACK", 30037);
        put("IDS_UC_COLOR_PICKER_BUTTON_WHITE", 30038);

        put("IDS_UC_CLEAR", 30039);

        put("IDS_UC_AUTOFILL_POPUP_CONTENT_DESCRIPTION", 30040);

        put("IDS_UC_ADD_TO_DICTIONARY", 30041);
        put("IDS_UC_DELETE", 30042);

        put("IDS_UC_VIDEO_PLAYBACK_ERROR", 30043);
        put("IDS_UC_OK", 30044);

        // The HTTP error messages take 30045 through 30059, fifteen consecutive IDs.
        put("IDS_UC_HTTP_ERROR", 30045);
        put("IDS_UC_HTTP_ERROR_LOOKUP", 30046);
        put("IDS_UC_HTTP_ERROR_UNSUPPORTED_AUTH_SCHEME", 30047);
        put("IDS_UC_HTTP_ERROR_AUTH", 30048);
        put("IDS_UC_HTTP_ERROR_PROXY_AUTH", 30049);
        put("IDS_UC_HTTP_ERROR_CONNECT", 30050);
        put("IDS_UC_HTTP_ERROR_IO", 30051);
        put("IDS_UC_HTTP_ERROR_TIMEOUT", 30052);
        put("IDS_UC_HTTP_ERROR_REDIRECT_LOOP", 30053);
        put("IDS_UC_HTTP_ERROR_UNSUPPORTED_SCHEME", 30054);
        put("IDS_UC_HTTP_ERROR_FAILED_SSL_HAND_SHAKE", 30055);
        put("IDS_UC_HTTP_ERROR_BAD_URL", 30056);
        put("IDS_UC_HTTP_ERROR_FILE", 30057);
        put("IDS_UC_HTTP_ERROR_FILE_NOT_FOUND", 30058);
        put("IDS_UC_HTTP_ERROR_TOO_MANY_REQUESTS", 30059);

        // This is the last entry; 30061 is the lowest ID above the current range.
        put("IDS_UC_COPY_TO_CLIPBOARD_FAILURE_MESSAGE", 30060);
    }};

    /**
     * For example, lookupId("IDS_UC_CANCEL") returns 30006. An unknown or null name makes get
     * return null, so unboxing to int throws NullPointerException instead of returning a sentinel
     * value.
     */
    public static int lookupId(String symbolName) {
        return sStringIds.get(symbolName);
    }
}
