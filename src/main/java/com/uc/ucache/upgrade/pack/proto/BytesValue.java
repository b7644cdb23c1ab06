package com.uc.ucache.upgrade.pack.proto;

import java.nio.charset.StandardCharsets;

/**
 * A byte-string field value (type 12 or 13); text is held as its UTF-8 bytes.
 */
public final class BytesValue {
    /**
     * The array is kept as passed, not copied; changing it changes this value.
     */
    public final byte[] bytes;

    public BytesValue(final byte[] bytes) {
        this.bytes = bytes;
    }

    public static BytesValue fromString(final String s) {
        // Throws NullPointerException for null; the setters check for null before calling.
        return new BytesValue(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        // Malformed UTF-8 turns into replacement characters, not an exception.
        return new String(this.bytes, StandardCharsets.UTF_8);
    }
}
