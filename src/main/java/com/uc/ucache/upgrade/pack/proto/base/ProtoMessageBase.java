package com.uc.ucache.upgrade.pack.proto.base;

import com.uc.ucache.upgrade.pack.proto.ProtoMessage;
import com.uc.ucache.upgrade.pack.proto.ProtoStruct;

import java.io.IOException;

/**
 * A message that packs itself to bytes and reads itself back (ProtoStruct's encoding).
 */
public abstract class ProtoMessageBase extends ProtoMessage {

    public byte[] toByteArray() throws IOException {
        // A fresh schema on each call, so values of an earlier call never carry over.
        ProtoStruct struct = buildSchema();
        serialize(struct);
        return struct.toByteArray();
    }

    public boolean parseFrom(final byte[] data) throws IOException {
        // Returns what deserialize returns; bad bytes throw IOException instead of giving false.
        return deserialize(ProtoStruct.parse(data));
    }
}
