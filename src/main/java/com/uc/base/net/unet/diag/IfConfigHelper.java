/*
 * Runs a system command, captures its standard output, and extracts a network interface name and
 * local IPv4 address from it with a regular expression. Failures are returned in the result's
 * exception field instead of being thrown.
 */
package com.uc.base.net.unet.diag;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IfConfigHelper {
    private static final byte[] COMMAND_BYTES = {105, 102, 99, 111, 110, 102, 105, 103};

    public static class IfConfigResult {
        public String networkInterface;
        public String localIp;
        public String fullContent;
        public String exception;
    }

    /**
     * Returns a result on every path: parsed fields on success, or only exception on any
     * Throwable. The process is destroyed either way, and only standard output is read.
     */
    public static IfConfigResult getIfconfig() {
        Process process = null;
        IfConfigResult result;
        try {
            process = Runtime.getRuntime().exec(new String(COMMAND_BYTES));
            StringBuilder buf = new StringBuilder();
            DiagnosticUtils.readToBuffer(buf, process.getInputStream());
            result = new IfConfigResult();
            parseIfConfigResult(result, buf.toString());

        } catch (Throwable e) {
            e.printStackTrace();
            result = new IfConfigResult();
            result.exception = e.getMessage();

        } finally {
            if (process != null) {
                try {
                    process.destroy();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static void parseIfConfigResult(IfConfigResult result, String content) {
        result.fullContent = content;

        // Group 1 is a word followed by whitespace and "Link" on one line; group 2 is the dotted
        // IPv4 address after "inet addr:" on the next line.
        Matcher m = Pattern.compile("(\\w+)\\s+Link.*\\n.*inet addr:(\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b)")
                .matcher(content);
        while (m.find()) {
            try {
                String address = m.group(2);
                if (TextUtils.isEmpty(address) || "127.0.0.1".equals(address))
                    continue;

                result.networkInterface = m.group(1);
                result.localIp = m.group(2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
