// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.send;

import com.efs.sdk.base.core.log.LogDecorator;
import com.efs.sdk.base.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/** Sends logs: nothing is uploaded; each log is kept in memory and answered "not available". */
public final class LogSender {

    public static final class Holder {
        private static final LogSender INSTANCE = new LogSender();

        public static LogSender getInstance() {
            return INSTANCE;
        }
    }

    /** Keeps what it is given to send. */
    public static final class Uploader {
        private final List<LogDecorator> sent = new ArrayList<>();

        public void send(LogDecorator decorator) {
            decorator.sendState.response = new HttpResponse(-1, "efs upload not available");
            synchronized (sent) {
                sent.add(decorator);
            }
        }

        public List<LogDecorator> getSent() {
            synchronized (sent) {
                return new ArrayList<>(sent);
            }
        }
    }

    public final Uploader uploader = new Uploader();
}
