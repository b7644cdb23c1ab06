/*
 * TypeToken subclass holding the generic type List<EntryBean> for Gson.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class EntryBeanListTypeToken extends TypeToken<List<EntryBean>> {
}
