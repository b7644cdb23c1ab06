package com.uc.platform.toolbox;

/**
 * A generated class to hold constants for getter/setter names for a variable.
 */
public final class BindingIds {
    /**
     * Binding variable ids by name; these numbers are not the same as the BrKeys indices in
     * ToolboxDataBinderMapper.
     */
    public static final int accountinfo = 12;
    public static final int clickHandler = 1;
    public static final int click_handler = 15;
    public static final int clickhandler = 18;
    public static final int islogin = 17;
    public static final int item = 13;
    public static final int log = 16;
    public static final int presenter = 14;
}
