/*
 * Pairs an untyped sourceData object with a SourceType tag that names which of ten input kinds it
 * holds, as a single value or an array.
 */
package com.uc.aloha.libjpegturbo.core;

/**
 * 压缩引擎
 */
public class CompressEngine {

    public Object sourceData;
    public SourceType sourceType;

    public enum SourceType {
        FILE,
        BITMAP,
        URI,
        BYTE_ARRAY,
        INPUT_STREAM,
        RES_ID,
        FILE_ARRAY,
        BITMAP_ARRAY,
        URI_ARRAY,
        RES_ID_ARRAY;

        int value;

        public final int getValue() {
            return this.value;
        }
    }

}
