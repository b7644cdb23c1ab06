/*
 * Input and output of FileUtils.fillPeriodInfo: a log file, period bounds and resolved times.
 */
package com.g.util;

import java.io.File;

public final class LogPeriodInfo {
    public File file;

    public long beginTime;
    public long endTime;

    public int periodFrom;
    public int periodTo;
}
