/*
 * Keeps an in-memory log buffer split by level, which is filled and trimmed on a background
 * HandlerThread that does all buffer, reporter and expectation work as numbered messages.
 * startWorker creates that thread and queues buffer creation ahead of a reporter update, so the
 * buffer exists before later messages on the same queue. Config text becomes a Config and 16
 * flags, four levels for each of four modules, which are pushed to FlagListeners. Error records of
 * type 3 feed stats and, within a daily cap kept in a small file, go out through the LogReporter
 * with module meta info. expect registers timed expectations that the worker logs on timeout or
 * drops when they are met.
 */
package com.uc.webview.export.internal.klog;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.uc.webview.export.internal.utility.ValueUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存日志工具：按模块和类型记录日志，日志空间超过最大值时丢弃较旧的日志，
 * 记录到错误日志时按远程配置进行上报。
 */
public class KLog {
    /**
     * Parsed settings, where a default applies to every key the config text omits. logSize is in
     * bytes and parseConfig caps it at 512 KiB. uploadRate is the probability given to
     * shouldSample, and uploadCount is the daily report cap.
     */
    static final class Config {
        boolean[] flags = newFlags();
        long logSize = 64 * 1024;
        double uploadRate = 0d;
        int uploadCount = 4;
        int uploadChannel = 1;

        public Config() {
        }
    }

    /**
     * One buffered log entry. Only type, level and module 0 to 3 are accepted, and type 3 also
     * needs a positive errorCode.
     */
    public static final class LogRecord {
        public int id,
                pid,
                tid,
                seq,
                type,               // 日志类型
                level,
                module,              // 日志模块
                kind,
                errorCode;           // 日志异常码

        public long timestamp;      // 日志发生的时间

        public String message;       // 日志实际说明

    }
 
    /**
     * Header key and value sent to the worker as message 4. It is stored only when type and module
     * are 0 to 3, the key is non-empty and the value is non-null.
     */
    public static final class ExtraInfo {
        public int
                pid,
                tid,
                type,
                module,
                level,
                kind;
        public long timestamp;
        public String
                key,
                value;
    }
 
    public static final class Expectation { // if timeout without meetExpectation
        public int expectId,
                module,
                kind,
                timeout,
                errorCode,
                level,
                category;
 
        /**
         * Set from the logHint passed to expect. On timeout, a logInfoCallable result replaces it
         * even when that result is null, which then becomes [nonLogInfo]; a throwing callable
         * leaves this text in place.
         */
        public String logInfo;
        public Callable<String> logInfoCallable;

    }

    public interface FlagListener {
        void onFlagsChanged(boolean[] flags);
    }

    public interface LogReporter {
        void report(Map<String, String> params, StringBuilder header, StringBuilder body, String module);
    }

    /**
     * expect checks this, and while it is false expect returns -1 without registering anything.
     */
    static boolean enabled;
    static LogStats.StatsCallback statsCallback;
    static LogReporter reporter;
    /**
     * A HashSet, so adding an equal listener again has no effect; notifyFlags calls each listener
     * once.
     */
    static HashSet<FlagListener> listeners = new HashSet<>();
    /**
     * Last array published by notifyFlags, and null before the first publish.
     */
    static boolean[] flags;

    /**
     * Full key map behind config. ConfigTask replaces it and UpdateTask merges into it.
     */
    static HashMap<String, String> configMap = new HashMap<>();

    static Config config = new Config();

    /**
     * Created by worker message 1 with the logSize current at that moment; later config changes do
     * not recreate it.
     */
    static LogBuffer buffer;

    static Context context;
    static String dirName;

    /**
     * Guards sequence and expectIds for callers of expect and for the worker; expectations is a
     * ConcurrentHashMap and is not guarded by it.
     */
    static Object lock = new Object();
    /**
     * Supplies the low 16 bits of expectation ids. It runs from 2 up to 65535, then wraps to 1.
     */
    private static int sequence = 1;
    static HashSet<Integer> expectIds = new HashSet<>();
    static ConcurrentHashMap<Integer, Expectation> expectations = new ConcurrentHashMap<>();
    /**
     * Set once by startWorker. It is volatile so that threads calling expect see the handler once
     * it exists.
     */
    static volatile WorkerHandler workerHandler;

    /**
     * Runs on the KLogWorker thread and is the only code here that touches the buffer. Message 1
     * creates it, 2 picks the reporter, 3 adds a record, 4 and 8 store header and per-module meta
     * info, 5 and 7 end an expectation by timeout or by being met, and 6 reports stats.
     */
    static final class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {

