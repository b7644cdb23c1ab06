/*
 * Runs a traceroute by firing three single pings per TTL on a shared thread pool and collecting
 * their results by hop. startTrace schedules the pings, and onPingResult receives each result,
 * stores it in mRouters at index ttl-1 and reports it to the caller. Both methods lock on this
 * object and share mTestCount, mResultCount and mIsScheduled. The end is reported once, by
 * whichever of the two sees every scheduled ping answered after scheduling is done. getRouters
 * later renders one line per hop, up to the first hop that reached the target.
 */
package com.uc.base.net.unet.diag.traceroute.ping_impl;

import android.os.SystemClock;

import com.uc.base.net.unet.NetLog;
import com.uc.base.net.unet.diag.DiagnosticThreadPool;
import com.uc.base.net.unet.diag.traceroute.Traceroute;

import java.util.ArrayList;
import java.util.List;

public class TracerouteWithPing extends Traceroute implements Ping.Callback {
    private static final String TAG = "NetDiag_TraceroutePing";
    /**
     * Sized to MAX_HOPS; slot i holds the results for TTL i+1 and stays null until a ping for that
     * TTL answers.
     */
    PingResults[] mRouters = new PingResults[64];
    public static final int MAX_HOPS = 64;
    public static final int TEST_COUNT_PER_TTL = 3;
    private Traceroute.Callback mCallback;
    /**
     * Set to the clamped hop count in startTrace; getRouters walks only this many slots.
     */
    private int mHops = 0;

    private int mTestCount = 0;
    private int mResultCount = 0;

    private boolean mIsEndNotified = false;
    private boolean mIsScheduled = false;

    @Override
    public List<String> getRouters() {
        List<String> result = new ArrayList<String>();
        PingResults currResult = null;
        synchronized (this) {
            for (int i = 0; i < mHops; i++) {
                currResult = mRouters[i];

                if (currResult == null) {
                    // A hop with no answer is shown as "seq=N *", e.g. "seq=3 * " for the third
                    // slot.
                    result.add("seq=" + (i + 1) + " * ");
                } else {
                    result.add(currResult.toString());
                }

                // Stops at the first hop whose results include a reply from the target, so hops
                // beyond it are left out.
                if (currResult != null && currResult.isReached()) {
                    break;
                }

            }
        }

        return result;
    }

    @Override
    public void startTrace(final String hostOrIp, int maxHops, final long timeout, Traceroute.Callback callback) {
        super.startTrace(hostOrIp, maxHops, timeout, callback);
        mCallback = callback;

        // Clamps the hop count: 0 or -5 becomes 64, 100 becomes 64, 10 stays 10.
        maxHops = maxHops <= 0 ? MAX_HOPS : maxHops;
        mHops = maxHops = Math.min(maxHops, MAX_HOPS);

        for (int ttl = 1; ttl <= maxHops; ttl++) {
            synchronized (this) {
                // Stops scheduling further TTLs once some earlier ping has reached the target, so
                // fewer than maxHops*3 pings may be sent.
                if (mIsReached) {
                    break;
                }
            }

            for (int t = 0; t < TEST_COUNT_PER_TTL; t++) {
                synchronized (this) {
                    // Counted before the ping is queued, so mResultCount cannot reach mTestCount
                    // while that ping is still pending.
                    mTestCount++;
                }

                final Ping ping = new PingCmdImpl();
                ping.setTag(t);

                final int currTtl = ttl;
                DiagnosticThreadPool.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        ping.start(hostOrIp, currTtl, timeout, TracerouteWithPing.this, false);
                    }
                });

            }
        }

        // Results may all have arrived during scheduling; onPingResult could not finish then
        // because mIsScheduled was false, so the end is checked here as well.
        synchronized (this) {
            mIsScheduled = true;
            if (!mIsEndNotified && mResultCount == mTestCount) {
                mStopMills = SystemClock.uptimeMillis();
                notifyOnEnd(mIsReached);
                mIsEndNotified = true;
            }
        }
    }

    @Override
    public void stopTrace() {

    }

    @Override
    public void onPingResult(Ping ping, Ping.PingResult result) {
        synchronized (this) {
            // Results arriving after the end has been reported are dropped, keeping onEnd to a
            // single call.
            if (mIsEndNotified) {
                return;
            }

            if (mTargetIp == null) {
                mTargetIp = result.pingHostIp;
            }

            if(mCanonicalName==null){
                mCanonicalName = result.pingHostCanonicalName;
            }

            // Overwritten by every result, so the last ping to answer decides this flag.
            mIsUnknownHost = result.isUnknownHost;

            mResultCount++;
            int ttl = result.ttl;
            // Index ttl-1 assumes result.ttl is the 1..64 TTL passed to ping.start.
            if (mRouters[ttl - 1] == null) {
                mRouters[ttl - 1] = new PingResults();
            }
            mRouters[ttl - 1].addResult(result);

            if (!mIsReached && result.isReached) {
                mIsReached = true;
                mReachedTtl = result.ttl;
            }

            NetLog.d(TAG, "trace:" + result.toString());
            // The per-result callback runs while this object's lock is held.
            mCallback.onTraceInfo(TracerouteWithPing.this, result.toString(), result.routerIp, result.ttl, result.costTime);

            // Finishes only when scheduling is over and every scheduled ping has answered.
            if (mIsScheduled && mResultCount == mTestCount) {
                mStopMills = SystemClock.uptimeMillis();
                notifyOnEnd(mIsReached);
                mIsEndNotified = true;
            }
        }
    }

    private void notifyOnEnd(final boolean isReached) {
        // Posted to the pool so onEnd runs on another thread, outside the lock held by the caller.
        DiagnosticThreadPool.get().post(new Runnable() {
            @Override
            public void run() {
                mCallback.onEnd(TracerouteWithPing.this, isReached);
            }
        }, 0L);
    }

    /**
     * Holds every ping result for one TTL; each instance in mRouters gets a result right after it
     * is created, so it is never empty when rendered.
     */
    public static class PingResults {

        private List<Ping.PingResult> pingResults = new ArrayList<Ping.PingResult>();
        public boolean isReached() {

            for (Ping.PingResult result : pingResults) {
                if (result.isReached) {
                    return true;
                }
            }
            return false;
        }

        public void addResult(Ping.PingResult result) {
            pingResults.add(result);
        }

        @Override
        public String toString() {
            // Renders the first result in full and appends only the times of later successful
            // pings, e.g. "<first> 12ms 15ms".
            String result = pingResults.get(0).toString();

            if (pingResults.size() > 1) {
                for (int i = 1; i < pingResults.size(); i++) {
                    if (pingResults.get(i).isSuccess) {
                        result += " " + pingResults.get(i).costTime + "ms";
                    }
                }
            }

            return result;
        }
    }
}
