/*
 * Subclassing keeps List<Protocol>'s type argument available to Gson despite erasure.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class c extends TypeToken<List<Protocol>>
{
    
}
