// Stand-in for the Apollo SDK's m3u8 parser error (com.uc.apollo.media.m3u8.ParseException; Apollo media SDK,
// not served): the source is not a playlist; it carries the first bytes read, so a caller can tell what it is.
package com.uc.apollo.media.m3u8;

public class ParseException extends Exception {
    private final byte[] startData;

    public ParseException(String message, byte[] startData) {
        super(message);
        this.startData = startData;
    }

    public byte[] startData() {
        return startData;
    }
}
