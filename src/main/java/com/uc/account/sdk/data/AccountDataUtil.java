/*
 * Converts account data between three shapes: the raw values from a login, the in-memory
 * AccountInfo, and the flat AccountInfoLocal record read from the cache. The login overload wraps
 * the avatar URI in an Avatar marked with the PASS audit state. The cache overload does the same
 * only when the record holds no Avatar, and it rebuilds the ext-info map from a delimited string.
 * parseAccountInfoLocalFrom writes that string in the matching key==value&& form, so both methods
 * must keep the same delimiters. Every method builds a new object on each call and keeps no state
 * between calls.
 */
package com.uc.account.sdk.data;

import android.text.TextUtils;

import com.uc.account.sdk.util.log.AccountLog;
import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.protocol.AccountAuditState;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.model.AccountInfoLocal;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.HashMap;
import java.util.Map;

public class AccountDataUtil {

    private static final String TAG = "AccountDataUtil";

    /**
     * 登录成功后，解析userInfo得到AccountInfo
     */
    public static AccountInfo parseAccountInfoFrom(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform,
                                                   String userId, String serviceTicket, String userName,
                                                   String userAvatar, long loginTimestamp,
                                                   long lastUpdateServiceTicketTimestamp,
                                                   String thirdpartyNickname, String thirdpartyAvatar) {
        // Both loginType and thirdpartyPlatform are dereferenced for this log line, so neither may
        // be null. The service ticket is logged only as *** or null.
        AccountLog.i(TAG, String.format("parseAccountInfoFrom, loginType:%s, "
                        + "thirdpartyName:%s, uid:%s, serviceTicket:%s, nickname:%s, avatartUri:%s, "
                        + "loginTimestamp:%s, updateServiceTicketTimestamp:%s", loginType.getLoginType(),
                thirdpartyPlatform.getThirdpartyName(), userId, serviceTicket == null ? null : "***",
                userName, userAvatar,
                String.valueOf(loginTimestamp), String.valueOf(lastUpdateServiceTicketTimestamp)));

        // The avatar from a fresh login is marked PASS rather than WATING.
        // AccountInfo.getAvatarUri therefore returns this URI and never an unaudited one.
        Avatar avatar = new Avatar();
        avatar.setAvatarUri(userAvatar);
        avatar.setAvatarState(AccountAuditState.PASS.getAuditState());
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setLoginType(loginType);
        accountInfo.setThirdpartyPlatform(thirdpartyPlatform);
        accountInfo.setUid(userId);
        accountInfo.setServiceTicket(serviceTicket);
        accountInfo.setNickname(userName);
        accountInfo.setAvatar(avatar);
        accountInfo.setLoginTimestamp(loginTimestamp);
        accountInfo.setLastUpdateServiceTicketTimestamp(lastUpdateServiceTicketTimestamp);
        accountInfo.setThirdpartyAvatar(thirdpartyAvatar);
        accountInfo.setThirdpartyNickname(thirdpartyNickname);
        return accountInfo;
    }

