/*
 * Message describing one bundle in an upgrade request. name and version are kept as bytes, set
 * from strings and returned as strings. localVersionType is a plain int that is always serialized.
 * serialize and deserialize map these three onto fields 1 to 3, and a missing name or version
 * stays null.
 */
package com.uc.ucache.upgrade.pack;

import com.uc.ucache.upgrade.pack.proto.BytesValue;
import com.uc.ucache.upgrade.pack.proto.ProtoMessage;
import com.uc.ucache.upgrade.pack.proto.ProtoStruct;
import com.uc.ucache.upgrade.pack.proto.base.ProtoMessageBase;

/**
 * A bundle asked about in an upgrade request: name 1, local version 2, local version type 3 (1: nothing usable
 * installed, 2: a version to compare).
 */
public final class UpgradeBundleInfo extends ProtoMessageBase {
    private BytesValue name;
    private BytesValue version;
    /**
     * A public int that is written even when never assigned, in which case it goes out as 0 rather
     * than one of the documented values 1 or 2.
     */
    public int localVersionType;

    public final void setName(final String s) {
        this.name = ((s == null) ? null : BytesValue.fromString(s));
    }

    public final void setVersion(final String s) {
        this.version = ((s == null) ? null : BytesValue.fromString(s));
    }

    /**
     * Returns the stored bytes as a string through BytesValue.toString, or null when the name was
     * never set or was absent when decoded.
     */
    public final String getName() {
        return this.name == null ? null : this.name.toString();
    }

    public final String getVersion() {
        return this.version == null ? null : this.version.toString();
    }

    @Override
    public final ProtoStruct buildSchema() {
        final ProtoStruct protoStruct = new ProtoStruct(ProtoMessage.debugEnabled ? "UpgradeBundleInfo" : "", 50);
        protoStruct.addField(1, ProtoMessage.debugEnabled ? "name" : "", 2, 12);
        protoStruct.addField(2, ProtoMessage.debugEnabled ? "version" : "", 1, 12);
        protoStruct.addField(3, ProtoMessage.debugEnabled ? "local_version_type" : "", 1, 1);
        return protoStruct;
    }

    @Override
    public final boolean serialize(final ProtoStruct protoStruct) {
        // Name and version are written only when set, but field 3 below is always written.
        if (this.name != null) {
            protoStruct.putBytes(1, this.name);
        }
        if (this.version != null) {
            protoStruct.putBytes(2, this.version);
        }
        protoStruct.putInt(3, this.localVersionType);
        return true;
    }

    @Override
    public final boolean deserialize(final ProtoStruct protoStruct) {
        this.name = protoStruct.getBytes(1, (BytesValue) null);
        this.version = protoStruct.getBytes(2, (BytesValue) null);
        // A missing field 3 reads back as 0.
        this.localVersionType = protoStruct.getInt(3, 0);
        return true;
    }

    @Override
    public final ProtoMessage newInstance() {
        return new UpgradeBundleInfo();
    }
}
