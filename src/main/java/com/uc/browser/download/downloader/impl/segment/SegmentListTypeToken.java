/*
 * Carries the generic type List<Segment> so Gson can deserialize a JSON segment list.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.util.List;

public final class SegmentListTypeToken extends com.google.gson.reflect.TypeToken<List<Segment>> {
}