                case 1: { // log prepare works before updating
                    // Only the first message 1 creates the buffer, and it also queues a one-off
                    // stat message 6 three seconds later.
                    if (buffer == null) {
                        buffer = new LogBuffer(config.logSize);
                        HashMap<String, String> statMap = new HashMap<String, String>();
                        statMap.put("_wpv", "1");
                        Message msg = Message.obtain(null, 6, statMap);
                        workerHandler.sendMessageDelayed(msg, 3000);
                    }
                }
                break;

                case 3: { // 记录日志
                    LogRecord record = (LogRecord) message.obj;
                    addRecord(record);
                }
                break;

                case 4: { // 设置附加信息
                    ExtraInfo extra = (ExtraInfo) message.obj;
                    // The extra is checked before the buffer is touched, so a rejected extra
                    // leaves header info unchanged.
                    boolean isOk = extra != null && extra.module >= 0 && extra.module <= 3 &&
                            extra.type >= 0 && extra.type < 4 && extra.key != null && extra.key.length() > 0 && extra.value != null;
                    if (!isOk) {
                        return;
                    }

                    LogBuffer buffer = KLog.buffer;
                    if (extra != null && extra.key != null && extra.value != null) {

                        buffer.headerInfo.put(extra.key, extra.value);
                    }
                }
                break;

                case 2: // 配置更新，按上传通道切换上报器
                    // Channel 1 keeps an existing reporter or creates a DefaultReporter, while any
                    // other channel clears it. E.g. with a reporter set and channel 2, the
                    // reporter is cleared and not replaced.
                    int channel = config.uploadChannel;

                    if (reporter != null) {
                        if (1 != channel) {
                            reporter = null;
                        } else {
                            break;
                        }
                    }

                    if (channel == 1) {
                        reporter = new DefaultReporter();
                    }
                    break;

                case 5: { // 期望事件超时
                    Expectation expectation = (Expectation) message.obj;
                    // -1 is what expect returns when it registered nothing, so such an id is
                    // ignored.
                    if (expectation == null || expectation.expectId == -1) {
                        return;
                    }

                    // Freeing the id lets expect hand it out again after the counter wraps.
                    synchronized (lock) {
                        expectIds.remove(expectation.expectId);
                    }
                    expectations.remove(expectation.expectId);

                    String logInfo = expectation.logInfo;

                    try {
                        // The callable is consulted only at timeout, so it can report state as it
                        // is at that moment.
                        if (expectation.logInfoCallable != null) {
                            logInfo = expectation.logInfoCallable.call();
                        }
                    } catch (Exception ignore) {
                    }

                    if (logInfo == null || logInfo.length() <= 0) {
                        logInfo = "[nonLogInfo]";
                    }

                    StringBuilder log = new StringBuilder();
                    log.append("[expectFail: ").append(expectation.expectId).append("] [timeout: ").append(expectation.timeout).append(" ms] ").append(logInfo);

                    System.currentTimeMillis();
                }
                break;

                case 7: { // 期望事件已满足
                    ExpectMeet meet = (ExpectMeet) message.obj;
                    if (meet == null || meet.expectId == -1) {
                        return;
                    }

                    int expectId = meet.expectId;

                    synchronized (lock) {
                        expectIds.remove(expectId);
                    }

                    // removeMessages matches the pending timeout by the same Expectation object
                    // that expect queued, so a met expectation never reaches message 5.
                    Expectation expectation = expectations.remove(expectId);
                    if (expectation != null && workerHandler != null) {
                        workerHandler.removeMessages(5, expectation);
                    }

                    String kt = meet.message;
                    // With no message, nothing more is done once the id has been freed.
                    if (kt == null || kt.length() <= 0) {
                        return;
                    }

                    StringBuilder meetExpect = new StringBuilder();
                    meetExpect.append("[meetExpect: ").append(expectId).append("] ").append(kt);
                }
                break;

                case 6: { // 上报统计
                    HashMap<String, String> params = (HashMap<String, String>) message.obj;
                    // A null or empty parameter map is dropped instead of being sent as an empty
                    // stat.
                    if (params != null && params.size() != 0) {
                        ValueUtil.Stats.report("klog_stat", params);
                    }

                }
                break;

