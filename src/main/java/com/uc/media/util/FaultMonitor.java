/*
 * Counts attempts at an operation in a locked file so that repeated unfinished attempts disable
 * it. The constructor takes the file lock, reads a stored count and timestamp, and marks the
 * monitor valid while fewer than three attempts are recorded. A valid start records one more
 * attempt with the current time. release resets the stored count to zero, so only attempts not
 * followed by release accumulate. After three of those, the monitor stays invalid until a day has
 * passed since the last recorded time.
 */
package com.uc.media.util;

import android.util.Log;

public final class FaultMonitor extends ProcessLock.ProcessMutex
{

    public FaultMonitor(String s)
    {
        super(s);
        valid = true;
        lastOperatorTime = System.currentTimeMillis() / 1000L;
        maxOperatorCount = 3;
        // 0x15180 is 86400 seconds, one day.
        retryIntervalSeconds = 0x15180;
        if(!isLocked())
        {
            Logger.log(Log.ERROR, "ucmedia.FaultMonitor", (new StringBuilder("init with ")).append(path).append(" failed.").toString());
            return;
        }
        boolean flag;
        try
        {
            // Fewer than 8 bytes means no saved state, so the count stays 0 and the time stays
            // now.
            if(randomAccessFile.length() >= 8L)
            {
                operatorCount = randomAccessFile.readInt();
                lastOperatorTime = randomAccessFile.readLong();
            }
        }
        catch(Throwable throwable)
        {
            Logger.log(Log.ERROR, "ucmedia.FaultMonitor", (new StringBuilder("read from ")).append(path).append(" failed: ").append(throwable).toString());
        }
        long l = System.currentTimeMillis() / 1000L;
        if(operatorCount < 0)
            operatorCount = 0;
        // A stored time in the future is clamped to now, so it cannot push the retry point further
        // out.
        if(lastOperatorTime > l)
            lastOperatorTime = l;
        // Count 3 stored 90000 seconds ago passes both tests and resets to 0, while count 3 stored
        // an hour ago stays invalid.
        if(operatorCount >= maxOperatorCount && l - lastOperatorTime >= retryIntervalSeconds)
        {
            Logger.verbose("ucmedia.FaultMonitor", (new StringBuilder("invalid - had operator count: ")).append(operatorCount).append(", last operator time: ").append(lastOperatorTime).toString());
            Logger.log(Log.INFO, "ucmedia.FaultMonitor", "time to retry");
            operatorCount = 0;
        }
        flag = false;
        if(operatorCount < maxOperatorCount)
            flag = true;
        valid = flag;
        if(valid)
        {
            Logger.verbose("ucmedia.FaultMonitor", (new StringBuilder("valid - had operator count: ")).append(operatorCount).append(", last operator time: ").append(lastOperatorTime).toString());
            // The attempt is counted and saved before the caller's operation runs, so one that
            // never reaches release stays recorded.
            operatorCount = operatorCount + 1;
            saveState(operatorCount, l);
            return;
        } else
        {
            Logger.log(Log.WARN, "ucmedia.FaultMonitor", (new StringBuilder("invalid - had operator count: ")).append(operatorCount).append(", last operator time: ").append(lastOperatorTime).toString());
            return;
        }
    }

    private void saveState(int i, long l)
    {
        if(!isLocked())
            return;
        try
        {
            // Writing from offset 0 overwrites the previous record: a 4-byte int count followed by
            // an 8-byte long time in seconds.
            randomAccessFile.seek(0L);
            randomAccessFile.writeInt(i);
            randomAccessFile.writeLong(l);
            return;
        }
        catch(Throwable throwable)
        {
            Logger.log(Log.ERROR, "ucmedia.FaultMonitor", (new StringBuilder("write to ")).append(path).append(" failed: ").append(throwable).toString());
            return;
        }
    }

    public final void release()
    {
        // Only a valid monitor clears the count, so an invalid one keeps its record and the wait
        // continues.
        if(valid)
            saveState(0, System.currentTimeMillis() / 1000L);
        super.unlock();
    }

    private final int maxOperatorCount;
    private final int retryIntervalSeconds;
    private int operatorCount;
    private long lastOperatorTime;
    public boolean valid;
}
