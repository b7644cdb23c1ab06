/*
 * Carries the generic type LinkedList<DemuxerConfig> so Gson can read and write it.
 */
package com.uc.apollo.media.impl.mse;

import com.google.gson.reflect.TypeToken;
import com.uc.apollo.media.codec.DemuxerConfig;

import java.util.LinkedList;

public final class DemuxerConfigListTypeToken extends TypeToken<LinkedList<DemuxerConfig>> {
}
