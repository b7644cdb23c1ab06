/*
 * Captures List<TrackInfo> so Gson can find its list adapter.
 */
package com.MelvaLor.Apollo;

import java.util.List;

public class ApolloMetaDatatrackListTypeToken extends com.google.gson.reflect.TypeToken<List<ApolloMetaData.TrackInfo>> {
}
