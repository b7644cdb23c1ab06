/*
 * Logging front for the account SDK. Every message goes out under the fixed tag "account-sdk",
 * with the caller's tag and text formatted as "{tag}{content}". When delegate is set it receives
 * the calls instead of PlatformLog, and any Throwable from either sink is swallowed, so a logging
 * failure never reaches the caller.
 */
package com.uc.account.sdk.util.log;

import com.uc.platform.base.log.PlatformLog;

public final class AccountLog {

    /**
     * Optional replacement sink, where null means PlatformLog. It is checked on every call, so
     * assigning it later redirects all following messages.
     */
    public static LogPrinter delegate;

    public static void i(String tag, String content) {
        try {
            if (delegate == null) {
                PlatformLog.i("account-sdk", "{%s}{%s}", tag, content);
            } else {
                delegate.i("account-sdk", "{%s}{%s}", tag, content);
            }
        } catch (Throwable e) {
            //ignore error
        }
    }

    public static void e(String tag, String content) {
        try {
            if (delegate == null) {
                PlatformLog.e("account-sdk", "{%s}{%s}", tag, content);
            } else {
                delegate.e("account-sdk", "{%s}{%s}", tag, content);
            }
        } catch (Throwable e) {
            //ignore error
        }
    }

    public static void e(String tag, String content, Throwable throwable) {
        try {
            if (delegate == null) {
                PlatformLog.printErrStackTrace("account-sdk", throwable, "{%s}{%s}", tag, content);
            } else {
                delegate.printErrStackTrace("account-sdk", throwable, "{%s}{%s}", tag, content);
            }
        } catch (Throwable e) {
            //ignore error
        }
    }

    public interface LogPrinter {

        void i(String tag, String text, Object... args);

        void e(String tag, String text, Object... args);

        void printErrStackTrace(String tag, Throwable tr, String text, Object... args);

    }

}
