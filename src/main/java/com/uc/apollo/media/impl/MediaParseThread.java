/*
 * Classifies a media URI off the calling thread by trying to parse it as an M3U8 playlist, then
 * reports the outcome through one shared Handler. start fills in a task, runs it on a new thread
 * and returns its id. run picks a MediaType and posts either a result message or a failure
 * message. ParseHandler then takes the weakly held listener back out and calls it with that id.
 */
package com.uc.apollo.media.impl;

import android.os.Handler;
import android.os.Message;

import com.uc.apollo.media.m3u8.M3u8Info;
import com.uc.apollo.media.m3u8.M3u8Parser;
import com.uc.apollo.media.m3u8.ParseException;

import java.lang.ref.WeakReference;
import java.util.Map;

final class MediaParseThread implements Runnable {
    private static final String TAG;
    private WeakReference<ParseListener> listenerRef;
    private boolean debugEnabled;
    private String mUri;
    private Map<String, String> mHeaders;
    /**
     * Taken from the shared counter before the constructor body runs. Every posted message carries
     * it as arg1, so each callback can say which request it answers.
     */
    private int taskId = nextTaskId++;
    private static int nextTaskId = 1;

    static {
        TAG = MediaConstants.TAG_PREFIX + "MediaParser";
    }

    /**
     * Keeps 0 from being handed out when the counter wraps: after an instance takes -1, the
     * counter reaches 0 and is reset to 1.
     */
    private MediaParseThread() {
        super();
        if (nextTaskId == 0) {
            nextTaskId = 1;
        }
    }

    public static int start(String uri, Map<String, String> headers, ParseListener listener, boolean debugEnabled) {
        // The Handler is created once, on the first caller's thread, and that thread needs a
        // Looper. Results from every later task are also delivered on that thread.
        if (handler == null) {
            handler = new ParseHandler();
        }
        MediaParseThread parser = new MediaParseThread();
        parser.mUri = uri;
        parser.mHeaders = headers;
        if (listener != null) {
            // The listener is held weakly, so a listener that is collected before parsing ends
            // gets no callback. If no listener is given, nothing is posted at all.
            parser.listenerRef = new WeakReference(listener);
        }
        parser.debugEnabled = debugEnabled;
        new Thread(parser).start();
        return parser.taskId;
    }

    public final void run() {
        M3u8Info m3u8_info = null;
        MediaType result = MediaType.UNKNOWN;
        try {
            M3u8Info result2 = M3u8Parser.parse(this.mUri, this.mHeaders);
            if (result2 == null) {
                result = MediaType.PARSE_FAILURE;
            } else {
                result = MediaType.M3U8;
                if (result2.isLive()) {
                    result = MediaType.M3U8_LIVE;
                }
                if (this.debugEnabled) {
                    result2.toString(true);
                }
                m3u8_info = result2;
            }
        } catch (ParseException parseException) {
            // A parse exception does not count as a failure. The type stays UNKNOWN unless the
            // leading bytes show an MP4, and in both cases it is posted below as a normal result.
            byte[] data = parseException.startData();
            // An MP4 file carries the "ftyp" box type at offset 4
            if (data != null && data.length >= 8 && (data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p')) {
                result = MediaType.MP4;
            }
            if (result == MediaType.UNKNOWN) {
                new StringBuilder("parse failure, msg: ").append(parseException);
            }
        } catch (Throwable e) {
            // Any other error is posted as message 1 with its text, and the method returns without
            // posting a result message.
            result = MediaType.PARSE_FAILURE;
            if (listenerRef != null) {
                handler.obtainMessage(1, taskId, 0, new Object[]{
                        listenerRef, "parse failure: " + e
                }).sendToTarget();
            }
            return;
        }
        if (listenerRef != null) {
            handler.obtainMessage(2, taskId, 0, new Object[]{
                    listenerRef, result, m3u8_info
            }).sendToTarget();
        }
    }

    private static Handler handler;
    static final class ParseHandler extends Handler {
        public final void handleMessage(Message message) {
            Object[] args = (Object[]) message.obj;
            ParseListener listener = (ParseListener) ((WeakReference) args[0]).get();
            if (listener == null) {
                return;
            }
            // Message 1 carries [listener ref, text]. Message 2 carries [listener ref, MediaType,
            // M3u8Info or null].
            switch (message.what) {
                case 1:
                    listener.onParseFailure(message.arg1, (String) args[1]);
                    return;
                case 2:
                    listener.onParseResult(message.arg1, (MediaType) args[1], args[2]);
                    break;
            }
        }
    }

    public interface ParseListener {
        void onParseFailure(int i, String str);

        void onParseResult(int i, MediaType mediaType, Object obj);
    }
}
