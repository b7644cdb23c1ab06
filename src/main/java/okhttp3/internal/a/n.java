/*
 * Subclassing TypeToken captures the full List<ai> type despite erasure, so Gson can read it at
 * runtime.
 */
package okhttp3.internal.a;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.ai;

public final class n
extends TypeToken<List<ai>> {
}
