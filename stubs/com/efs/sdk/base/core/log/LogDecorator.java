// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.log;

import com.efs.sdk.base.core.config.SdkContext;
import com.efs.sdk.base.core.plugin.HeaderManager;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/** One log on its way to the sender: the log or body, the headers at the time, and the send result. */
public class LogDecorator {

    /** How the log was sent and what the sender answered. */
    public static final class SendState {
        public boolean gzip;
        public HttpResponse response;
    }

    public final String appId;
    public final byte kind;
    public final SendState sendState = new SendState();
    public File file;
    public ILogProtocol protocol;
    public Map<String, String> headers = new HashMap<>();
    private int type;
    private int requestType;
    private String body;
    private byte[] data;

    public LogDecorator(String appId, byte kind) {
        this.appId = appId;
        this.kind = kind;
    }

    /** A log of the app, with the headers the SDK holds now. */
    public static LogDecorator create(ILogProtocol protocol) {
        LogDecorator decorator = new LogDecorator(SdkContext.appId, (byte) 1);
        decorator.protocol = protocol;
        decorator.setBody(String.valueOf(protocol));
        synchronized (HeaderManager.Holder.getInstance().headers) {
            decorator.headers = new HashMap<>(HeaderManager.Holder.getInstance().headers);
        }
        decorator.prepare();
        return decorator;
    }

    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setBody(String body) { this.body = body; }
    public String getBody() { return body; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public int getRequestType() { return requestType; }
    public byte[] getData() { return data; }

    /** Makes the bytes to send from the body, gzipped when asked. */
    public void prepare() {
        byte[] raw = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (!sendState.gzip) {
            data = raw;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data = out.toByteArray();
    }
}
