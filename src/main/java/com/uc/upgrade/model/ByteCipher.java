/*
 * Byte-array digest, plus a cipher whose direction is chosen by isEncrypt.
 */
package com.uc.upgrade.model;

public interface ByteCipher {
    byte[] digest(byte[] data);

    byte[] cipher(boolean isEncrypt, byte[] data);
}
