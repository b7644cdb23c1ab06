/*
 * Reads and writes plain text on the system clipboard, using the Android context held by
 * BaseContextManager. A read returns the text of the first item in the primary clip, or an empty
 * string. A write labels its clip with CHANNEL_SDK_COPY_LABEL. Both methods catch and log any
 * throwable instead of passing it on.
 */
package com.uc.channelsdk.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.uc.channelsdk.base.business.BaseContextManager;

public class SystemUtils {
    public static final String CHANNEL_SDK_COPY_LABEL = "ChannelSDK";

    /**
     * Returns "" for a null context, a missing clipboard service, no primary clip, a clip with
     * zero items, a first item without text, or any throwable. Only the first item is read, and
     * the text it returns is also written to the debug log.
     */
    private static String readClipboardText(Context context) {
        String s = "";
        Logger.d("ChannelSDK", "context != null" + context);
        if (context == null) {
            return "";
        } else {
            try {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null && cm.hasPrimaryClip()) {
                    Logger.d("ChannelSDK", "getClipboardTextFromSystem, clipboardManager.hasPrimaryClip(): " + cm.hasPrimaryClip());

                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item clipItem = clipData.getItemAt(0);
                        if (clipItem != null && clipItem.getText() != null) {
                            s = clipItem.getText().toString();
                            Logger.d("ChannelSDK", "getClipboardTextFromSystem, value: " + s);
                            return s;
                        }
                    }
                    return s;
                }
            } catch (Throwable e) {
                Logger.e("ChannelSDK", "Throwable:" + e.getMessage());
            }
        }

        return s;
    }

    public static String getClipboardText() {
        Context context = BaseContextManager.getInstance().getAndroidContext();

        return readClipboardText(context);
    }

    /**
     * With no context the method returns silently. The text is passed through unchanged, including
     * null, and a failure from setPrimaryClip is only logged.
     */
    public static void setClipboardText(String text) {
        ClipboardManager clipboard;
        Context context = BaseContextManager.getInstance().getAndroidContext();

        if (context == null) {
            return;
        }

        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                clipboard.setPrimaryClip(ClipData.newPlainText(CHANNEL_SDK_COPY_LABEL, text));
                Logger.d("ChannelSDK", "setClipboardTextToSystem, value: " + text);
            } catch (Throwable e) {
                Logger.e("ChannelSDK", "Throwable" + e.getMessage());
            }
        }
    }
}
