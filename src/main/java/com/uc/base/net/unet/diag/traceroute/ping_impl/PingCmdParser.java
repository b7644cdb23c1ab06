/*
 * Parses the text output of a ping command into flags and addresses for one traceroute probe.
 * parse splits the output into lines and hands each to parseLine, which updates the public fields
 * in order. It first finds the header with the target's name and IP, then the first hop address
 * from either a TTL-exceeded line or a reply line. After the last line, isUnReachable is derived
 * from the other three flags, so the fields are only meaningful once parse returns.
 */
package com.uc.base.net.unet.diag.traceroute.ping_impl;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingCmdParser {

    public String pingHostCanonicalName;
    public String pingHostIP;

    public String routerIp;
    public String routerCanonicalName;

    public boolean isReached;
    public boolean isExceeded;
    public boolean isUnKnownHost;
    public boolean isUnReachable;

    private static Pattern hostNamePattern = Pattern.compile("^ping (\\S*)\\s?\\((\\S+)\\)", Pattern.CASE_INSENSITIVE);
    private static Pattern   middleRouteIpPattern = Pattern.compile("From (\\S*)\\s?\\(?([0-9.]*)\\)?:[a-zA-z\\s=\\d]+exceeded");
    private static Pattern   targetRouteIpPattern = Pattern.compile("[1-9\\sa-z]bytes from (\\S*)\\s?\\(?([0-9.]*)\\)?:");

    public void parse(String resultInfo) {
        BufferedReader dataInput = null;
        try {
            dataInput = new BufferedReader(new StringReader(resultInfo));
            String currLine = null;
            while (true) {
                currLine = dataInput.readLine();
                if (currLine != null) {
                    try {
                        // A failure on one line is printed and skipped, so later lines are still
                        // parsed.
                        parseLine(currLine);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Derived only at end of input, so a run with no reply, exceeded or
                    // unknown-host line counts as unreachable.
                    isUnReachable = !isReached && !isExceeded && !isUnKnownHost;

                    // Returning here still runs the finally block, which closes the reader.
                    return;
                }

            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (null != dataInput) {
                try {
                    dataInput.close();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void parseLine(String info) {
        if (info.contains("unknown host")) {
            isUnKnownHost = true;
            return;
        }

        // Until the header is found, every line is checked only for it and nothing else, so a
        // router line before the header is ignored.
        if (pingHostCanonicalName == null) {
            Matcher nameMatcher = hostNamePattern.matcher(info);
            if (nameMatcher.find()) {
                pingHostCanonicalName = nameMatcher.group(1);
                pingHostIP = nameMatcher.group(2);
            }

            return;
        }

        // Only the first router address is kept; later lines cannot overwrite it.
        if (routerIp == null) {
            Matcher matcher = middleRouteIpPattern.matcher(info);
            if (matcher.find()) {
                // An empty group 2 means no parenthesised IP was printed, so group 1 holds the
                // bare address.
                if (matcher.group(2) != null&&matcher.group(2).length()>0) {
                    routerCanonicalName = matcher.group(1);
                    routerIp = matcher.group(2);
                } else {
                    routerIp = matcher.group(1);
                }

                if (routerIp != null) {
                    isExceeded = true;
                }
            }

            // Reply lines are tried only when no exceeded line has set the router.
            if (routerIp == null) {
                matcher = targetRouteIpPattern.matcher(info);
                if (matcher.find()) {
                    if (matcher.group(2) != null&&matcher.group(2).length()>0) {
                        routerCanonicalName = matcher.group(1);
                        routerIp = matcher.group(2);
                    } else {
                        routerIp = matcher.group(1);
                    }

                }

                // A reply counts as reaching the target only when its address equals the IP from
                // the header.
                if (routerIp!=null&&routerIp.equals(pingHostIP)) {
                    isReached = true;
                }
            }
        }

    }
}
