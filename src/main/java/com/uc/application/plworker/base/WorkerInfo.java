/*
 * Plain holders for a worker name and version; Detail nests the same two public fields.
 */
package com.uc.application.plworker.base;

public final class WorkerInfo {
    public String workerName;
    public String workerVersion;

    public static final class Detail {
        public String workerName;
        public String workerVersion;
    }
}
