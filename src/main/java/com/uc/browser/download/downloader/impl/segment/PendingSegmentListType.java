/*
 * Gson type token for List<Segment>, used for SegmentManager's pendingSegments field.
 */
package com.uc.browser.download.downloader.impl.segment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PendingSegmentListType extends TypeToken<List<Segment>>{

}
