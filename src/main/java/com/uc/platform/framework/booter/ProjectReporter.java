/*
 * Receives a finished project's name, sorted task records and total milliseconds.
 */
package com.uc.platform.framework.booter;

import com.uc.platform.framework.booter.stat.TaskRecord;

import java.util.List;

public interface ProjectReporter {
  void onProjectFinished(String projectName, List<TaskRecord> taskRecords, long totalMs);
}
