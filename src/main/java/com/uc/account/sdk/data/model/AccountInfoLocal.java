/*
 * Flat model that fastjson maps to and from the JSON in the local account file. The JSONField
 * names, not the Java field names, are the keys written and read, so changing a name attribute
 * changes the stored format. LoadAccountInfoTask and SaveAccountInfoTask convert it to and from
 * AccountInfo through AccountDataUtil.
 */
package com.uc.account.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.uc.account.sdk.core.model.Avatar;

/**
 * desc   : 本地文件存储的用户信息Model，请确保应用内一致性，否则无法读取本地账户信息。
 */

public class AccountInfoLocal {
    @JSONField(name = "uid")
    public    String uid;
    @JSONField(name = "nickname")
    public   String nickname;
    @JSONField(name = "service_ticket")
    public   String serviceTicket;
    @JSONField(name = "avatar")
    public Avatar avatar;
    @JSONField(name = "avatar_uri")
    public   String avatarUri;
    @JSONField(name = "thirdparty_nickname")
    public   String thirdpartyNickname;
    @JSONField(name = "thirdparty_avatar")
    public   String thirdpartyAvatar;

    @JSONField(name = "login_type")
    public   String loginType;
    @JSONField(name = "third_party_name")
    public   String thirdpartyName;
    @JSONField(name = "login_timestamp")
    public   long   loginTimestamp;

    /**
     * Stored under ext_info as one raw string; no structure inside it is parsed here.
     */
    @JSONField(name = "ext_info")
    public  String extInfoStr;

    @JSONField(name = "last_update_st_timestamp")
    public long lastUpdateServiceTicketTimestamp;

    @JSONField(name = "register_time")
    public long   registerTime;

    @JSONField(name = "thirdparty_list")
    public  String[] thirdpartyList;

    @JSONField(name = "is_realname_by_mobile")
    public  String isRealNameByMobile;

    @JSONField(name = "security_mobile")
    public  String securityMobile;

    @Override
    public String toString() {
        return "AccountInfoLocal{" + "uid='" + uid + '\'' + ", serviceTicket='" + serviceTicket + '\'' + ", avatar='" +
                (avatar == null ? "" : avatar.toString()) + '\'' + ", nickname='" + nickname + '\'' +
                ", loginType='" + loginType + '\'' + ", thirdpartyName='" + thirdpartyName + '\'' +
                ", loginTimestamp=" + loginTimestamp + '\'' + ", extInfoStr=" + extInfoStr + '\'' +
                ", lastUpdateServiceTicketTimestamp=" + lastUpdateServiceTicketTimestamp + '\'' +
                ", thirdpartyNickname=" + thirdpartyNickname + '\'' +
                ", thirdpartyAvatar=" + thirdpartyAvatar + '\'' + '}';
    }
}
