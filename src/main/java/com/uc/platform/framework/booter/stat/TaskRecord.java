package com.uc.platform.framework.booter.stat;

/**
 * One task's timing within a boot project: begin offset from project start and cost, in ms.
 */
public final class TaskRecord {
    public String taskName;
    public String taskCategory;
    public long costTime;
    public long beginTime;

    @Override
    public final String toString() {
        // The output is name,category,beginTime,costTime, for example "init,io,12,30". A null name
        // or category prints as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append(taskName);
        buffer.append(",");
        buffer.append(taskCategory);
        buffer.append(",");
        buffer.append(beginTime);
        buffer.append(",");
        buffer.append(costTime);
        return buffer.toString();
    }
}
