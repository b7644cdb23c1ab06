// Stand-in for the ACCS network layer (anet, Alibaba, not served): the app context it keeps once ACCS starts.
// (name as the Xiaomi channel calls it)
package anet.channel.n;

import android.content.Context;

public class q {
    public static Context context;
}
