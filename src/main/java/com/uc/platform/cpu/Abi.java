/*
 * Holds a one-entry list of supported ABIs, naming only arm64-v8a.
 */
package com.uc.platform.cpu;

public final class Abi {
    public static final String[] supportedAbis = {"arm64-v8a"};
}
