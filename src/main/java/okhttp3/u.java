/*
 * Captures ArrayDeque<cl.a_2> as a Gson TypeToken, the same type t captures.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;

public final class u extends TypeToken<ArrayDeque<cl.a_2>>
{
}
