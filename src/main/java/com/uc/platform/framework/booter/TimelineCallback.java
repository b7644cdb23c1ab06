package com.uc.platform.framework.booter;

import java.util.List;

/**
 * Receives the project name, the records sorted by beginTime, and the milliseconds from project
 * start to finish.
 */
public interface TimelineCallback {
  void onTimelineReport(String projectName, List<TaskMonitor.TaskRecord> taskRecords, long totalMs);
}
