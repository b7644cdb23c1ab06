/*
 * Captures ArrayDeque<cl> as a Gson TypeToken by subclassing.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;

public final class v extends TypeToken<ArrayDeque<cl>>
{
}
