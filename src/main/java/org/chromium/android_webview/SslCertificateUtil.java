/*
 * Converts raw certificate bytes into an Android SslCertificate through X509Util, returning null
 * for null input or when parsing fails.
 */
package org.chromium.android_webview;

import android.net.http.SslCertificate;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.chromium.net.X509Util;

public class SslCertificateUtil {
    SslCertificateUtil() {}
    
    public static SslCertificate toSslCertificate(byte[] sslCertificate) {
        if (sslCertificate == null) {
            return null;
        }
        X509Certificate x509Certificate;
        try {
            x509Certificate = X509Util.createCertificateFromBytes(sslCertificate);  
            return new SslCertificate(x509Certificate);
        } catch (CertificateException e) {
            String errorMessage = "Could not read certificate: ".concat(String.valueOf(e));
        } catch (KeyStoreException e) {
            String errorMessage = "Could not read certificate: ".concat(String.valueOf(e));
        } catch (NoSuchAlgorithmException e) {
            String errorMessage = "Could not read certificate: ".concat(String.valueOf(e));
        }
        // Reached only when one of the three checked exceptions is caught; any other exception
        // propagates to the caller.
        return null;
    }
}
