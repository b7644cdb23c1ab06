/*
 * Captures List<Protocol> as a generic type through a TypeToken subclass.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProtocolListTypeToken extends TypeToken<List<Protocol>> {
}
