/*
 * Holds List<String> as a captured generic type for Gson.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringsTypeToken extends TypeToken<List<String>> {
}
