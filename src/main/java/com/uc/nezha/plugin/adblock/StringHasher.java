/*
 * Computes a string hash on a new StringHasher for each call, so no state carries over between
 * calls. mixPair folds character pairs into the state, and hash handles any odd last character and
 * then applies the final shift-and-xor mixing.
 */
package com.uc.nezha.plugin.adblock;

final class StringHasher {
    private boolean hasPendingChar;
    /**
     * Starting value of every hash. Each step masks with 0xFFFFFFFF so the long acts as an
     * unsigned 32-bit value.
     */
    private long state = -1640531527L;
    private char pendingChar = '\0';

    // Hashes the string two characters at a time with a 32-bit state; the result keeps the low 24 bits.
    public static long hash(String s) {
        StringHasher stringHasher = new StringHasher();
        int length = s.length();
        int odd = (length & 1) != 0 ? 1 : 0;
        int pairs = length >> 1;
        int pos = 0;
        while (true) {
            int remaining = pairs - 1;
            if (pairs == 0) {
                break;
            }
            stringHasher.mixPair(s.charAt(pos), s.charAt(pos + 1));
            pos += 2;
            pairs = remaining;
        }
        // A fresh hasher never has a pending char here, so an odd last char is always stored and
        // mixed in by the tail step below.
        if (odd != 0) {
            char lastChar = s.charAt(pos);
            if (stringHasher.hasPendingChar) {
                stringHasher.hasPendingChar = false;
                stringHasher.mixPair(stringHasher.pendingChar, lastChar);
            } else {
                stringHasher.pendingChar = lastChar;
                stringHasher.hasPendingChar = true;
            }
        }
        long state = stringHasher.state;
        if (stringHasher.hasPendingChar) {
            // Addition binds tighter than &, so this masks state plus the char.
            long mixed = state + stringHasher.pendingChar & 0xFFFFFFFFL;
            long shifted = (mixed ^ mixed << 11 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            state = shifted + (shifted >> 17 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }
        long step1 = (state ^ state << 3 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long step2 = step1 + (step1 >> 5 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long step3 = (step2 ^ step2 << 2 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long step4 = step3 + (step3 >> 15 & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        long result = (step4 ^ step4 << 10 & 0xFFFFFFFFL) & 0xFFFFFFFFL & 0xFFFFFFL & 0xFFFFFFFFL;
        // A zero result is replaced by a fixed nonzero value, so hash never returns 0. An empty
        // string skips all mixing and hashes the initial state.
        return result == 0L ? -8388608L : result;
    }

    public StringHasher() {
    }

    /**
     * Adds the first char, xors in the second char shifted left 11 and the state shifted left 16,
     * then adds the state shifted right 11. It masks to 32 bits after each step.
     */
    private void mixPair(char c, char c2) {
        this.state += (long) c;
        this.state &= 0xFFFFFFFFL;
        long current = this.state;
        this.state = (c2 << 11 & 0xFFFFFFFFL ^ current) & 0xFFFFFFFFL ^ current << 16 & 0xFFFFFFFFL;
        this.state &= 0xFFFFFFFFL;
        long mixed = this.state;
        this.state = mixed + (mixed >> 11 & 0xFFFFFFFFL);
        this.state &= 0xFFFFFFFFL;
    }
}
