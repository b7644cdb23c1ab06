/*
 * Captures Set<j.c> as a Gson TypeToken by subclassing.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class k extends TypeToken<Set<j.c>>
{
    
}
