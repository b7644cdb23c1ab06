/* Stand-in for the SecurityGuard SDK (not served): the UMID token, generated here once and kept in the app's
 * preferences, so the same install keeps it from start to start. */
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

import java.security.SecureRandom;

final class LocalUMIDComponent implements IUMIDComponent {

    private static final int RESULT_SUCCESS = 200;
    private static final String PREFS = "security_guard_standin";
    private static final String KEY_UMID = "umid";

    private final Context mContext;
    private String mToken;

    LocalUMIDComponent(Context context) {
        mContext = context;
    }

    /** Makes the token on the first call; the listener is told on the calling thread. */
    @Override
    public void initUMID(int env, IUMIDInitListenerEx listener) throws SecException {
        String token = getSecurityToken();
        if (listener != null) {
            listener.onUMIDInitFinishedEx(token, RESULT_SUCCESS);
        }
    }

    /** The saved token, or a new one (44 url-safe base64 characters from 33 random bytes), saved. */
    @Override
    public synchronized String getSecurityToken() {
        if (mToken == null) {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            mToken = prefs.getString(KEY_UMID, null);
            if (mToken == null) {
                byte[] bytes = new byte[33];
                new SecureRandom().nextBytes(bytes);
                mToken = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                prefs.edit().putString(KEY_UMID, mToken).apply();
            }
        }
        return mToken;
    }
}
