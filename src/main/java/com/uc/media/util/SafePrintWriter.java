package com.uc.media.util;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Prints a stack trace into a writer; like every PrintWriter it reports write errors through
 * checkError instead of throwing, so logging a throwable cannot fail.
 */
final class SafePrintWriter extends PrintWriter {
    SafePrintWriter(Writer out) {
        // false turns autoflush off, so output shows only after a flush or close.
        super(out, false);
    }
}
