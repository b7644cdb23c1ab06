/* Stand-in for the SecurityGuard SDK (not served): the UMID token, generated here once and kept in memory. */
package com.alibaba.wireless.security.open;

import android.util.Base64;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

import java.security.SecureRandom;

final class LocalUMIDComponent implements IUMIDComponent {

    private static final int RESULT_SUCCESS = 200;

    private String mToken;

    /** Makes the token on the first call; the listener is told on the calling thread. */
    @Override
    public void initUMID(int env, IUMIDInitListenerEx listener) throws SecException {
        String token = getSecurityToken();
        if (listener != null) {
            listener.onUMIDInitFinishedEx(token, RESULT_SUCCESS);
        }
    }

    @Override
    public synchronized String getSecurityToken() {
        if (mToken == null) {
            byte[] bytes = new byte[33];
            new SecureRandom().nextBytes(bytes);
            mToken = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return mToken;
    }
}
