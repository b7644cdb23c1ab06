/* Stand-in for the UT device-id SDK (utdid, not served): a generated device id, kept in the app's preferences. */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTDevice {

    private static final String PREFS = "ut_device_standin";
    private static final String KEY_UTDID = "utdid";

    private static String sUtdid;

    /**
     * The id is made once (24 url-safe base64 characters from 18 random bytes) and kept: in memory,
     * and in the app's preferences when a context is given, so it stays the same across runs.
     */
    public static synchronized String getUtdid(Context context) {
        if (sUtdid != null) {
            return sUtdid;
        }
        SharedPreferences prefs = null;
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sUtdid = prefs.getString(KEY_UTDID, null);
        }
        if (sUtdid == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            sUtdid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            if (prefs != null) {
                prefs.edit().putString(KEY_UTDID, sUtdid).apply();
            }
        }
        return sUtdid;
    }
}
