/*
 * Base for traceroute implementations that holds the state of one trace and renders it as a text
 * report. startTrace here only records the target, hop limit and start time. Subclasses call it,
 * run the probes, fill in the resolved IP, reach status, reached TTL and stop time, and supply the
 * hop lines through getRouters. Progress and completion are reported through Callback.
 */
package com.uc.base.net.unet.diag.traceroute;

import android.os.SystemClock;

import java.util.List;

public abstract class Traceroute {
    /**
     * 测试结果回调接口
     *
     */
    public interface Callback {

        /**
         * 当某一跳测试结果产生时回调
         *
         * @param router
         *            测试的对象
         * @param summary
         *            测试总结
         * @param ip
         *            所在跳的IP
         * @param hops
         *            跳数
         * @param delayMills
         *            本跳的延时毫秒数
         */
        void onTraceInfo(Traceroute router, String summary, String ip, int hops, int delayMills);

        /**
         * 测试结束时回调
         *
         * @param router
         *            测试对象
         * @param isTargetReached
         *            是否到达目标对象
         */
        void onEnd(Traceroute router, boolean isTargetReached);
    }

    /**
     * Target as given to startTrace; reports use it whenever mCanonicalName is null.
     */
    protected String mHostOrIp;
    protected String mCanonicalName;
    protected boolean mIsUnknownHost;
    protected int mMaxHops;
    protected String mTargetIp;
    protected long mStartMills;
    protected long mStopMills;
    /**
     * Volatile so a reach status written by the thread running the trace is seen by readers on
     * other threads.
     */
    protected volatile boolean mIsReached;
    /**
     * Hop count at which the target answered; printed only when mIsReached is true.
     */
    protected int mReachedTtl;

    /**
     * 启动跟踪
     *
     * @param callback
     *            回调接口
     */
    public void startTrace(String hostOrIP, int maxHops, long interval, Callback callback) {
        mHostOrIp = hostOrIP;
        mMaxHops = maxHops;
        // Uptime milliseconds, so mStopMills must come from the same clock for the reported cost
        // to be meaningful.
        mStartMills = SystemClock.uptimeMillis();
    }

    /**
     * 停止跟踪
     */
    public abstract void stopTrace();

    /**
     * 获取目标对象的主机名，如果有，返回，否则返回IP
     *
     * @return target name or IP
     */
    public String getCanonicalName() {
        if (mCanonicalName != null)
            return mCanonicalName;
        return mHostOrIp;
    }

    /**
     * 获取路由表
     *
     * @return router tabel
     */
    public abstract List<String> getRouters();

    /**
     * 目前是否未知主机
     *
     * @return is target host unknown
     */
    public boolean isUnknownHost() {
        return mIsUnknownHost;
    }

    /**
     * 目标是否是可达
     *
     * @return is target host reached
     */
    public boolean isReached() {
        return mIsReached;
    }

    /**
     * 获取本前跟踪路由信息
     *
     * @return trace route info summary
     */
    public String getTraceSummary() {
        StringBuilder buf = new StringBuilder(2 * 1024);

        String hostOrIp = mCanonicalName== null ? mHostOrIp : mCanonicalName;
        buf.append("traceroute to ").append(hostOrIp)
                .append(" (").append(mTargetIp)
                .append("), ").append(mMaxHops)
                .append(" hops max\r\n");

        // For an unknown host getRouters is never called.
        if (mIsUnknownHost) {
            buf.append("unknown host\r\n");

        } else {
            List<String> routerList = getRouters();
            for (int i = 0; i < routerList.size(); ++i) {
                buf.append(routerList.get(i)).append("\r\n");
            }
        }

        buf.append("----------------------------------\r\n");
        // The footer reads "traceroute success to: <ip> hops:<ttl>" or "traceroute failed,
        // hops:<max>", then the elapsed time; a start of 1000 and stop of 1850 add " test
        // cost:850ms".
        if (mIsReached) {
            buf.append("traceroute success to: ")
                    .append(mTargetIp)
                    .append(" hops:")
                    .append(mReachedTtl);

        } else {
            buf.append("traceroute failed, hops:")
                    .append(mMaxHops);
        }

        buf.append(" test cost:").append(mStopMills - mStartMills).append("ms");

        return buf.toString();
    }
}
