/*
 * Abstract single ping probe: start probes a host with a sequence value and reports a PingResult
 * through Callback. PingResult holds outcome flags, addresses and timing, and its toString renders
 * one report line. A tag lets callers attach their own object to each probe.
 */
package com.uc.base.net.unet.diag.traceroute.ping_impl;

public abstract class Ping {
    public static class PingResult {
        /*ttl*/public int ttl;
        /**
         * Text toString returns for a failure that was given no other message.
         */
        public String errorMessage = "error";

        // ping test cost time
        public int costTime;

        // this route is reachable
        public boolean isReached;
        // from ip info
        public String pingHostIp;
        public String pingHostCanonicalName;

        // ping router info
        public String routerIp;
        public String routerCanonicalName;

        // unReachable
        public boolean unReachable;
        public boolean isUnknownHost;

        /**
         * Only a successful result gets the formatted line in toString; failures print
         * errorMessage instead.
         */
        public boolean isSuccess;
        public boolean isTimeout;

        /**
         * Builds a failure with isTimeout false, so toString returns errorMsg.
         */
        public static PingResult createFailedResult(String errorMsg, int ttl, int costTime){
            PingResult result = new PingResult();
            result.isSuccess = false;
            result.errorMessage = errorMsg;
            result.ttl = ttl;
            result.costTime = costTime;
            return result;
        }

        /**
         * Like createFailedResult but with isTimeout set, so toString prints "seq=<ttl> timeout"
         * rather than errorMsg.
         */
        public static PingResult createTimeoutResult(String errorMsg, int ttl, int costTime) {
            PingResult result = new PingResult();
            result.isSuccess = false;
            result.isTimeout = true;
            result.errorMessage = errorMsg;
            result.ttl = ttl;
            result.costTime = costTime;
            return result;
        }

        @Override
        public String toString(){

            // Checks run in priority order: unreachable, unknown host, timeout, other failure, and
            // only then the success line.
            if (unReachable)
                return "seq="+ ttl +" unreachable";

            if (isUnknownHost)
                return "unknown host";

            if (isTimeout)
                return "seq="+ ttl +" timeout";

            if (!isSuccess)
                return errorMessage;

            // Replaces a null name with "" on the object itself, not only in the output.
            if (routerCanonicalName == null)
                routerCanonicalName = "";

            StringBuilder sb = new StringBuilder();
            sb.append("from ").append(routerCanonicalName).append(routerCanonicalName.length() > 0?" " : "")
                    .append("(").append(routerIp).append("): ")
                    .append("seq=").append(ttl).append(" ")
                    .append("time=").append(costTime).append("ms");

            return sb.toString();
        }
    }

    public interface Callback {
        void onPingResult(Ping ping, PingResult result);
    }

    /**
     * Caller-owned; Ping itself never reads it.
     */
    private Object mTag;

    public abstract void start(String hostOrIP,
                               int seq,
                               long interval,
                               Callback callback,
                               boolean runInNewThread);

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
