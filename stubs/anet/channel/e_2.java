// Stand-in for the ACCS network layer (anet, Alibaba, not served): the app's background state only.
// (name as the Flutter host activity calls it: the runtime info that keeps whether the app is in background)
package anet.channel;

public class e_2 {
    private static volatile boolean background;

    public static void O(boolean isBackground) {
        background = isBackground;
    }
}
