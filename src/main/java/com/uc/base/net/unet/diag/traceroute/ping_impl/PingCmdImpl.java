/*
 * Runs one external command per probe and turns its output into a PingResult. startImpl validates
 * the host, launches the process, posts a TimeoutRunnable to the main-looper handler, then reads
 * the output on the current thread through ReadPingResultRunnable. The mPingFinished and
 * mIsTimeouted flags, checked and set under the PingCmdImpl monitor, make the two runnables'
 * reports exclude each other: whichever claims the outcome first reports it and the other backs
 * off. The flags are cleared only in the constructor, so they carry over to any later start on the
 * same instance.
 */
package com.uc.base.net.unet.diag.traceroute.ping_impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.diag.DiagnosticThreadPool;
import com.uc.base.net.unet.diag.DiagnosticUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingCmdImpl extends Ping{
    /**
     * Command format; String.format fills it with the sequence value first and the host second.
     */
    private static final byte[] CMD_FORMAT_BYTES = {112, 105, 110, 103, 32, 45, 99, 32, 49, 32, 45, 116, 32, 37, 100, 32, 37, 115};
    private static final String TAG = "NetDiag_PingCmdImpl";

    /**
     * Runs on the main thread once the timeout interval passes.
     */
    class TimeoutRunnable implements Runnable {
        private long mStartMills;
        private Process mProcess;
        private Callback mCallback;
        private int mTtl;

        TimeoutRunnable(Process p, Callback callback, int ttl, long startMills) {
            mProcess = p;
            mCallback = callback;
            mStartMills = startMills;
            mTtl = ttl;
        }

        @Override
        public void run() {
            // Holding the monitor means the reader cannot mark the ping finished between this
            // check and setting mIsTimeouted.
            synchronized (PingCmdImpl.this) {
                if (!mPingFinished) {
                    NetLog.d(TAG, "ping timeout");
                    mIsTimeouted = true;

                    int costTime = (int) (SystemClock.uptimeMillis() - mStartMills);
                    mCallback.onPingResult(PingCmdImpl.this, PingResult.createTimeoutResult("timeout", mTtl, costTime));

                    try {
                        // Destroying the process lets the blocked reader return; it then finds
                        // mIsTimeouted set and reports nothing.
                        mProcess.destroy();

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs on the thread that called startImpl and blocks it until the process output ends.
     */
    class ReadPingResultRunnable implements Runnable {
        private Process mPingProcess;
        private Callback mCallback;
        private long mStartMills;
        private int mTtl;

        ReadPingResultRunnable(final Process process,
                               Callback callback,
                               int ttl,
                               long startMills) {
            mPingProcess = process;
            mCallback = callback;
            mStartMills = startMills;
            mTtl = ttl;
        }

        @Override
        public void run() {
            try {
                synchronized (PingCmdImpl.this) {
                    if (mIsTimeouted)
                        return;
                }

                StringBuilder out = new StringBuilder();
                DiagnosticUtils.readToBuffer(out, mPingProcess.getInputStream());

                Ping.PingResult result;
                long endMills = SystemClock.uptimeMillis();

                // When standard output is empty, error output is read into the same buffer so
                // error text still reaches the parser.
                if (out.length() == 0) {
                    NetLog.d(TAG, "stdin no data, try stderr");
                    DiagnosticUtils.readToBuffer(out, mPingProcess.getErrorStream());
                }

                // Claims the outcome: unless the timeout already fired, the ping is marked
                // finished and the pending timeout is cancelled, so no timeout result follows.
                synchronized (PingCmdImpl.this) {
                    if (mIsTimeouted)
                        return;

                    mPingFinished = true;
                    DiagnosticThreadPool.get().removeRunnableForPost(mTimeoutRunnable);
                }

                result = parsePingResult(mTtl, out.toString());
                // Cost stops when reading ended, before parsing, so parse time is not counted.
                result.costTime = (int) (endMills - mStartMills);

                // A throwing callback is caught here so it is not reported again as a failed ping
                // by the outer catch.
                try {
                    mCallback.onPingResult(PingCmdImpl.this, result);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                NetLog.d(TAG, "PingCmdImpl end cost:" + result.costTime + " end:" + result.pingHostIp + " ttl:" + result.ttl + " unreach:" + result.unReachable);

            } catch (Throwable e) {
                NetLog.e(TAG, "ping failed, exp:" + e.getMessage());
                e.printStackTrace();

                // Errors are reported as "error:<message>" unless the timeout has already
                // reported.
                synchronized (PingCmdImpl.this) {
                    if (!mIsTimeouted) {
                        int costTime = (int)(SystemClock.uptimeMillis() - mStartMills);
                        mCallback.onPingResult(PingCmdImpl.this, PingResult.createFailedResult("error:" + e.getMessage(), mTtl, costTime));
                    }
                }
            } finally {
                // After a timeout the process was already destroyed by TimeoutRunnable; otherwise
                // it is destroyed here once reading ends.
                if (!mIsTimeouted) {
                    try {
                        mPingProcess.destroy();

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Accepts dot-separated labels of 1 to 63 letters, digits or hyphens that neither start nor
     * end with a hyphen; dotted IPv4 matches too, colon-separated IPv6 does not. "a-b.example"
     * passes, "-a.example" and "a..b" fail.
     */
    static private Pattern hostPattern = Pattern
            .compile("^([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])"
                    + "(\\.([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9]))*$");

    private ReadPingResultRunnable mReadRunnable;
    private TimeoutRunnable mTimeoutRunnable;
    private boolean mPingFinished;
    private boolean mIsTimeouted;
    private PingCmdParser mParser = new PingCmdParser();

    // 判断域名是否合法
    static public boolean isValidHostOrIp(String hostOrIp) {
        // A null argument makes matcher throw, which is caught and yields false.
        try {
            Matcher hostMatcher = hostPattern.matcher(hostOrIp);
            return hostMatcher.matches();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public PingCmdImpl() {
        mPingFinished = false;
        mIsTimeouted = false;
    }

    @Override
    public void start(final String hostOrIP,
                      final int seq,
                      final long interval,
                      final Callback callback,
                      boolean runInNewThread) {
        // With runInNewThread the probe runs on the shared pool and start returns at once;
        // otherwise start blocks until the result is reported.
        if (runInNewThread) {
            DiagnosticThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    startImpl(hostOrIP, seq, interval, callback);
                }
            });

        } else {
            startImpl(hostOrIP, seq, interval, callback);
        }
    }

    public void startImpl(final String hostOrIP,
                          final int seq,
                          final long interval,
                          Callback callback) {
        // A rejected host is reported synchronously with isUnknownHost set and a cost of 0, and no
        // process is started.
        if (!isValidHostOrIp(hostOrIP)) {
            PingResult res = PingResult.createFailedResult("error invalid host or IP:" + hostOrIP, seq, 0);
            res.isUnknownHost = true;
            callback.onPingResult(this, res);
            return;
        }

        // Locale.US keeps the number in ASCII digits whatever the device locale.
        final String cmd = String.format(Locale.US, new String(CMD_FORMAT_BYTES), seq, hostOrIP);
        NetLog.d(TAG, "PingCmdImpl start:" + hostOrIP +" ttl:" + seq + " timeout:" + interval + " tid:" + Thread.currentThread().getName());

        long startMills = SystemClock.uptimeMillis();
        Process ping = null;

        try {
            ping = Runtime.getRuntime().exec(cmd);
            if (ping != null) {
                mTimeoutRunnable = new TimeoutRunnable(ping, callback, seq, startMills);
                // The timeout is posted before reading starts, so it also covers a read that never
                // returns.
                DiagnosticThreadPool.get().post(mTimeoutRunnable, interval);

                mReadRunnable = new ReadPingResultRunnable(ping, callback, seq, startMills);
                // Called directly rather than posted, so this thread performs the blocking read.
                mReadRunnable.run();

            } else {
                callback.onPingResult(this, PingResult.createFailedResult("ping start failed", seq, 0));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            int costTime = (int)(SystemClock.uptimeMillis() - startMills);
            // Covers failures to launch the process; cost counts from just before the launch.
            callback.onPingResult(this, PingResult.createFailedResult("error:" + e.getMessage(), seq, costTime));
        }
    }

    private PingResult parsePingResult(int ttl, String rawResult) {
        PingResult res = new PingResult();
        res.ttl = ttl;

        // No output on either stream counts as unreachable, with isSuccess left false.
        if (TextUtils.isEmpty(rawResult)) {
            res.unReachable = true;
            return res;
        }

        // mParser is one parser per instance, reused across calls; its fields after parse fill the
        // result.
        mParser.parse(rawResult);

        // Equivalent to isExceeded || isReached, so either parser flag counts as success; a hop
        // that answered without being the target gives isSuccess true and isReached false.
        res.isSuccess = !(!mParser.isExceeded && !mParser.isReached);
        res.pingHostIp = mParser.pingHostIP;
        res.routerIp = mParser.routerIp;
        res.pingHostCanonicalName = mParser.pingHostCanonicalName;
        res.isReached = mParser.isReached;
        res.routerCanonicalName = mParser.routerCanonicalName;
        res.unReachable = mParser.isUnReachable;
        res.isUnknownHost = mParser.isUnKnownHost;

        return res;
    }
}
