/*
 * Keeps client-certificate private keys with their certificate chains in a map keyed by "alias:id"
 * strings, which makeKey builds, alongside a separate set of key ids.
 */
package org.chromium.android_webview;

import java.security.PrivateKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ClientCertStore {

    public final static class PrivateKeyEntry {
        PrivateKey privateKey;
        byte[][] certChain;
        public PrivateKeyEntry(PrivateKey privateKey, byte[][] certChain) {
            this.privateKey = privateKey;
            // Copies every certificate byte array, so later changes to the caller's arrays never
            // reach the stored chain.
            byte[][] newCertChain = new byte[certChain.length][];
            for (int i = 0; i < certChain.length; i++) {
                newCertChain[i] = Arrays.copyOf(certChain[i], certChain[i].length);
            }
            this.certChain = newCertChain;
        }
    }

    /**
     * map of alias:id -> PrivateKeyEntry
     */
    public final Map<String, PrivateKeyEntry> entries = new HashMap<String, PrivateKeyEntry>();
    public final Set<String> keyIds = new HashSet<String>();

    static String makeKey(String alias, int id) {
        // For example, alias "a" and id 7 give "a:7".
        return alias + ":" + id;
    }


}
