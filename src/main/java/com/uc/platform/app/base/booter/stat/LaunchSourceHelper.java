/*
 * Classifies how the app was launched from the incoming Intent, and reads the referrer of an
 * activity. getLaunchSource checks the intent in a fixed order (null, push, launcher action, view
 * action) and returns a short source tag. getReferrer reads the framework's private referrer field
 * by reflection and yields null whenever that is not possible.
 */
package com.uc.platform.app.base.booter.stat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.push.export.PushManager;
import com.uc.util.base.text.NumberParser;

import java.lang.reflect.Field;

public final class LaunchSourceHelper {
    /**
     * 获取启动源
     * @return 返回启动源代码
     */
    public static String getLaunchSource(Intent intent) {
        // The push check runs before the action checks, so a push intent that carries the main
        // action is still tagged "push".
        if (intent == null) {
            return "null_intent";
        } else if (PushManager.isPushIntent(intent)) {
            return "push";
        } else if (Intent.ACTION_MAIN.equalsIgnoreCase(intent.getAction())) {
            return "icon";
        } else if (Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
            // For view intents only the scheme of the data URI is looked at; a null URI or an
            // empty scheme falls through to "third".
            Uri uri = intent.getData();
            if (uri != null && !NumberParser.isEmpty(uri.getScheme())
                    && "".equalsIgnoreCase(uri.getScheme())) {
                return "uclink";
            }
            return "third";
        }
        // Intents with any other action, or with no action, end up here.
        return "unknown";
    }

    public static String getReferrer(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // getDeclaredField throws rather than returning null when the field is absent, so a
            // missing field lands in the catch below and the method returns null.
            Field field = Activity.class.getDeclaredField("mReferrer");
            if (field != null) {
                // The field is private to Activity, so access must be forced before reading; a
                // refusal of this access is also caught below.
                field.setAccessible(true);
                return (String) field.get(activity);
            }
        } catch (Throwable e) {
            ExceptionHandler.processSilentException(e);
        }
        return null;
    }
}