    /**
     * cache中获取到AccountInfoLocal，解析得到AccountInfo
     */
    public static AccountInfo parseAccountInfoFrom(AccountInfoLocal accountInfoLocal) {
        // accountInfoLocal must not be null, since its toString is called before any field is
        // read.
        AccountLog.i(TAG, String.format("parseAccountInfoFrom, accountInfoLocal:%s",
                accountInfoLocal.toString()));

        AccountInfo accountInfo = new AccountInfo();
        // The stored strings are turned back into their enum-like values with fromString and
        // fromPlatformName. These pair with the getLoginType and getThirdpartyName calls in
        // parseAccountInfoLocalFrom.
        accountInfo.setLoginType(LoginType.fromString(accountInfoLocal.loginType));
        accountInfo.setThirdpartyPlatform(
                ThirdpartyPlatform.fromPlatformName(accountInfoLocal.thirdpartyName));
        accountInfo.setUid(accountInfoLocal.uid);
        accountInfo.setServiceTicket(accountInfoLocal.serviceTicket);
        accountInfo.setNickname(accountInfoLocal.nickname);
        // A record without an Avatar object falls back to its flat avatarUri field and is treated
        // as already approved (PASS). A stored Avatar is used as is and keeps its own audit state.
        if (accountInfoLocal.avatar == null) {
            Avatar avatar = new Avatar();
            avatar.setAvatarUri(accountInfoLocal.avatarUri);
            avatar.setAvatarState(AccountAuditState.PASS.getAuditState());
            accountInfo.setAvatar(avatar);
        } else {
            accountInfo.setAvatar(accountInfoLocal.avatar);
        }
        accountInfo.setThirdpartyNickname(accountInfoLocal.thirdpartyNickname);
        accountInfo.setThirdpartyAvatar(accountInfoLocal.thirdpartyAvatar);
        accountInfo.setLoginTimestamp(accountInfoLocal.loginTimestamp);
        accountInfo.setLastUpdateServiceTicketTimestamp(accountInfoLocal.lastUpdateServiceTicketTimestamp);
        // A new map is always set here, so the result's ext info is empty rather than null when
        // nothing is stored.
        Map<String, String> extendInfoMap = new HashMap<>();
        String extendInfoStr = accountInfoLocal.extInfoStr;
        if (!TextUtils.isEmpty(extendInfoStr)) {
            // The string is split on && and each entry is split on ==. Only entries with at least
            // two parts are kept, and each uses its first two parts. Example: "a==1&&b&&c==2&&"
            // gives {a=1, c=2}, because b has no == and split drops the trailing empty piece. If a
            // key appears twice, the later value wins.
            String[] mapStrs = extendInfoStr.split("&&");
            if (mapStrs.length > 0) {
                for (String s : mapStrs) {
                    String[] kv = s.split("==");
                    if (kv.length > 1) {
                        extendInfoMap.put(kv[0], kv[1]);
                    }
                }
            }
        }
        accountInfo.setExtInfo(extendInfoMap);
        return accountInfo;
    }

    /**
     * 通过AccountInfo生成相应的AccountInfoLocal
     */
    public static AccountInfoLocal parseAccountInfoLocalFrom(AccountInfo accountInfo) {
        // accountInfo and its login type and platform must all be non-null: the first is logged
        // here, and the other two are dereferenced just below.
        AccountLog.i(TAG, String.format("parseAccountInfoLocalFrom, accountInfo:%s",
                accountInfo.toString()));

        AccountInfoLocal accountInfoLocal = new AccountInfoLocal();
        accountInfoLocal.loginType = accountInfo.getLoginType().getLoginType();
        accountInfoLocal.thirdpartyName = accountInfo.getThirdpartyPlatform().getThirdpartyName();
        accountInfoLocal.uid = accountInfo.getUid();
        accountInfoLocal.serviceTicket = accountInfo.getServiceTicket();
        accountInfoLocal.nickname =accountInfo.getNickname();
        // The same Avatar object is stored in both objects, so a later change to it shows through
        // either one.
        accountInfoLocal.avatar = accountInfo.getAvatar();
        accountInfoLocal.loginTimestamp = accountInfo.getLoginTimestamp();
        accountInfoLocal.lastUpdateServiceTicketTimestamp = accountInfo.getLastUpdateServiceTicketTimestamp();
        accountInfoLocal.thirdpartyAvatar = accountInfo.getThirdpartyAvatar();
        accountInfoLocal.thirdpartyNickname = accountInfo.getThirdpartyNickname();
        // A null or empty map is stored as the empty string, which the cache overload of
        // parseAccountInfoFrom reads back as an empty map.
        String extendInfoStr = "";
        Map<String, String> extendInfoMap = accountInfo.getExtInfo();
        if (extendInfoMap != null && extendInfoMap.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry is written as key==value followed by &&, including after the last entry.
            // For example, {a=1, c=2} becomes "a==1&&c==2&&", in the map's iteration order. A null
            // value is appended as the text null. Keys and values must not contain == or && if the
            // reverse parse is to recover them.
            for (String key : extendInfoMap.keySet()) {
                stringBuilder.append(key);
                stringBuilder.append("==");
                stringBuilder.append(extendInfoMap.get(key));
                stringBuilder.append("&&");
            }
            extendInfoStr = stringBuilder.toString();
        }
        accountInfoLocal.extInfoStr = extendInfoStr;
        AccountLog.i(TAG, String.format("parseAccountInfoLocalFrom, accountInfoLocal:%s",
                accountInfoLocal.toString()));
        return accountInfoLocal;
    }

}
