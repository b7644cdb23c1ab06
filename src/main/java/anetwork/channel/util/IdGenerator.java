/*
 * Builds process-wide distinct names from an optional category, a name and a shared atomic
 * counter.
 */
package anetwork.channel.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * a global id generator
 */
public final class IdGenerator {
    private static AtomicInteger idCounter = new AtomicInteger(0);

    public static String nextName(String category, String name) {
        StringBuilder stringBuilder = new StringBuilder(16);
        if (category != null) {
            stringBuilder.append(category);
            stringBuilder.append('.');
        }
        // The mask clears the sign bit, so the suffix stays non-negative after the counter wraps;
        // category "net", name "req" and count 5 give "net.req5".
        stringBuilder.append(name).append(idCounter.incrementAndGet() & Integer.MAX_VALUE);
        return stringBuilder.toString();
    }
}
