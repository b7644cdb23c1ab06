/*
 * Round-trips a fixed string through PlatformInnerAPI encrypt and decrypt using default-charset
 * bytes, and reports whether NumberParser.equals finds the output matching the input.
 */
package com.uc.platform.toolbox.securityguard;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.util.base.text.NumberParser;

public final class EncryptionSelfTest {
    public static boolean verifyEncryption() throws Exception {
        String input = "Hello World!";
        byte[] bytes = PlatformInnerAPI.encrypt(input.getBytes());
        String output = new String(PlatformInnerAPI.decrypt(bytes));
        return NumberParser.equals(input, output);
    }
}
