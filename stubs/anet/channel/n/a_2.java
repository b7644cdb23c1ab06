// Stand-in for the ACCS network layer (anet, Alibaba, not served): flags only.
// (name as the push client calls it: the network layer's log)
package anet.channel.n;

public class a_2 {
    private static boolean useTlog = true;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
