// Stand-in for the UC OAID SDK (com.uc.sdk.oaid), which no registry serves. The host (Robolectric)
// has no OAID provider, so no id is ever handed back and callers keep their stored one.
package com.uc.sdk.oaid;

import android.content.Context;

public final class OaidHelper {
    public static void requestOaid(Context context, OaidCallback callback) {
    }
}
