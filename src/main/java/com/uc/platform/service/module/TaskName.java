/*
 * String constants naming startup modules; each value is spelled exactly like its field name, so
 * the name in code and the stored or logged string match.
 */
package com.uc.platform.service.module;

public interface TaskName {
    /**
     * Values are case-sensitive and must be matched exactly as written, for example uPaaS with
     * mixed case and maincreate all in lowercase.
     */
    String service = "service";
    String account = "account";
    String uPaaS = "uPaaS";
    String channel = "channel";
    String router = "router";
    String permission = "permission";
    String privacyPolicy = "privacyPolicy";
    String location = "location";
    String share = "share";
    String push = "push";
    String ucParam = "ucParam";
    String nezha = "nezha";
    String controller = "controller";
    String retrofit = "retrofit";
    String aloha = "aloha";
    String oss = "oss";
    String appendLoginInfo = "appendLoginInfo";
    String forceLogin = "forceLogin";
    String thirdIntentHandler = "thirdIntentHandler";
    String jsApiHandler = "jsApiHandler";
    String userGuide = "userGuide";
    String biz = "biz";
    String flutter = "flutter";
    String umid = "umid";
    String homeScreen = "homeScreen";
    String splash = "splash";
    String elite = "elite";
    String maincreate = "maincreate";
    String cms = "cms";
}
