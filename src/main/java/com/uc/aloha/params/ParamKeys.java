/*
 * Integer keys for storing and reading values in a Params. Each constant is a distinct number from
 * 1 to 18, so no two keys collide in one Params.
 */
package com.uc.aloha.params;

/**
 * Keys of the values a Params carries.
 */
public final class ParamKeys {
    public static final int PARAM_1 = 1;
    public static final int PARAM_2 = 2;
    public static final int PARAM_3 = 3;
    public static final int PARAM_STATE = 4;
    public static final int PARAM_MUSIC = 5;
    public static final int PARAM_SOURCE = 6;
    public static final int KEY_DATA = 7;
    public static final int KEY_FLAG = 8;
    public static final int KEY_PAYLOAD = 9;
    public static final int KEY_VIEW = 10;
    public static final int KEY_LABEL_VIEW = 11;
    public static final int KEY_RECORD_ENABLED = 12;
    public static final int KEY_MUSIC = 13;
    public static final int KEY_CLIP = 14;
    public static final int KEY_PATH = 15;
    public static final int keyShowLoading = 16;
    public static final int keyShowError = 17;
    public static final int keyMotionEvent = 18;

    /**
     * Private, so the class is never instantiated and the constants are reached only through it.
     */
    private ParamKeys() {
    }
}
