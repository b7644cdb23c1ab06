// Stand-in for ANet's SDK settings (anetwork, Alibaba's network SDK, not served): keeps the application context.
package anetwork.channel.http;

import android.content.Context;

public final class NetworkSdkSetting {
    public static Context context;

    public static void init(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext();
        }
    }
}
