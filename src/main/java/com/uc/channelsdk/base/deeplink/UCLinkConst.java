/*
 * Constant strings for deep links: scheme names, an extension-command prefix, and query parameter
 * keys, including source-tracking fields and display flags.
 */
package com.uc.channelsdk.base.deeplink;

/**
 * UCLink parameter names
 */
public class UCLinkConst {
    /**
     * Marks extension commands; the colon is part of the prefix.
     */
    public static final String EXT_CMD_PREFIX = "ext:";

    public static final String UCWEB_COMPATIBLE_UCLINK_SCHEMA = "__uclink__";//uclink console上ucweb协议头对应的值
    /**
     * The two plain scheme names, given without any separator.
     */
    public static final String UCWEB_SCHEMA = "ucweb";
    public static final String UCLINK_SCHEMA = "uclink";

    //public params
    public static final String UCLINK_ACTION = "action";
    /**
     * Key for the URL used as the back target.
     */
    public static final String UCLINK_BACK_URL = "backurl";


    /**
     * The src_ keys below describe where a link came from: package, bid, channel, scene, page and
     * description.
     */
    public static final String UCLINK_SOURCE_PAKCAGE = "src_pkg";
    public static final String UCLINK_SOURCE_BID = "src_bid";
    public static final String UCLINK_SOURCE_CHANNEL = "src_ch";
    public static final String UCLINK_SOURCE_SCENE = "src_scene";
    public static final String UCLINK_SOURCE_PAGE = "src_page";
    public static final String UCLINK_SOURCE_DESC = "src_desc";

    public static final String UCLINK_SOURCE_BG_COLOR = "back_color";//0xFFFFFFFF/#FFFFFFFF

    /**.
     * 显示浏览器的返回按钮,如果不显示则会显示最小化按钮
     * (true/1/'不为0及其他解析为Booelan失败的均认为是false')
     */
    public static final String FLAG_SHOW_BACK_BUTTON = "show_back";

    /*
     *显示logo
     *(true/1/'不为0及其他解析为Booelan失败的均认为是false')
     */
    public static final String FLAG_SHOW_LOGO  = "show_logo";
    /**
     * 显示浏览器的mainwindow(tabs【含viewTabs】/toolbar等)
     * (true/1/'不为0及其他解析为Booelan失败的均认为是false')
     */
    public static final String FLAG_SHOW_MAIN_WINDOW = "show_main";

    /**
     * 显示引导界面
     * (true/1/'不为0及其他解析为Booelan失败的均认为是false')
     */
    public static final String FLAG_SHOW_GUIDE = "show_guide";
}
