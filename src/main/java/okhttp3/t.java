/*
 * Captures ArrayDeque<cl.a_2> as a Gson TypeToken by subclassing.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;

public final class t
extends TypeToken<ArrayDeque<cl.a_2>>
{
    
}
