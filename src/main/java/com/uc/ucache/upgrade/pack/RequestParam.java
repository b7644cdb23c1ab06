/*
 * Key/value pair carried as bytes. The setters convert strings with BytesValue.fromString.
 * serialize writes each part into its field only when it is set, and deserialize reads both back.
 * There are no getters, so the values can be set from outside but not read back.
 */
package com.uc.ucache.upgrade.pack;

import com.uc.ucache.upgrade.pack.proto.BytesValue;
import com.uc.ucache.upgrade.pack.proto.ProtoMessage;
import com.uc.ucache.upgrade.pack.proto.ProtoStruct;
import com.uc.ucache.upgrade.pack.proto.base.ProtoMessageBase;

/**
 * A key/value parameter of an upgrade request: key 1, value 2.
 */
public final class RequestParam extends ProtoMessageBase {
    private BytesValue key;
    private BytesValue value;

    public final void setKey(final String s) {
        // A null string clears the key, and serialize then omits field 1 entirely rather than
        // writing empty bytes.
        this.key = ((s == null) ? null : BytesValue.fromString(s));
    }

    public final void setValue(final String s) {
        this.value = ((s == null) ? null : BytesValue.fromString(s));
    }

    @Override
    public final ProtoStruct buildSchema() {
        final ProtoStruct protoStruct = new ProtoStruct(ProtoMessage.debugEnabled ? "RequestParam" : "", 50);
        protoStruct.addField(1, ProtoMessage.debugEnabled ? "key" : "", 2, 12);
        protoStruct.addField(2, ProtoMessage.debugEnabled ? "value" : "", 1, 12);
        return protoStruct;
    }

    @Override
    public final boolean serialize(final ProtoStruct protoStruct) {
        // Each field is written only when present, so an unset key or value leaves its field out
        // of the struct.
        if (this.key != null) {
            protoStruct.putBytes(1, this.key);
        }
        if (this.value != null) {
            protoStruct.putBytes(2, this.value);
        }
        return true;
    }

    @Override
    public final boolean deserialize(final ProtoStruct protoStruct) {
        // With a null default, a field missing from the struct reads back as null, the same state
        // as a setter given null.
        this.key = protoStruct.getBytes(1, (BytesValue) null);
        this.value = protoStruct.getBytes(2, (BytesValue) null);
        return true;
    }

    @Override
    public final ProtoMessage newInstance() {
        return new RequestParam();
    }
}
