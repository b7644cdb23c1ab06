// Stand-in for ANet's string helper (anet, Alibaba's network SDK, not served): joins the non-null parts.
package anet.channel.util;

public final class StringUtils2 {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
