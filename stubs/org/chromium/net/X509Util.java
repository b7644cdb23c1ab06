/*
 * Stand-in for Chromium's org.chromium.net.X509Util of the native web core's Java (not served): reads a DER certificate.
 */
package org.chromium.net;

import java.io.ByteArrayInputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class X509Util {
    private X509Util() {
    }

    public static X509Certificate createCertificateFromBytes(byte[] derBytes)
            throws CertificateException, KeyStoreException, NoSuchAlgorithmException {
        // Unlike Chromium, no trust-store setup runs first.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(derBytes));
    }
}
