/*
 * Stateless helpers that decide which CMSDataItem of a resource code can be used. pickFirstValid
 * and pickFirstSingle sort a copy of the input with PriorityComparator, then return the first item
 * that isUsable accepts; pickFirstSingle also requires type "1". isUsable checks the dataId, then
 * the image-pack readiness in the ResourceManager singleton, then the time window of type "2"
 * items. isExpired and removeExpired look only at the end time of type "2" items.
 */
package com.uc.sdk.cms.model;

import com.uc.sdk.cms.cache.ResourceManager;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CMSDataSelector {

    /**
     * Works on a copy, so the caller's list order is untouched; returns null for a null or empty
     * list or when no item is usable.
     */
    public static CMSDataItem pickFirstValid(String resCode, List<CMSDataItem> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<CMSDataItem> sorted = new ArrayList<>(items);
        sortByPriority(resCode, sorted);
        for (CMSDataItem item : sorted) {
            if (isUsable(resCode, item)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Sorts in place and needs a non-null list; Collections.sort is stable, so items the
     * comparator ties, such as two usable non-"2" items, keep their input order.
     */
    public static void sortByPriority(String resCode, List<CMSDataItem> items) {
        if (items.isEmpty()) {
            return;
        }
        Collections.sort(items, new PriorityComparator(resCode));
    }

    // Usable items first; among them type "2" items come before others,
    // and two type "2" items are ordered by ascending priority.
    static final class PriorityComparator implements Comparator<CMSDataItem> {
        private final String resCode;

        PriorityComparator(String resCode) {
            this.resCode = resCode;
        }

        @Override
        public int compare(CMSDataItem o1, CMSDataItem o2) {
            boolean o1Usable = isUsable(resCode, o1);
            boolean o2Usable = isUsable(resCode, o2);
            if (!o1Usable && !o2Usable) {
                return 0;
            } else if (!o1Usable) {
                return 1;
            } else if (!o2Usable) {
                return -1;
            }

            boolean o1Multi = StringUtils.equals(o1.dataType, "2");
            boolean o2Multi = StringUtils.equals(o2.dataType, "2");
            if (o1Multi && o2Multi) {
                // Priorities are parsed as decimal ints: priorities "1" and "3" give -2, putting
                // "1" first. If either fails to parse, the failure is logged and the pair counts
                // as equal.
                try {
                    int a = Integer.parseInt(o1.priority);
                    int b = Integer.parseInt(o2.priority);
                    return a - b;
                } catch (Throwable w) {
                     Logger.w(w);
                }
                return 0;
            } else if (o1Multi) {
                return -1;
            } else if (o2Multi) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * An empty resCode or a null item is never usable. An item with a non-empty dataId, no nested
     * items and a passing time window is accepted at once. Otherwise an item with an image pack
     * must have its resources ready for this resCode, and the time window decides last.
     */
    public static boolean isUsable(String resCode, CMSDataItem item) {
        if (StringUtils.isEmpty(resCode)) {
            return false;
        }
        if (item == null) {
            return false;
        }
        if (isDataIdValid(item)) {
            return true;
        }
        if (hasImgPack(item)) {
            if (!ResourceManager.Instance.getInstance().isResourceReady(resCode, item)) {
                Logger.d("The MultiCMSData resource not ready: " + resCode);
                return false;
            }
        }
        return isWithinTimeRange(item);
    }

    /**
     * Only type "2" items have a window. The start is inclusive and the end exclusive: with start
     * 100 and end 200, time 150 passes and time 200 fails. Other types always pass. An unparsable
     * start or end is logged and fails.
     */
    public static boolean isWithinTimeRange(CMSDataItem item) {
        if (item == null) {
            return false;
        }
        if (StringUtils.equals(item.dataType, "2")) {
            try {
                long current = TimeUtils.currentTimeSeconds();
                long startTime = Long.parseLong(item.startTime);
                long endTime = Long.parseLong(item.endTime);
                if (!(current >= startTime && current < endTime)) {
                    return false;
                }
            } catch (Throwable e) {
                Logger.e(e);
                return false;
            }
        }
        return true;
    }

    public static boolean hasImgPack(CMSDataItem item) {
        if (item == null) {
            return false;
        }
        return StringUtils.isNotEmpty(item.imgPack);
    }

    /**
     * Type "2" items sort ahead of the others, so the loop skips past them and returns the
     * highest-placed usable type "1" item, or null.
     */
    public static CMSDataItem pickFirstSingle(String resCode, List<CMSDataItem> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<CMSDataItem> sorted = new ArrayList<>(items);
        sortByPriority(resCode, sorted);
        for (CMSDataItem item : sorted) {
            if (isSingleType(item) && isUsable(resCode, item)) {
                return item;
            }
        }

        return null;
    }

    private static boolean isSingleType(CMSDataItem item) {
        if (item == null) {
            return false;
        }
        return StringUtils.equals(item.dataType, "1");
    }

    public static boolean isMultiType(CMSDataItem item) {
        if (item == null) {
            return false;
        }
        return StringUtils.equals(item.dataType,
                "2");
    }

    /**
     * An end time of 0 or below counts as having no end. Unlike isWithinTimeRange, an unparsable
     * end is logged and counted as not expired, so removeExpired keeps such items. An end of 200
     * is expired at time 200, which matches the exclusive end of the window.
     */
    public static boolean isExpired(CMSDataItem item) {
        if (item == null) {
            return false;
        }

        if (isMultiType(item)) {
            try {
                long endTime = Long.parseLong(item.endTime);
                long current = TimeUtils.currentTimeSeconds();
                if (endTime > 0 && endTime <= current) {
                    return true;
                }
            } catch (Throwable e) {
                Logger.e(e);
            }
        }

        return false;
    }

    /**
     * Null or empty input is returned as the same reference; otherwise a new list is built that
     * also drops null entries.
     */
    public static List<CMSDataItem> removeExpired(List<CMSDataItem> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        List<CMSDataItem> validList = new ArrayList<>();
        for (CMSDataItem item : items) {
            if (item != null && !isExpired(item)) {
                validList.add(item);
            }
        }

        return validList;
    }

    public static boolean hasTestIds(CMSDataItem item) {
        if (item == null) {
            return false;
        }
        return StringUtils.isNotEmpty(item.testId)
                && StringUtils.isNotEmpty(item.testDataId);
    }

    /**
     * An item with a non-empty nested items list never qualifies here, whatever its dataId, so
     * isUsable falls through to its image-pack and time checks.
     */
    public static boolean isDataIdValid(CMSDataItem item) {
        if (item == null) {
            return false;
        }
        if (item.items != null && !item.items.isEmpty()) {
            return false;
        }
        return StringUtils.isNotEmpty(item.dataId) && isWithinTimeRange(item);
    }
}
