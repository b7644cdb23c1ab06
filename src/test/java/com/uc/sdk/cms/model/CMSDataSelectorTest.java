/*
 * Checks CMSDataSelector's choice rules on items parsed from JSON. pickFirstValid and
 * pickFirstSingle are each given a mixed list and must pick one item or none, and isExpired and
 * removeExpired must tell which windows have ended. Start and end times are written in epoch
 * seconds, so each test derives now from the millisecond clock divided by 1000.
 */
package com.uc.sdk.cms.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.uc.sdk.cms.model.bean.CMSDataItem;

import org.junit.Test;

import java.util.Arrays;

/** The selection rules: time windows for type 2 items, type 2 before others, then by priority; expiry. */
public class CMSDataSelectorTest {
    /**
     * Goes through fastjson rather than setters, so every field, numbers included, arrives as a
     * JSON string, as in a served payload; each item carries a single entry whose value is "v".
     */
    private static CMSDataItem item(String id, String type, long start, long end, String priority) {
        return JSON.parseObject("{\"data_id\":\"" + id + "\",\"data_type\":\"" + type + "\",\"start_time\":\"" + start
                + "\",\"end_time\":\"" + end + "\",\"priority\":\"" + priority + "\",\"items\":[{\"value\":\"v\"}]}",
                CMSDataItem.class);
    }

    @Test
    public void picksTheWindowedItemWithTheLowestPriorityBeforeAPlainOne() {
        long now = System.currentTimeMillis() / 1000;
        CMSDataItem plain = item("plain", "1", 0, 0, "0");
        CMSDataItem late = item("late", "2", now - 10, now + 100, "5");
        CMSDataItem early = item("early", "2", now - 10, now + 100, "1");
        CMSDataItem future = item("future", "2", now + 50, now + 100, "0");
        // future's window opens 50 s from now, so it is out, and plain is type 1. Between late
        // (priority 5) and early (priority 1) the lower number wins, so early is chosen even
        // though it is listed last.
        assertEquals("early", CMSDataSelector.pickFirstValid("code", Arrays.asList(plain, late, future, early)).dataId);
        // pickFirstSingle is expected to return plain from this pair, although late is a type 2
        // item inside its window.
        assertEquals("plain", CMSDataSelector.pickFirstSingle("code", Arrays.asList(late, plain)).dataId);
        assertNull(CMSDataSelector.pickFirstValid("code", Arrays.asList(future)));
        // An empty code yields null even when the list holds an item that would otherwise be
        // picked.
        assertNull(CMSDataSelector.pickFirstValid("", Arrays.asList(plain)));
    }

    @Test
    public void onlyEndedWindowsExpire() {
        long now = System.currentTimeMillis() / 1000;
        assertTrue(CMSDataSelector.isExpired(item("a", "2", now - 100, now - 1, "0")));
        // An end time of 0 is not treated as a past end, so this item does not expire.
        assertFalse(CMSDataSelector.isExpired(item("b", "2", now - 100, 0, "0")));
        // A type 1 item is not expired even though its end time is one second in the past.
        assertFalse(CMSDataSelector.isExpired(item("c", "1", now - 100, now - 1, "0")));
        assertEquals(1, CMSDataSelector.removeExpired(Arrays.asList(
                item("a", "2", now - 100, now - 1, "0"), item("b", "1", 0, 0, "0"))).size());
    }
}
