/*
 * Connects the diagnostics to UNetDiagnosticJni: init registers a delegate whose two tasks each
 * finish by handing a text result back together with the caller's nativePointer. The trace task
 * runs a ping-based traceroute and reports its summary when it ends; the network info task lists
 * active interfaces as JSON on the shared diagnostic pool.
 */
package com.uc.base.net.unet.diag;

import android.os.Build;

import com.alibaba.mbg.unet.internal.UNetDiagnosticJni;
import com.uc.base.net.unet.diag.traceroute.Traceroute;
import com.uc.base.net.unet.diag.traceroute.ping_impl.TracerouteWithPing;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UNetDiagnostic {

    /**
     * Must run before UNetDiagnosticJni can dispatch tasks to this delegate.
     */
    public static void init() {
        UNetDiagnosticJni.setDelegate(new TaskImpl());
    }

    static class TaskImpl implements UNetDiagnosticJni.DiagnosticDelegate
    {
        @Override
        public void startTraceTask(final long nativePointer, String dest, int maxHops, long timeout) {
            // The timeout argument is passed as the trace's interval; nativePointer is only
            // carried through to the finish call.
            Traceroute trace = new TracerouteWithPing();
            trace.startTrace(dest, maxHops, timeout, new Traceroute.Callback() {
                // Per-hop results are ignored; only the final summary is reported.
                @Override
                public void onTraceInfo(Traceroute traceroute, String summary, String ip, int hops, int delayMills) {
                }

                @Override
                public void onEnd(Traceroute traceroute, boolean isReached) {
                    UNetDiagnosticJni.nativeNotifyTraceTaskFinished(
                            nativePointer, traceroute.getTraceSummary());
                }
            });
        }

        @Override
        public void startNetworkInfoTask(final long nativePointer) {
            // Runs on a pool thread so interface enumeration does not block the caller.
            DiagnosticThreadPool.get().execute(new Runnable() {
                @Override
                public void run() {
                    UNetDiagnosticJni.nativeNotifyNetworkInfoTaskFinished(
                            nativePointer, getNetworkInfo());
                }
            });
        }
    }

    private static String getNetworkInfo() {
        // API levels up to 23 get the fixed string "NOT SUPPORTED" instead of JSON.
        if (Build.VERSION.SDK_INT <= 23)
            return "NOT SUPPORTED";

        try {
            JSONArray ad = new JSONArray();

            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp())
                    continue;

                List<InetAddress> bindList = Collections.list(ni.getInetAddresses());
                if (bindList.isEmpty())
                    continue;

                JSONObject nid = new JSONObject();
                nid.put("name", ni.getDisplayName());
                nid.put("virtual", ni.isVirtual());

                JSONArray addrList = new JSONArray();
                for (InetAddress addr : bindList) {
                    addrList.put(addr.getHostAddress());
                }
                nid.put("inet_addresses", addrList);
                ad.put(nid);
            }

            return ad.toString();

        } catch (Throwable e) {
            // Any failure is returned as the exception's text in place of JSON, so the caller
            // always gets a string.
            return e.toString();
        }
    }

}
