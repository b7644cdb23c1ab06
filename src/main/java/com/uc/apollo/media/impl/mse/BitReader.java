/*
 * Reads bit fields, most significant bit first, from a private copy of a byte array.
 */
package com.uc.apollo.media.impl.mse;

final class BitReader {
    private final byte data[];
    int mPos = 0;

    BitReader(byte[] data) {
        this.data = data.clone();
        mPos = 0;
    }

    /**
     * For the single byte 0xA0, readBits(3) returns 5 and advances mPos by 3.
     */
    final int readBits(int bits) {
        int ret = 0;
        for (int i = 0; i < bits; i++, mPos++) {
            int by = (int) data[mPos / 8];
            int bi = 7 - (mPos % 8);
            ret = (ret << 1) | ((by & 0xFF) >> bi) & 1;
        }
        return ret;
    }
}