                case 8: { // 按模块设置附加信息
                    Map<String, String> extras = (Map<String, String>) message.obj;
                    // arg1 is used directly as an index into moduleNames, so the sender must pass
                    // a valid module index.
                    int module = message.arg1;
                    String extraKey = LogModules.moduleNames[module];
                    if (extraKey == null || extraKey.isEmpty()) {
                        return;
                    }
                    LogBuffer buffer = KLog.buffer;
                    if (extras == null || extras.isEmpty() || extraKey == null || extraKey.isEmpty()) {
                        return;
                    }
                    // The per-module map is created on first use, and putAll then overwrites keys
                    // already stored for that module.
                    if (buffer.metaInfoByKey.get(extraKey) == null) {
                        buffer.metaInfoByKey.put(extraKey, new HashMap<String, String>());
                    }
                    buffer.metaInfoByKey.get(extraKey).putAll(extras);
                }
                break;
            }
        }
    }

    /**
     * Message object for worker case 7. The byte constructor ignores its argument and only runs
     * the private one.
     */
    static final class ExpectMeet {
        public int expectId;
        public int pid,
                tid,
                category,
                kind;
        public long timestamp;
        public String message;

        private ExpectMeet() {
        }

        ExpectMeet(byte b) {
            this();
        }
    }

    /**
     * Splits text of the form key:value;key:value into a map, trimming both sides. Pieces without
     * exactly one colon, or with an empty key or value, are skipped. E.g. "log_size:
     * 128;bad;a:b:c" yields only log_size=128, and a later duplicate key overwrites an earlier
     * one.
     */
    static HashMap<String, String> parseMap(String bundle) {
        HashMap<String, String> map = new HashMap<>();

        if (bundle != null && bundle.length() > 0) {
            String[] pairs = bundle.split(";");
            for (String pair : pairs) {
                String[] pr = pair.split(":");
                if (pr == null || pr.length != 2) {
                    continue;
                }
                String k = pr[0].trim();
                String v = pr[1].trim();
                if (k.length() == 0 || v.length() == 0) {
                    continue;
                }
                map.put(k, v);
            }
        }

        return map;
    }

    /**
     * Starts from a fresh Config, so keys absent from the map fall back to defaults instead of
     * keeping earlier values. A number that fails to parse leaves that field at its default.
     */
    static Config parseConfig(HashMap<String, String> map) {
        Config config = new Config();

        if (map == null) {
            return config;
        }

        if (map.containsKey("upload_channel")) {
            // Matched case-insensitively; one of two recognised names selects channel 1 or 2, and
            // anything else keeps the default of 1.
            String channel = map.get("upload_channel");
            channel = channel.toLowerCase();
            if (channel.equals("crashsdk")) {
                config.uploadChannel = 1;
            } else if (channel.equals("wpk")) {
                config.uploadChannel = 2;
            }
        }

        if (map.containsKey("log_size")) {
            try {
                // The value is in KiB, so 128 gives 131072 bytes, while 1024 gives 1048576, which
                // is capped to 524288.
                long size = Long.parseLong(map.get("log_size")) * 1024;
                config.logSize = size > 512 * 1024 ? 512 * 1024 : size;
            } catch (Throwable ignore) {
            }
        }

        if (map.containsKey("upload_count")) {
            try {
                int dc = Integer.parseInt(map.get("upload_count"));
                // Capped at 8, so 20 becomes 8.
                config.uploadCount = dc > 8 ? 8 : dc;
            } catch (Throwable ignore) {
            }
        }

        if (map.containsKey("upload_rate")) {
            try {
                config.uploadRate = Double.parseDouble(map.get("upload_rate"));
            } catch (Throwable ignore) {
            }
        }

        boolean flags[] = config.flags;
        // Each module whose lower-cased name is a key holds comma-separated tokens. * sets all
        // four levels, ~name clears one level, and a bare level name sets it. Tokens apply in
        // order, so with x a level name, "*,~x" leaves three levels on while "~x,*" leaves all
        // four. The flag index is module*4+level, e.g. module 2 at level 1 is 9.
        for (int i = 0; i < LogModules.moduleNames.length; i++) {
            String mod = LogModules.moduleNames[i].toLowerCase();
            if (!map.containsKey(mod)) {
                continue;
            }

            String[] types = map.get(mod).split(",");
            for (String type : types) {
                String tn = type.trim();


                // Uses startsWith, so any token that begins with * counts.
                if (tn.startsWith("*")) {
                    for (int j = 0; j < 4; j++) {
                        flags[i * 4 + j] = true;
                    }
                    continue;
                }


                if (tn.startsWith("~")) {
                    tn = tn.substring(1, tn.length()).trim();
                    // A name not found in levelNames is ignored and leaves the flags unchanged.
                    int j = Arrays.asList(LogModules.levelNames).indexOf(tn);
                    if (j >= 0) {
                        flags[i * 4 + j] = false;
                    }
                    continue;
                }


                int j = Arrays.asList(LogModules.levelNames).indexOf(tn.trim());
                if (j >= 0) {
                    flags[i * 4 + j] = true;
                }
            }
        }

        return config;
    }

    /**
     * nextDouble lies in [0,1), so a rate of 0 never samples, a rate of 1 or more always does, and
     * 0.25 samples about one call in four.
     */
    static boolean shouldSample(double rate) {
        Random random = new Random();
        double rd = random.nextDouble();
        return (rd < rate);
    }

    /**
     * 16 slots, four levels for each of four modules, indexed module*4+level and all false.
     */
    public static boolean[] newFlags() {
        boolean[] flags = new boolean[16];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
        return flags;
    }

    /**
     * Returns a copy of the configured flags when the upload path is sampled or a stats callback
     * is set, and otherwise all-false flags. Either way listeners get an array separate from
     * config.flags.
     */
    static boolean[] pickFlags(boolean[] rate, boolean rateSampled, boolean statsEnabled) {
        assert rate != null;

        if (rateSampled || statsEnabled) {
            return Arrays.copyOf(rate, rate.length);
        }

        return newFlags();
    }

    /**
     * Stores the array and hands that same array to each listener. Null is ignored, which keeps
     * the previous flags.
     */
    static void notifyFlags(boolean[] flags) {
        if (flags == null) {
            return;
        }

        KLog.flags = flags;

        for (FlagListener listener : listeners) {
            listener.onFlagsChanged(flags);
        }
    }

    /**
     * The thread and handler are made only once, with message 1 queued before message 2, so on the
     * single worker queue the buffer exists before the reporter update and anything sent later.
     * Every call still queues message 2, which reselects the reporter for the current channel.
     */
    static void startWorker() {
        final int startBufferWorker = 1;
        if (workerHandler == null) {
            HandlerThread cacheThread = new HandlerThread("KLogWorker", Process.THREAD_PRIORITY_BACKGROUND);
            cacheThread.start();
            workerHandler = new WorkerHandler(cacheThread.getLooper());

            workerHandler.sendEmptyMessage(startBufferWorker);
        }

        final int updateSettings = 2;
        workerHandler.sendEmptyMessage(updateSettings);
    }

    /**
     * The module name only has to be non-empty, since every name maps to the same file:
     * .uploadlogcnt in a klog subdirectory of the private dir named dirName. context and dirName
     * must therefore be set first. The subdirectory is created when missing.
     */
    private static File uploadCountFile(String logModule) {
        if (logModule == null || logModule.length() <= 0) {
            return null;
        }

        File crashDir = context.getDir(dirName, Context.MODE_PRIVATE);
        File logDir = new File(crashDir, "klog");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        return new File(logDir, ".uploadlogcnt");
    }

    /**
     * Reads key:value lines and skips any line that does not split into exactly two parts. A
     * missing file gives an empty map, and a read error returns whatever was read before it.
     */
    private static HashMap<String, String> readUploadCounts(String logModule) {
        HashMap<String, String> map = new HashMap<>();

        File file = uploadCountFile(logModule);
        if (file == null || !file.isFile()) {
            return map;
        }

        try {
            FileReader reader = new FileReader(file);
            BufferedReader buffer = new BufferedReader(reader);

            String line;
            int lineCount = 0;
            // 最多读取 50 行
            while ((line = buffer.readLine()) != null) {
                if (++lineCount > 50) {
                    break;
                }
                if (line.length() <= 0) {
                    continue;
                }
                String[] parts = line.split(":");
                if (parts == null || parts.length != 2) {
                    continue;
                }
                map.put(parts[0], parts[1]);
            }
            buffer.close();
            reader.close();
        } catch (Throwable e) {
            StringBuilder log = new StringBuilder();
            log.append("failed to read file: ").append(file.getPath());
        }

        return map;
    }

    /**
     * Rewrites the whole file with one key:value line per entry; FileWriter truncates, so earlier
     * entries are lost. An empty map writes nothing.
     */
    private static void writeUploadCounts(String logModule, HashMap<String, String> map) {
        if (map.size() <= 0) {
            return;
        }

        File file = uploadCountFile(logModule);
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                StringBuilder log = new StringBuilder();
                log.append("failed to create upload log count file: ").append(file.getPath());

                return;
            }
        }

        StringBuilder content = new StringBuilder();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            content.append(entry.getKey()).append(":").append(entry.getValue()).append("\n");
        }

        String str = content.toString();
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(str);
            writer.close();
        } catch (IOException e) {
            StringBuilder log = new StringBuilder();
            log.append("failed to write upload log count file: ").append(file.getPath());
        }
    }

    /**
     * Takes the first entry in the count file as date and count. The count applies only when the
     * date is today in dd/MM/yyyy, so a count saved yesterday gives 0. An unparsable or negative
     * count also gives 0.
     */
    private static int todayUploadCount() {
        HashMap<String, String> counts = readUploadCounts(".uploadlogcnt");
        String date = null;
        String count = null;

        // addRecord writes this file with a single entry, so the first entry is the only one.
        for (Map.Entry<String, String> e : counts.entrySet()) {
            date = e.getKey();
            count = e.getValue();
            break;
        }

        String td = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        if (!td.equals(date)) {
            return 0;
        }

        int cnt = 0;
        try {
            cnt = Integer.parseInt(count);
        } catch (NumberFormatException ignore) {
        }
        if (cnt < 0) {
            cnt = 0;
        }

        return cnt;
    }

    // 注册一个期望事件，超时未满足时记录失败信息
    public static int expect(int level, int category, int kind, int module, int timeout, int errorCode, String logInfo, String logHint, Callable<String> logInfoCallable) {
        // Returns -1 when disabled or before startWorker has run, and registers nothing in that
        // case.
        if (!enabled) {
            return -1;
        }

        if (workerHandler == null) {
            return -1;
        }

        int expectId;
        synchronized (lock) {
            // An id combines kind shifted by 29, module shifted by 16 and the counter. E.g. kind
            // 1, module 2 and counter 5 give 536870912 + 131072 + 5 = 537001989. The loop retries
            // while that id is still pending, which keeps pending ids unique.
            do {
                ++sequence;
                if (sequence >= 65536) {
                    sequence = 1;
                }
                expectId = (kind << 29) + (module << 16) + sequence;
            }
            while (expectIds.contains(expectId));

            expectIds.add(expectId);
        }

        if (logInfo != null && logInfo.length() > 0) {
            StringBuilder hint = new StringBuilder();
            hint.append("[expectId: ").append(expectId).append("] [timeout: ").append(timeout).append(" ms]");

            hint.append(" [errorCode: ").append(errorCode).append("] ").append(logInfo);
        }

        Expectation expectation = new Expectation();
        expectation.expectId = expectId;
        expectation.level = level;
        expectation.category = category;
        expectation.kind = kind;
        expectation.module = module;
        expectation.timeout = timeout;
        expectation.logInfoCallable = logInfoCallable;

        expectation.errorCode = errorCode;
        expectation.logInfo = logHint;
        expectations.put(expectId, expectation);

        // The Expectation itself is the message object, which lets message 7 cancel exactly this
        // timeout. The delay is timeout in ms.
        Message msg = Message.obtain(null, 5, expectation);
        workerHandler.sendMessageDelayed(msg, timeout);

        return expectId;
    }
 
    private static void addRecord(LogRecord record) {
        // Drops records whose type, level or module is outside 0 to 3, records with an empty
        // message, and type 3 records without a positive errorCode. It relies on message 1 having
        // created the buffer earlier on the same queue.
        boolean ok = !(record == null || record.type < 0 || record.type > 3 || record.level < 0 || record.level > 3 || record.module < 0 || record.module >= 4 || record.message == null || record.message.length() <= 0 || (record.type == 3 && record.errorCode <= 0));
        if (!ok) {
            return;
        }

        final LogBuffer buf = KLog.buffer;

        // Each level list is kept newest first: a record goes before the first entry that is not
        // newer, and equal timestamps go ahead of existing ones.
        LinkedList<LogRecord> rds = buf.levelLogs[record.level];
        // E.g. with timestamps [30,20,10], a new record at 20 gives [30,new 20,20,10], and a new
        // record at 5 is appended.
        if (rds != null) {

            boolean inserted = false;
            for (int i = 0; i < rds.size(); i++) {
                if (record.timestamp >= rds.get(i).timestamp) {
                    rds.add(i, record);
                    inserted = true;
                    break;
                }
            }

            if (!inserted) {
                rds.addLast(record);
            }

            buf.levelSizes[record.level] += LogBuffer.entrySize(record);

        } else {

            // A level's list and its size are created on that level's first record.
            LinkedList<LogRecord> rs = new LinkedList<>();
            rs.add(record);
            buf.levelLogs[record.level] = rs;
            buf.levelSizes[record.level] = LogBuffer.entrySize(record);
        }

        // begin cutting
        long last = 0L;
        // When the total exceeds the limit, only one record is removed per call, so the total can
        // stay over the limit afterwards. E.g. sizes 100,300,300,50 with a limit of 700 give a
        // total of 750; the tie picks level 2, and its oldest record is removed.
        for (int i = 0; i < buf.levelSizes.length; ++i) {
            last += buf.levelSizes[i];
        }
        if (last > buf.sizeLimit) {
            int biggest = 0;
            for (int i = 0; i < buf.levelSizes.length; ++i) {
                // Uses >=, so on a tie the highest level index is trimmed. removeLast drops that
                // level's oldest record.
                if (buf.levelSizes[i] >= buf.levelSizes[biggest]) {
                    biggest = i;
                }
            }

            // A record is removed only when the chosen level holds a positive size.
            if (buf.levelSizes[biggest] > 0L) {
                LogRecord r = (LogRecord) buf.levelLogs[biggest].removeLast();
                buf.levelSizes[biggest] -= LogBuffer.entrySize(r);
            }
        }

        // Each error record queues a stat keyed by its errorCode three seconds later, whether or
        // not it is reported.
        if (record.type == 3) {
            HashMap<String, String> statMap = new HashMap<String, String>();
            statMap.put("_kec"+record.errorCode, "1");
            Message msg = Message.obtain(null, 6, statMap);
            workerHandler.sendMessageDelayed(msg, 3000);
        }

        // short cut 异常日志上报
        if (record.type == 3) {
            // max count of upload log that supported each day
            if(todayUploadCount() >= config.uploadCount) {
                // At the cap the record stays in the buffer but is not reported, and a limit stat
                // is queued instead; e.g. with uploadCount 4, a fifth error today stops here.
                HashMap<String, String> statMap = new HashMap<String, String>();
                statMap.put("_krmu", "1");
                Message msg = Message.obtain(null, 6, statMap);
                workerHandler.sendMessageDelayed(msg, 3000);
                return;
            }

            // With no reporter there is no report, and the daily count stays unchanged.
            LogReporter entry = KLog.reporter;
            if (entry != null) {
                int errorCode = record.errorCode;
                int module = record.module;
                String name = LogModules.getErrorName(errorCode);
                // Only error codes that LogModules gives a non-empty name are reported.
                if (name != null && name.length() > 0) {
                    HashMap<String, String> ex = new HashMap<String, String>();
                    String key = LogModules.moduleNames[module];
                    if (key != null) {
                        Map<String, String> extra = buf.getMetaInfo(key);
                        if (extra != null && !extra.isEmpty()) {
                            ex.putAll(extra);
                        }
                    }
                    // Module 0's meta info is merged after the record's own module, so on a shared
                    // key module 0 wins. The wk_ keys below override both.
                    if (module != 0) {
                        key = LogModules.moduleNames[0];
                        Map<String, String> commAlpha = buf.getMetaInfo(key);
                        if (commAlpha != null && !commAlpha.isEmpty()) {
                            ex.putAll(commAlpha);
                        }
                    }
                    ex.put("wk_errorCode", String.valueOf(errorCode));
                    ex.put("wk_errorName", name);
                    ex.put("wk_logModule", LogModules.moduleNames[module]);

                    StringBuilder header = buf.formatHeaderInfo();
                    // The body holds only the log list for the record's level.
                    StringBuilder body = buf.formatLogs(record.level);
                    entry.report(ex, header, body, "klog");
                    
                    // upload done, record stats
                    int count = todayUploadCount() + 1;
                    // Writes today's count plus one as the file's single entry. Because
                    // todayUploadCount gives 0 for an earlier date, the first report of a new day
                    // writes 1.
                    String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
                    HashMap<String, String> counts = new HashMap<String, String>();
                    counts.put(date, String.valueOf(count));
                    writeUploadCounts(".uploadlogcnt", counts);

                    header.setLength(0);
                    body.setLength(0);
                    ex.clear();
                }
            }
        }
    }

    public KLog() {
    }



}
