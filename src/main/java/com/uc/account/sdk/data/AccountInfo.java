/*
 * Holds the signed-in account in memory: uid, nickname, service ticket, avatar, login type,
 * third-party platform, timestamps, extra key/value info and some profile fields. It serializes
 * itself through a hand-written Gson path. fromJson opens an object, gets each property's numeric
 * index from the _OptimizedJsonReader, and passes that index to fromJsonField. toJson opens an
 * object and lets toJsonBody write each field under its index through the _OptimizedJsonWriter.
 * The read and write sides must use the same index for the same field, so a new field needs a case
 * in both.
 */
package com.uc.account.sdk.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.protocol.AccountAuditState;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class AccountInfo {

    /**
     * Kept as a string rather than a boolean. When the JSON holds a boolean, fromJsonField stores
     * it as the text "true" or "false".
     */
    private String isRealNameByMobile;
    /**
     * The getter and setter hand out this array itself rather than a copy. In JSON it goes through
     * Gson's String[] adapter.
     */
    private String[] thirdpartyList;
    private String securityMobile;

    /**
     * A JSON null for this field is consumed, but the field keeps its current value, because a
     * long cannot hold null.
     */
    private long registerTime;

    public String getThirdpartyNickname() {
        return thirdpartyNickname;
    }

    public void setThirdpartyNickname(String thirdpartyNickname) {
        this.thirdpartyNickname = thirdpartyNickname;
    }

    /**
     * Both third-party fields are copied to and from AccountInfoLocal by AccountDataUtil and are
     * read from JSON like the other string fields.
     */
    private String thirdpartyNickname;
    public String getThirdpartyAvatar() {
        return thirdpartyAvatar;
    }

    public void setThirdpartyAvatar(String thirdpartyAvatar) {
        this.thirdpartyAvatar = thirdpartyAvatar;
    }

    private String thirdpartyAvatar;

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getSecurityMobile() {
        return securityMobile;
    }

    public void setSecurityMobile(String securityMobile) {
        this.securityMobile = securityMobile;
    }

    public String getIsRealNameByMobile() {
        return isRealNameByMobile;
    }

    public void setIsRealNameByMobile(String isRealNameByMobile) {
        this.isRealNameByMobile = isRealNameByMobile;
    }

    public String[] getThirdpartyList() {
        return thirdpartyList;
    }

    public void setThirdpartyList(String[] thirdpartyList) {
        this.thirdpartyList = thirdpartyList;
    }

    /**
     * 用户Id
     */
    private String mUid;

    /**
     * 用户昵称
     */
    private String mNickname;

    /**
     * ServiceTicket(票据).
     */
    private String mServiceTicket;

    /**
     * 用户头像地址（可能为未审核状态图）
     */
    public String getAvatarUri() {
        // With no avatar at all this returns the empty string rather than null.
        if (mAvatar == null) {
            return "";
        }
        // The pending image is shown only while the avatar is WATING for audit and has a non-empty
        // unaudited URI. In every other case, including WATING with an empty unaudited URI, the
        // audited URI is returned.
        if (mAvatar.getAvatarState() == AccountAuditState.WATING.getAuditState() &&
                !TextUtils.isEmpty(mAvatar.getUnAuditedAvatarUri())) {
            return mAvatar.getUnAuditedAvatarUri();
        } else {
            return mAvatar.getAvatarUri();
        }
    }

    /**
     * The Avatar is stored by reference, and AccountDataUtil passes this same object on to
     * AccountInfoLocal.
     */
    public void setAvatar(Avatar avatar) {
        this.mAvatar = avatar;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickName) {
        this.mNickname = nickName;
    }

    public String getServiceTicket() {
        return mServiceTicket;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public void setLoginType(LoginType loginType) {
        this.mLoginType = loginType;
    }

    /**
     * 用户头像
     */
    private Avatar mAvatar;

    /**
     * 登录方式
     */
    private LoginType mLoginType;

    /**
     * 第三方登录类型
     */
    private ThirdpartyPlatform mThirdpartyPlatform;

    /**
     * 登录时间戳
     */
    private long mLoginTimestamp;

    /**
     * 更新票据的时间戳
     */
    private long mLastUpdateServiceTicketTimestamp;

    /**
     * Starts as an empty map, but setExtInfo or a JSON null can replace it with null. Readers must
     * check for null, as parseAccountInfoLocalFrom does.
     */
    private Map<String, String> mExtInfo = new HashMap<>();


    public ThirdpartyPlatform getThirdpartyPlatform() {
        return mThirdpartyPlatform;
    }

    public void setThirdpartyPlatform(ThirdpartyPlatform platform) {
        this.mThirdpartyPlatform = platform;
    }

    /**
     * A null or empty ticket makes AccountModel.isLogin report false.
     */
    public void setServiceTicket(String serviceTicket) {
        this.mServiceTicket = serviceTicket;
    }

    public long getLoginTimestamp() {
        return mLoginTimestamp;
    }

    public void setLoginTimestamp(long loginTimestamp) {
        this.mLoginTimestamp = loginTimestamp;
    }

    public long getLastUpdateServiceTicketTimestamp() {
        return mLastUpdateServiceTicketTimestamp;
    }

    public void setLastUpdateServiceTicketTimestamp(long lastUpdateServiceTicketTimestamp) {
        this.mLastUpdateServiceTicketTimestamp = lastUpdateServiceTicketTimestamp;
    }

    /**
     * Returns the live map rather than a copy, and the result may be null.
     */
    public Map<String, String> getExtInfo() {
        return mExtInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.mExtInfo = extInfo;
    }

    public Avatar getAvatar() {
        return mAvatar;
    }

    @Override
    public String toString() {
        // When a ticket is present it is masked as ***, and AccountDataUtil logs this string. Ext
        // info, third-party fields and the profile fields are left out.
        return "AccountInfo{" +
                "mUid='" + mUid + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", mServiceTicket='" + (mServiceTicket == null ? null : "***") + '\'' +
                ", mAvatar='" + (mAvatar == null ? "" : mAvatar.toString()) + '\'' +
                ", mLoginType=" + mLoginType + '\'' +
                ", mThirdpartyPlatform=" + mThirdpartyPlatform + '\'' +
                ", mLoginTimestamp=" + mLoginTimestamp + '\'' +
                ", mLastUpdateServiceTicketTimestamp=" + mLastUpdateServiceTicketTimestamp + '\'' +
                ", mLastUpdateServiceTicketTimestamp=" + mLastUpdateServiceTicketTimestamp + '\'' +
                '}';
    }

    /**
     * Each pass through the loop must consume exactly one property name and its value, or the
     * reader falls out of step. fromJsonField guarantees this by reading, nulling or skipping the
     * value in every branch.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldNamingPolicy)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nextName = fieldNamingPolicy.nextFieldIndex(reader);
            fromJsonField(gson, reader, nextName);
        }
        reader.endObject();
    }

    // Case labels are the field indices of the optimized Gson name mapping.
    protected void fromJsonField(Gson gson, JsonReader reader, int fieldName)
            throws IOException {
        // Peeked once before the switch; every branch then either reads the value or calls
        // nextNull so that the reader moves past it.
        boolean nonNull = reader.peek() !=  JsonToken.NULL;

        switch (fieldName) {
            // String fields accept a JSON string or number through nextString, and a JSON boolean
            // is stored as "true" or "false". A JSON null clears the field.
            case 3762:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        mUid = reader.nextString();
                    } else {
                        mUid = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    mUid = null;
                    reader.nextNull();
                }
                return;
            case 1108:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        mNickname = reader.nextString();
                    } else {
                        mNickname = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    mNickname = null;
                    reader.nextNull();
                }
                return;
            case 1655:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        mServiceTicket = reader.nextString();
                    } else {
                        mServiceTicket = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    mServiceTicket = null;
                    reader.nextNull();
                }
                return;
            // Object fields are read with the adapter Gson returns for their class, and a JSON
            // null sets them to null.
            case 3180:
                if (nonNull) {
                    mLoginType = (LoginType) gson.getAdapter(LoginType.class)
                            .read(reader);
                } else {
                    mLoginType = null;
                    reader.nextNull();
                }
                return;

            // For the long timestamps, a JSON null is consumed while the field keeps its previous
            // value.
            case 3639:
                if (nonNull) {
                    mLastUpdateServiceTicketTimestamp = gson.getAdapter(Long.class).read(reader);
                } else {
                    reader.nextNull();
                }
                return;

            case 3078:
                if (nonNull) {
                    mAvatar = (Avatar) gson.getAdapter(Avatar.class)
                            .read(reader);
                } else {
                    mAvatar = null;
                    reader.nextNull();
                }
                return;
            case 4726:
                if (nonNull) {
                    mLoginTimestamp = gson.getAdapter(Long.class).read(reader);
                } else {
                    reader.nextNull();
                }
                return;
            case 2979:
                if (nonNull) {
                    mThirdpartyPlatform = gson.getAdapter(ThirdpartyPlatform.class).read(reader);
                } else {
                    mThirdpartyPlatform = null;
                    reader.nextNull();
                }
                return;
            // The map type comes from AccountInfomExtInfoTypeToken. A JSON null sets mExtInfo to
            // null, not to an empty map.
            case 2104:
                if (nonNull) {
                    mExtInfo = (Map<String, String>) gson.getAdapter(new AccountInfomExtInfoTypeToken())
                            .read(reader);
                } else {
                    mExtInfo = null;
                    reader.nextNull();
                }
                return;
            case 2289:
                if (nonNull) {
                    thirdpartyList = (String[]) gson.getAdapter(String[].class)
                            .read(reader);
                } else {
                    thirdpartyList = null;
                    reader.nextNull();
                }
                return;
            case 2473:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        securityMobile = reader.nextString();
                    } else {
                        securityMobile = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    securityMobile = null;
                    reader.nextNull();
                }
                return;
            case 311:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        isRealNameByMobile = reader.nextString();
                    } else {
                        isRealNameByMobile = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    isRealNameByMobile = null;
                    reader.nextNull();
                }
                return;
            // Same null rule as the timestamps: registerTime is left as it was.
            case 3413:
                if (nonNull) {
                    registerTime = gson.getAdapter(Long.class).read(reader);
                } else {
                    reader.nextNull();
                }
                return;
            case 358:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        thirdpartyNickname = reader.nextString();
                    } else {
                        thirdpartyNickname = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    thirdpartyNickname = null;
                    reader.nextNull();
                }
                return;
            case 4537:
                if (nonNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        thirdpartyAvatar = reader.nextString();
                    } else {
                        thirdpartyAvatar = Boolean.toString(reader.nextBoolean());
                    }
                } else {
                    thirdpartyAvatar = null;
                    reader.nextNull();
                }
                return;
            // A property whose index matches no case is skipped whole, together with any nested
            // object or array it holds, so extra fields in the JSON do not stop the parse.
            default:
                reader.skipValue();
                return;
        }
    }

    /**
     * Subclasses can add properties by overriding toJsonBody, since this method only wraps it in
     * one JSON object.
     */
    public void toJson(Gson gson, JsonWriter writer,
                       _OptimizedJsonWriter fieldNamingPolicy) throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, fieldNamingPolicy);
        writer.endObject();
    }

    // The identity checks against this are always true, so every field is written.
    protected void toJsonBody(Gson gson, JsonWriter writer,
                              _OptimizedJsonWriter fieldNamingPolicy) throws IOException {
        if ((Object) this !=  mUid) {
            // Each name is written by index through the naming policy and must match the index
            // fromJsonField uses for the same field, for example 3762 for mUid on both sides.
            fieldNamingPolicy.writeName(writer,  3762);
            writer.value(mUid);
        }

        if ((Object) this !=  mNickname) {
            fieldNamingPolicy.writeName(writer,  1108);
            writer.value(mNickname);
        }

        if ((Object) this !=  mServiceTicket) {
            fieldNamingPolicy.writeName(writer,  1655);
            writer.value(mServiceTicket);
        }

        if ((Object) this !=  mAvatar) {
            fieldNamingPolicy.writeName(writer,  3078);
            _GsonUtil.getTypeAdapter(gson, Avatar.class, mAvatar).write(
                    writer, mAvatar);
        }

        if ((Object) this !=  mLoginType) {
            fieldNamingPolicy.writeName(writer,  3180);
            _GsonUtil.getTypeAdapter(gson, LoginType.class, mLoginType).write(
                    writer, mLoginType);
        }

        if ((Object) this !=  mThirdpartyPlatform) {
            fieldNamingPolicy.writeName(writer,  2979);
            _GsonUtil.getTypeAdapter(gson, ThirdpartyPlatform.class, mThirdpartyPlatform).write(
                    writer, mThirdpartyPlatform);
        }

        // The three long fields are written with no check, so a timestamp that was never set goes
        // out as 0.
        fieldNamingPolicy.writeName(writer,  4726);
        _GsonUtil.getTypeAdapter(gson, long.class, mLoginTimestamp).write(writer, mLoginTimestamp);

        fieldNamingPolicy.writeName(writer,  3639);
        _GsonUtil.getTypeAdapter(gson, long.class, mLastUpdateServiceTicketTimestamp).write(writer, mLastUpdateServiceTicketTimestamp);

        fieldNamingPolicy.writeName(writer,  3413);
        _GsonUtil.getTypeAdapter(gson, long.class, registerTime).write(writer, registerTime);

        if ((Object) this !=  securityMobile) {
            fieldNamingPolicy.writeName(writer,  2473);
            writer.value(securityMobile);
        }
        if ((Object) this !=  isRealNameByMobile) {
            fieldNamingPolicy.writeName(writer,  311);
            writer.value(isRealNameByMobile);
        }
        if ((Object) this !=  thirdpartyList) {
            fieldNamingPolicy.writeName(writer,  2289);
            _GsonUtil.getTypeAdapter(gson, String[].class, thirdpartyList).write(
                    writer, thirdpartyList);
        }
        if ((Object) this !=  thirdpartyNickname) {
            fieldNamingPolicy.writeName(writer,  358);
            writer.value(thirdpartyNickname);
        }
        if ((Object) this !=  thirdpartyAvatar) {
            fieldNamingPolicy.writeName(writer,  4537);
            writer.value(thirdpartyAvatar);
        }
        // Uses the same AccountInfomExtInfoTypeToken as fromJsonField so that the map is written
        // with its Map<String, String> type.
        if (this !=  mExtInfo) {
            fieldNamingPolicy.writeName(writer,  2104);
            _GsonUtil.getTypeAdapter(gson,
                            new AccountInfomExtInfoTypeToken(), mExtInfo)
                    .write(writer, mExtInfo);
        }
    }

}
