/*
 * Holds log records in per-level linked lists, together with header and metadata maps, and renders
 * them as text. collectEntries merges the level-0 list with one higher-level list, always taking
 * the head with the later timestamp, with ties going to the larger seq. This merge gives correct
 * order when each list runs newest first. Each pick is prepended, so the result reads oldest first
 * and stops once the estimated size reaches capacity. formatLogs turns that result into one line
 * per record.
 */
package com.uc.webview.export.internal.klog;

import com.uc.webview.export.internal.klog.KLog.LogRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class LogBuffer {
    private long capacity;
    private SimpleDateFormat timeFormat;
    Map<String, Map<String, String>> metaInfoByKey;
    HashMap<String, String> headerInfo;
    LinkedList[] levelLogs;
    long[] levelSizes;
    long sizeLimit = 262144;

    /**
     * Estimated text size is the module name length plus 35 plus the message length; for example,
     * "SIR" with a 10-character message gives 3+35+10=48. A null message throws.
     */
    static int entrySize(LogRecord record) {
        assert (record.message != null);
        return (LogModules.moduleNames[record.module].length() + 35) + record.message.length();
    }

    public final Map<String, String> getMetaInfo(String name) {
        return (Map) this.metaInfoByKey.get(name);
    }

    /**
     * The record that reaches capacity is still kept, so the total can go over it. With capacity
     * 100 and records of 48 each, three records are returned (144).
     */
    private LinkedList<LogRecord> collectEntries(int level) {
        LinkedList<LogRecord> entries = new LinkedList();
        // A negative level returns an empty list.
        if (level < 0) {
            return entries;
        }
        long currentSize = 0;
        // Level 0 has no second list to merge, so records are taken straight from its own list.
        if (level == 0) {
            if (this.levelLogs[0] == null) {
                this.levelLogs[0] = new LinkedList();
            }
            ListIterator<LogRecord> listIterator = this.levelLogs[0].listIterator();
            while (listIterator.hasNext()) {
                LogRecord record = listIterator.next();
                entries.addFirst(record);
                currentSize += (long) entrySize(record);
                if (currentSize >= this.capacity) {
                    return entries;
                }
            }
            return entries;
        }
        boolean isFull = false;
        // For a level above 0, levelLogs[level] must already exist; a null list or a level of 4 or
        // more throws.
        ListIterator<LogRecord> higherIterator = this.levelLogs[level].listIterator();
        if (this.levelLogs[0] == null) {
            this.levelLogs[0] = new LinkedList();
        }
        ListIterator<LogRecord> lowerIterator = this.levelLogs[0].listIterator();
        LogRecord lowerEntry = null;
        if (lowerIterator.hasNext()) {
            lowerEntry = lowerIterator.next();
        }
        while (higherIterator.hasNext()) {
            LogRecord higherEntry = higherIterator.next();
            while (lowerEntry != null) {
                // The level-0 head is taken first when it is strictly later, or has the same
                // timestamp and a larger seq.
                if (!(lowerEntry.timestamp > higherEntry.timestamp || (lowerEntry.timestamp == higherEntry.timestamp && lowerEntry.seq > higherEntry.seq))) {
                    break;
                }
                entries.addFirst(lowerEntry);
                currentSize += (long) entrySize(lowerEntry);
                if (lowerIterator.hasNext()) {
                    lowerEntry = lowerIterator.next();
                } else {
                    lowerEntry = null;
                }
                if (currentSize >= this.capacity) {
                    isFull = true;
                    break;
                }
            }
            if (!isFull) {
                entries.addFirst(higherEntry);
                currentSize += (long) entrySize(higherEntry);
                if (currentSize >= this.capacity) {
                    break;
                }
            } else {
                break;
            }
        }
        // Once the higher list is used up, any remaining level-0 records are added until capacity
        // is reached.
        if (currentSize >= this.capacity || lowerEntry == null) {
            return entries;
        }
        while (lowerEntry != null) {
            entries.addFirst(lowerEntry);
            currentSize += (long) entrySize(lowerEntry);
            if (currentSize >= this.capacity) {
                break;
            } else if (lowerIterator.hasNext()) {
                lowerEntry = lowerIterator.next();
            } else {
                lowerEntry = null;
            }
        }
        return entries;
    }

    public final StringBuilder formatLogs(int maxLevel) {
        StringBuilder res = new StringBuilder();
        LinkedList<LogRecord> entries = collectEntries(maxLevel);
        if (entries.size() <= 0) {
            return res;
        }
        ListIterator<LogRecord> listIterator = entries.listIterator();
        while (listIterator.hasNext()) {
            LogRecord record = listIterator.next();
            String timestampString = this.timeFormat.format(new Date(record.timestamp));
            String levelString = LogModules.levelLetters[record.level];
            String moduleString = LogModules.moduleNames[record.module];
            res.append(timestampString);
            res.append("  ");
            res.append(record.pid);
            res.append("  ");
            res.append(record.tid);
            res.append(" ");
            res.append(levelString);
            res.append(" ");
            res.append(moduleString);
            res.append(": ");
            // Level 3 is "E" in levelLetters, so error lines gain, for example, "[errorCode:
            // 3(KLOG_ERROR_SIR_TIMEOUT)] ". An unknown code shows empty parentheses.
            if (record.level == 3) {
                res.append("[errorCode: ");
                res.append(record.errorCode);
                String errorName = LogModules.getErrorName(record.errorCode);
                res.append("(");
                res.append(errorName);
                res.append(")] ");
            }
            res.append(record.message);
            res.append("\n");
        }
        return res;
    }

    /**
     * The lines follow HashMap iteration order, so their order is not fixed.
     */
    public final StringBuilder formatHeaderInfo() {
        StringBuilder res = new StringBuilder();
        for (Map.Entry<String, String> entry : this.headerInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            res.append(key);
            res.append(": ");
            res.append(value);
            res.append("\n");
        }
        return res;
    }

    public LogBuffer(long capacity) {
        this.capacity = capacity;
        // The four slots match the four entries of LogModules.levelLetters and levelNames.
        this.levelLogs = new LinkedList[4];
        this.levelSizes = new long[4];
        // The pattern carries no year, and Locale.US keeps the digits and separators the same on
        // every device.
        this.timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        this.headerInfo = new HashMap();
        this.metaInfoByKey = new HashMap();
    }
}
