/* Stand-in for the UT analytics SDK (not served): the crash listener type an IUTApplication may hand over. */
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
