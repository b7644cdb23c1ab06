/*
 * TypeToken subclass whose type argument fixes List<String> for Gson.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
