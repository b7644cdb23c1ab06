/*
 * Route path strings for pages in the web, Flutter, feeds, account and debug toolbox modules, plus
 * a scheme prefix and a native prefix. Most paths have the form /group/name, where the first
 * segment groups pages by module, such as /flutter, /newsflow or /toolbox. Grouping in the file
 * does not always match the path group, so check the value rather than the section a constant sits
 * in.
 */
package com.uc.platform.service.module.constant;

public interface RoutePath {
    // WebView
    String WEB = "/fragment/web";
    String NATIVE_SWITCH_TAB = "/fragment/switchToTab";
    String HOME = "/main/home";

 String MULTI_FLUTTER_PAGE = "/flutter/multiFlutterFragment";

 String FULL_DIALOG_FLUTTER_PAGE = "/flutter/fullDialogFlutterFragment";
    String FLUTTER_TAB_WANT_EAT = "/flutter/wantEatTab";
    /**
     * Has three segments, where most routes have two.
     */
    String FLUTTER_TAB_TREASURE_RESTAURANT = "/flutter/treasureRestaurant/tab";
    String FLUTTER_TAB_MESSAGE = "/flutter/message/tab";
    String FLUTTER_TAB_USER_CENTER = "/flutter/userCenter";
    // Flutter
    String FLUTTER_PAGE = "/flutter/flutterFragment";
    String SHOP_INFO_PAGE = "/flutter/shopInfoPage";
    String USER_INFO_PAGE = "/flutter/userInfoPage";

    // 首页Feeds流
    String VIDEO_ARTICLE = "/newsflow/VideoArticle";
    String LIST_ARTICLE = "/newsflow/ListArticle";
    String IMAGE_ARTICLE = "/newsflow/ImageArticle";
    /**
     * Lives under /newsflow even though the constant name says native.
     */
    String NATIVE_PICTURE_VIEWER = "/newsflow/ImagePreview";
    /**
     * Uses /fragment, not /newsflow, although it is listed among the feed routes.
     */
    String NATIVE_POST_ACTIVITY = "/fragment/PostActivity";
  String DETAIL = "/home_native/detail";

  /**
   * A /flutter route placed between native home routes.
   */
  String FOODIE_LIST_CENTER = "/flutter/listcenter";
    /**
     * Ends in a numeric segment, 3, so this path names one specific tab.
     */
    String MAIN_TAB_3 = "/home_native/home/tab/3";

    /**
     * H5和原生小程序路由相关配置
     */
    String ROUTER_UCLINK = "chihuo://";
    /**
     * ROUTER_UCLINK is a scheme ending in :// and ROUTER_NATIVE_PREFIX is a leading path segment;
     * both are prefixes, not complete routes.
     */
    String ROUTER_NATIVE_PREFIX = "/native";


  /**
   * 以下都是tool box
   */
  String TOOLBOX_DEVELOPER_SETTINGS = "/toolbox/developerSettings";
  String TOOLBOX_DEBUG_INFO = "/toolbox/debugInfo";
  String TOOLBOX_SERVICE_LOG = "/toolbox/serviceLog";
  String TOOLBOX_RMB = "/toolbox/rmb";
  String TOOLBOX_SECURITY_GUARD = "/toolbox/securityGuard";
  String TOOLBOX_UCACAHE_DETAIL = "/toolbox/ucacheDetail";
  String TOOLBOX_LOGIN_WITH_SMS_CODE = "/toolbox/loginWithSmsCode";
  String TOOLBOX_DEPLOY = "/toolbox/deploy";
  String TOOLBOX_SCANNER = "/toolbox/scanner";
  String TOOLBOX_CMS = "/toolbox/cms";
  String TOOLBOX_CMS_MOCK = "/toolbox/cmsMock";
  String TOOLBOX_CHANNEL = "/toolbox/channel";
  String TOOLBOX_CMS_DATA_DETAIL = "/toolbox/cmsDataDetail";
  String TOOLBOX_ACCOUNT = "/toolbox/account";
  String TOOLBOX_UPGRADE = "/toolbox/upgrade";
  /**
   * The topic routes use /newsflow even though they follow the toolbox entries.
   */
  String TOPIC_SQUARE = "/newsflow/TopicCenter";
  String TOPIC = "/newsflow/TopicArticle";

  // 账号
  String FRAGMENT_LOGIN = "/account/login";
  //编辑用户标签
  String EDIT_USER_LABEL = "/account/edituserlabel";
  /**
   * Uses /fragment, the same group as NATIVE_POST_ACTIVITY.
   */
  String PUBLISH_FAQ="/fragment/PostFaq";
  /** 开发者设置页面 */
  String DEV_SETTING = "/dev/setting";

  //用户指引
  String USER_GUIDE="/main/userguide";

  //FAQ文章详细页
  String FAQ_ARTICLE="/newsflow/FaqArticle";
}
