// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base;

import android.content.Context;
import android.util.Log;

import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.protocol.record.EfsJSONLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EfsReporter {
    private final Builder builder;
    private final List<EfsJSONLog> sent = new ArrayList<>();

    private EfsReporter(Builder builder) {
        this.builder = builder;
    }

    public Map<String, Object> getAllSdkConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("appid", builder.appKey);
        config.put("uid", builder.uid);
        config.put("debug", builder.debug);
        return Collections.unmodifiableMap(config);
    }

    public void send(EfsJSONLog log) {
        if (builder.publicParams != null) {
            Map<String, String> headers = builder.publicParams.getRecordHeaders();
            if (headers != null) {
                log.putMap(new HashMap<String, Object>(headers));
            }
        }
        synchronized (sent) {
            sent.add(log);
        }
        if (builder.printLogDetail) {
            Log.d("EfsReporter", log.toString());
        }
    }

    /** The records sent so far, oldest first. */
    public List<EfsJSONLog> getSentLogs() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Nothing is sent: the answer says the upload is not available. */
    public HttpResponse sendSyncImediatelly(String url, int contentType, String content, boolean gzip, File file) {
        return new HttpResponse(-1, "efs upload not available");
    }

    public static class Builder {
        final Context context;
        final String appKey;
        final String secret;
        String uid;
        boolean debug;
        boolean printLogDetail;
        IPublicParams publicParams;

        public interface IPublicParams {
            Map<String, String> getRecordHeaders();
        }

        public Builder(Context context, String appKey, String secret) {
            this.context = context;
            this.appKey = appKey;
            this.secret = secret;
        }

        public Builder uid(String uid) { this.uid = uid; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder printLogDetail(boolean print) { this.printLogDetail = print; return this; }
        public Builder publicParams(IPublicParams params) { this.publicParams = params; return this; }

        public EfsReporter build() {
            return new EfsReporter(this);
        }
    }
}
