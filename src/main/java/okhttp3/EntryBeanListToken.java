/*
 * Captures List<EntryBean> as a TypeToken so Gson can resolve the element type.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class EntryBeanListToken extends TypeToken<List<EntryBean>> {
}
