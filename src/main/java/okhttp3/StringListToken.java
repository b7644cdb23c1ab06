/*
 * Records the generic type List<String> through a TypeToken subclass.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<String>> {
}
