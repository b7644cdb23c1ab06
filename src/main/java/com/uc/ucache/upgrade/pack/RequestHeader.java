/*
 * Upgrade request header message with one long field. buildSchema describes it to ProtoStruct.
 * serialize writes time into field 1, and deserialize reads it back, defaulting to 0.
 */
package com.uc.ucache.upgrade.pack;

import com.uc.ucache.upgrade.pack.proto.ProtoMessage;
import com.uc.ucache.upgrade.pack.proto.ProtoStruct;
import com.uc.ucache.upgrade.pack.proto.base.ProtoMessageBase;

/**
 * The header of an upgrade request: the time it was made (ms), field 1.
 */
public final class RequestHeader extends ProtoMessageBase {
    public long time;

    @Override
    public final ProtoStruct buildSchema() {
        // The message and field names are real text only when debugEnabled is set, and empty
        // strings otherwise.
        final ProtoStruct protoStruct = new ProtoStruct(ProtoMessage.debugEnabled ? "RequestHeader" : "", 50);
        protoStruct.addField(1, ProtoMessage.debugEnabled ? "time" : "", 1, 6);
        return protoStruct;
    }

    @Override
    public final boolean serialize(final ProtoStruct protoStruct) {
        protoStruct.putLong(1, this.time);
        return true;
    }

    @Override
    public final boolean deserialize(final ProtoStruct protoStruct) {
        // A header decoded without field 1 ends up with time 0.
        this.time = protoStruct.getLong(1, 0L);
        return true;
    }

    @Override
    public final ProtoMessage newInstance() {
        return new RequestHeader();
    }
}
