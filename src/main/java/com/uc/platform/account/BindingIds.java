package com.uc.platform.account;

/**
 * The account module's data binding ids (the BR the data binding compiler makes for the module),
 * with the ids and names AccountDataBinderMapper's BR table lists.
 */
public final class BindingIds {
    /**
     * Each name maps to a fixed number that must match the mapper's BR table. The snake_case and
     * camelCase names are separate ids, so keep both. _all is 0, as in every data binding BR.
     */
    public static final int _all = 0;
    public static final int clickHandler = 1;
    public static final int contentBinding = 2;
    public static final int send_sms_success = 3;
    public static final int sendSmsSuccess = 4;
    public static final int index = 5;
    public static final int codeInputFinish = 6;
    public static final int code_input_finish = 7;
    public static final int ContentBinding = 8;
    public static final int phoneInputFinish = 9;
    public static final int nextBtnEnable = 10;
    public static final int phone_input_finish = 11;

    private BindingIds() {
    }
}
