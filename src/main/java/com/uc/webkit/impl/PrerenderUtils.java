/*
 * Collects prerender helpers. PrerenderStats counts commits and cancels and submits a
 * StatsUtil.PrerenderRecord on every change. addStatsParams tags a request header map.
 * createJsApiBundle packs a JS API call for the listener. errorName maps the negative codes used
 * by NavigationFilter and PrerenderClient to names.
 */
package com.uc.webkit.impl;

import android.os.Bundle;

import com.uc.core.stat.StatsUtil;

import java.util.Map;

public final class PrerenderUtils
{
    /**
     * Each recording method updates a counter or the code and flushes at once, so each submitted
     * record normally carries a single event.
     */
    public static class PrerenderStats
    {
        private static final String TAG = "a";
        public static final int TYPE_PREREAD = 1;
        public static final int TYPE_PRERENDER = 2;
        private static final int TYPE_BOTH = 3;
        public static final int RESULT_SUCESS = 0;
        public static final int RESULT_CANCELED = 1;
        private int commitCount;
        private int cancelCount;
        private int resultCode;
        int type;


        public PrerenderStats()
        {
            commitCount = 0;
            cancelCount = 0;
            resultCode = 0;
            type = 0;
        }

        /**
         * The byte value is never read; this overload only presets type to TYPE_BOTH.
         */
        public PrerenderStats(byte b)
        {
            commitCount = 0;
            cancelCount = 0;
            resultCode = 0;
            type = 0;
            type = TYPE_BOTH;
        }

        /**
         * Also zeroes type, so with the byte constructor only the first submitted record reports
         * type 3; later ones report 0.
         */
        private void reset()
        {
            commitCount = 0;
            cancelCount = 0;
            resultCode = 0;
            type = 0;
        }

        public final void recordCommit()
        {
            commitCount++;
            resultCode = RESULT_SUCESS;
            flush();
        }

        public final void recordCancel()
        {
            cancelCount++;
            resultCode = RESULT_CANCELED;
            flush();
        }

        public final void setResultCode(int result)
        {
            resultCode = result;
            flush();
        }

        /**
         * Skips submission only when all three values are zero. For example, setResultCode(0) on
         * fresh stats sends nothing, while setResultCode(-4) sends a record with zero counts and
         * code -4. After a submit, every value is reset.
         */
        private void flush()
        {
            if (commitCount == 0 && cancelCount == 0 && resultCode == 0)
            {
                return;
            } else
            {
                StatsUtil.PrerenderRecord stats = new StatsUtil.PrerenderRecord();
                stats.type = type;
                stats.commitCount = commitCount;
                stats.cancelCount = cancelCount;
                stats.resultCode = resultCode;
                stats.submit();
                reset();
                return;
            }
        }
    }

    /**
     * A null map is ignored. Types 1 to 3 add the webview type header with value 2. Every call
     * then adds three headers named by b_2.a, holding the current time in milliseconds, the type
     * and the phase as decimal text.
     */
    public static void addStatsParams(Map<String, String> header, int type, int phase)
    {
        if (header == null)
        {
            return;
        }
        if (type > 0 && type < 4)
        {
            header.put("uc-specific-webview-type", "2");
        }
        header.put(org.chromium.base.timing.b_2.a(27440108), String.valueOf(System.currentTimeMillis()));
        header.put(org.chromium.base.timing.b_2.a(40247953), String.valueOf(type));
        header.put(org.chromium.base.timing.b_2.a(53189224), String.valueOf(phase));
    }

    /**
     * The fixed key jsapi and the method and argument strings are what PrerenderClient passes to
     * shouldBlock.
     */
    public static Bundle createJsApiBundle(String methodName, String arg)
    {
        Bundle bundle = new Bundle();
        bundle.putString("key", "jsapi");
        bundle.putString("method", methodName);
        bundle.putString("argument", arg);
        return bundle;
    }

    /**
     * Codes outside -1 to -14, for example 0 or -15, return ERR_UNTRACKED.
     */
    public static String errorName(int error)
    {
        switch (error)
        {
        case -1:
            return "ERR_DUPLICATED";

        case -2:
            return "ERR_WEBVIEW_DESTORYED";

        case -3:
            return "ERR_CANCELED_BY_EMBEDDER";

        case -4:
            return "ERR_LIMIT_EXCEEDED";

        case -5:
            return "ERR_POP_WINDOW";

        case -6:
            return "ERR_HTTP_AUTH";
            
        case -7:
            return "ERR_SSL_ERROR";
            
        case -8:
            return "ERR_CLIENT_CERT";

        case -9:
            return "ERR_DOWNLOAD_PAGE";

        case -10:
            return "ERR_CUSTOM_VIEW";

        case -11:
            return "ERR_JSAPI_INVOKED";

        case -12:
            return "ERR_NET_ERROR";

        case -13:
            return "ERR_COMMIT_FAIL";

        case -14:
            return "ERR_FORBIDDEN_BY_META";
        }
        return "ERR_UNTRACKED";
    }



}
