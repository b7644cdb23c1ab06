/*
 * Captures the generic type List<Certificate> for Gson through a TypeToken subclass.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.security.cert.Certificate;
import java.util.List;

public final class CertificateListTypeToken extends TypeToken<List<Certificate>> {
}
