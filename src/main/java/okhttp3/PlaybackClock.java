/*
 * TypeToken subclass carrying the generic type List<ItemBean> for Gson.
 */
package okhttp3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlaybackClock extends TypeToken<List<ItemBean>> {

}
