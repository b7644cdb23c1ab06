/*
 * Holds the client and environment attributes that the CMS SDK reports, built through the nested
 * Builder and carried across Android Parcels. A new Builder takes app version, subversion, pfid
 * and prd from PlatformInnerAPI.apkInfo() and env from the CmsConfigHolder singleton. Every other
 * string starts empty and extraInfo starts null. build() copies each value into a new instance.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, with
 * extraInfo written last as a count followed by key/value pairs.
 */
package com.uc.sdk.cms.config2;

import android.os.Parcel;
import android.os.Parcelable;

import com.uc.platform.base.PlatformInnerAPI;

import java.util.HashMap;
import java.util.Map;

public final class CMSConfig
implements Parcelable {
    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; it hands each Parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<CMSConfig> CREATOR = new Parcelable.Creator<CMSConfig>(){

        @Override
        public final CMSConfig createFromParcel(Parcel parcel) {
            return new CMSConfig(parcel);
        }

        @Override
        public final CMSConfig[] newArray(int size) {
            return new CMSConfig[size];
        }
    };
    private String appSubVersion;
    private String appVersion;
    private String bid;
    private String channel;
    private String city;
    private int env;
    private Map<String, String> extraInfo;
    private String ip;
    private String isp;
    private String netType;
    private String pfid;
    private String prd;
    private String prov;
    private String rom;
    private String userId;
    private String utdid = "";

    /**
     * Private, so code outside this class gets instances only from Builder.build() or from a
     * Parcel.
     */
    private CMSConfig() {
    }

    /**
     * Reads pfid, env, the thirteen remaining strings and then the map, in exactly the order
     * writeToParcel writes them; moving one read shifts every later field onto the wrong value.
     */
    protected CMSConfig(Parcel parcel) {
        this.pfid = parcel.readString();
        this.env = parcel.readInt();
        this.prd = parcel.readString();
        this.appVersion = parcel.readString();
        this.appSubVersion = parcel.readString();
        this.utdid = parcel.readString();
        this.userId = parcel.readString();
        this.channel = parcel.readString();
        this.ip = parcel.readString();
        this.city = parcel.readString();
        this.prov = parcel.readString();
        this.isp = parcel.readString();
        this.netType = parcel.readString();
        this.rom = parcel.readString();
        this.bid = parcel.readString();
        this.readMap(parcel);
    }

    /**
     * Reads the count written by writeMap and then that many key/value string pairs; for a count
     * of 2 it reads k1, v1, k2, v2 into a HashMap sized to 2.
     */
    private void readMap(Parcel parcel) {
        int size = parcel.readInt();
        // A count of zero or less leaves extraInfo null, so an empty map that was written comes
        // back as null rather than as an empty map.
        if (size <= 0) return;
        this.extraInfo = new HashMap<String, String>(size);
        int i = 0;
        while (i < size) {
            String key = parcel.readString();
            String value = parcel.readString();
            this.extraInfo.put(key, value);
            ++i;
        }
    }

    /**
     * Writes a null map and an empty map the same way, as a single 0, which readMap turns back
     * into null.
     */
    private void writeMap(Parcel parcel) {
        Map<String, String> map = this.extraInfo;
        if (map == null || map.isEmpty()) {
            parcel.writeInt(0);
            return;
        }
        // Writes the size first so readMap knows how many pairs follow; the pairs follow in
        // HashMap iteration order, and readMap puts them back into a HashMap, so order does not
        // matter.
        parcel.writeInt(this.extraInfo.size());
        for (Map.Entry<String, String> entry : this.extraInfo.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getPfid() {
        return this.pfid;
    }

    public final int getEnv() {
        return this.env;
    }

    public final String getPrd() {
        return this.prd;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getAppSubVersion() {
        return this.appSubVersion;
    }

    public final String getUtdid() {
        return this.utdid;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getChannel() {
        return this.channel;
    }

    /**
     * Returns the map itself, or null when no extra info was added or none came through the
     * Parcel; a caller that changes the map changes this config.
     */
    public final Map<String, String> getExtraInfo() {
        return this.extraInfo;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getProv() {
        return this.prov;
    }

    public final String getIsp() {
        return this.isp;
    }

    public final String getNetType() {
        return this.netType;
    }

    public final String getRom() {
        return this.rom;
    }

    public final String getBid() {
        return this.bid;
    }

    /**
     * Must stay in step with the Parcel constructor field for field; flags are not used.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pfid);
        parcel.writeInt(this.env);
        parcel.writeString(this.prd);
        parcel.writeString(this.appVersion);
        parcel.writeString(this.appSubVersion);
        parcel.writeString(this.utdid);
        parcel.writeString(this.userId);
        parcel.writeString(this.channel);
        parcel.writeString(this.ip);
        parcel.writeString(this.city);
        parcel.writeString(this.prov);
        parcel.writeString(this.isp);
        parcel.writeString(this.netType);
        parcel.writeString(this.rom);
        parcel.writeString(this.bid);
        this.writeMap(parcel);
    }

    /**
     * The field initializers run on each new Builder(), so apk info and CmsConfigHolder's env are
     * read at that moment, and later changes to the holder do not reach an existing builder.
     */
    public static class Builder {
        private String appSubVersion = PlatformInnerAPI.apkInfo().getAppSubversion();
        private String appVersion = PlatformInnerAPI.apkInfo().getAppVersionName();
        private String bid = "";
        private String channel = "";
        private String city = "";
        /**
         * The value comes from the holder's public env field, 0 unless something has set it.
         */
        private int env = CmsConfigHolder.getInstance().env;
        private Map<String, String> extraInfo = null;
        private String isp = "";
        private String ip = "";
        private String netType = "";
        private String pfid = PlatformInnerAPI.apkInfo().getAppPfid();
        private String prd = PlatformInnerAPI.apkInfo().getAppPrd();
        private String prov = "";
        private String rom = "";
        private String utdid = "";
        private String userId = "";

        /**
         * extraInfo is assigned by reference, so a later addExtraInfo on the same builder also
         * shows up in configs it has already built.
         */
        public CMSConfig build() {
            CMSConfig config = new CMSConfig();
            config.env = this.env;
            config.prd = this.prd;
            config.channel = this.channel;
            config.utdid = this.utdid;
            config.userId = this.userId;
            config.appVersion = this.appVersion;
            config.appSubVersion = this.appSubVersion;
            config.pfid = this.pfid;
            config.ip = this.ip;
            config.city = this.city;
            config.prov = this.prov;
            config.isp = this.isp;
            config.netType = this.netType;
            config.rom = this.rom;
            config.bid = this.bid;
            config.extraInfo = this.extraInfo;
            return config;
        }

        /**
         * Creates the map only on the first call, with capacity 8; a repeated key replaces the
         * earlier value.
         */
        public Builder addExtraInfo(String key, String value) {
            if (this.extraInfo == null) {
                this.extraInfo = new HashMap<String, String>(8);
            }
            this.extraInfo.put(key, value);
            return this;
        }

        /**
         * Each setter stores its argument as given, null included, and returns the builder so
         * calls can be chained.
         */
        public Builder setAppSubVersion(String appSubVersion) {
            this.appSubVersion = appSubVersion;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setBid(String bid) {
            this.bid = bid;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setEnv(int env) {
            this.env = env;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setIsp(String isp) {
            this.isp = isp;
            return this;
        }

        public Builder setNetType(String netType) {
            this.netType = netType;
            return this;
        }

        public Builder setPfid(String pfid) {
            this.pfid = pfid;
            return this;
        }

        public Builder setPrd(String prd) {
            this.prd = prd;
            return this;
        }

        public Builder setProv(String prov) {
            this.prov = prov;
            return this;
        }

        public Builder setRom(String rom) {
            this.rom = rom;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUtdid(String utdid) {
            this.utdid = utdid;
            return this;
        }
    }

}
