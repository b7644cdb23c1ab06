/*
 * Gson type token that keeps the concrete ArrayList<Segment> type at runtime.
 */
package com.uc.browser.download.downloader.impl.segment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SegmentArrayListType extends TypeToken<ArrayList<Segment>>{

}
