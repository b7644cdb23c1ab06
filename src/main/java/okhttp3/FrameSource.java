/*
 * TypeToken subclass that records the generic type List<String> for Gson.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FrameSource extends TypeToken<List<String>> {
}
