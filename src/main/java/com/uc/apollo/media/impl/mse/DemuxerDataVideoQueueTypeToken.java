/*
 * Keeps the LinkedList<DemuxerData> type argument available to Gson when it serializes or
 * deserializes.
 */
package com.uc.apollo.media.impl.mse;

import com.google.gson.reflect.TypeToken;
import com.uc.apollo.media.codec.DemuxerData;

import java.util.LinkedList;

public final class DemuxerDataVideoQueueTypeToken extends TypeToken<LinkedList<DemuxerData>> {
}
