// Stand-in for the ACCS network layer (anet, Alibaba, not served): flags only.
// (name as the push client calls it)
package anet.channel;

public class b_2 {
    private static boolean enabled;

    public static void L(boolean enable) {
        enabled = enable;
    }
}
