// Stand-in for the UNet native library's bundled Chromium net (unet.org.chromium.*, not served): there is no native network stack to notify, so init and registration only record that they ran.
package unet.org.chromium.net;

public class NetworkChangeNotifier {
    private static boolean sInitialized;
    private static boolean sAlwaysWatching;

    public static synchronized void init() {
        sInitialized = true;
    }

    public static synchronized void registerToReceiveNotificationsAlways() {
        sAlwaysWatching = true;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }
}
