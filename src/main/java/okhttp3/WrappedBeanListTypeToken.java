/*
 * Captures List<WrappedBean16.WrappedBean15> as a generic type through TypeToken.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class WrappedBeanListTypeToken extends TypeToken<List<WrappedBean16.WrappedBean15>> {
}
