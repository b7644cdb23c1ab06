package com.uc.aosp.android.webkit;

/**
 * A message text with its line number.
 */
public abstract class MessageInfo {

    /**
     * Return the message text.
     */
    public abstract CharSequence getMessage();

    /**
     * Return the line number.
     */
    public abstract int getLineNumber();
}
