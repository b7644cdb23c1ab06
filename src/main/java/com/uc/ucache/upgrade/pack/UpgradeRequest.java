/*
 * Whole upgrade check as one message. serialize writes the header and pack info as child messages
 * when present, then title and hash unconditionally, each param as a repeated entry, the pk code
 * when set, and each bundle as a repeated entry. deserialize rebuilds every field from a
 * ProtoStruct and replaces the contents of both lists. params and bundles are final lists created
 * empty, so callers add to them and never assign them.
 */
package com.uc.ucache.upgrade.pack;

import com.uc.ucache.upgrade.pack.proto.BytesValue;
import com.uc.ucache.upgrade.pack.proto.ProtoMessage;
import com.uc.ucache.upgrade.pack.proto.ProtoStruct;
import com.uc.ucache.upgrade.pack.proto.base.ProtoMessageBase;

import java.util.ArrayList;

/**
 * The bundle upgrade check (UpgradeConverter.createRequest): header 1, pack info 2, title 3, hash 4, params 5
 * (repeated), pk code 6, bundles 7 (repeated).
 */
public final class UpgradeRequest extends ProtoMessageBase {
    public RequestHeader header;
    public UsPackInfo packInfo;
    public int title;
    public int hash;
    public final ArrayList<RequestParam> params = new ArrayList<RequestParam>();
    private BytesValue pkCode;
    public final ArrayList<UpgradeBundleInfo> bundles = new ArrayList<UpgradeBundleInfo>();

    public final void setPkCode(final String s) {
        this.pkCode = ((s == null) ? null : BytesValue.fromString(s));
    }

    @Override
    public final ProtoStruct buildSchema() {
        final ProtoStruct protoStruct = new ProtoStruct(ProtoMessage.debugEnabled ? "UpgradeRequest" : "", 50);
        protoStruct.addField(1, ProtoMessage.debugEnabled ? "header" : "", 2, 50);
        protoStruct.addField(2, ProtoMessage.debugEnabled ? "pack_info" : "", 2, 50);
        protoStruct.addField(3, ProtoMessage.debugEnabled ? "title" : "", 1, 1);
        protoStruct.addField(4, ProtoMessage.debugEnabled ? "hash" : "", 1, 1);
        protoStruct.addField(5, ProtoMessage.debugEnabled ? "params" : "", 3, 50);
        protoStruct.addField(6, ProtoMessage.debugEnabled ? "pk_code" : "", 1, 12);
        protoStruct.addField(7, ProtoMessage.debugEnabled ? "bundles" : "", 3, 50);
        return protoStruct;
    }

    @Override
    public final boolean serialize(final ProtoStruct protoStruct) {
        // A null header or pack info leaves its field out rather than writing an empty message.
        if (this.header != null) {
            protoStruct.putMessage(1, this.header);
        }
        if (this.packInfo != null) {
            protoStruct.putMessage(2, this.packInfo);
        }
        protoStruct.putInt(3, this.title);
        protoStruct.putInt(4, this.hash);
        // One addMessage call per list element, so the entries are added in list order and an
        // empty list adds nothing.
        for (RequestParam param : this.params) {
            protoStruct.addMessage(5, param);
        }
        if (this.pkCode != null) {
            protoStruct.putBytes(6, this.pkCode);
        }
        for (UpgradeBundleInfo bundle : this.bundles) {
            protoStruct.addMessage(7, bundle);
        }
        return true;
    }

    @Override
    public final boolean deserialize(final ProtoStruct protoStruct) {
        // A fresh prototype decodes field 1 through getChild, and the result is cast back to its
        // concrete type. Field 2 is decoded the same way.
        this.header = (RequestHeader) new RequestHeader().getChild(protoStruct, 1);
        this.packInfo = (UsPackInfo) new UsPackInfo().getChild(protoStruct, 2);
        this.title = protoStruct.getInt(3, 0);
        this.hash = protoStruct.getInt(4, 0);
        // The list is cleared first, so deserializing into a reused instance replaces the params
        // instead of appending duplicates.
        this.params.clear();
        ProtoMessage item;
        // The index counts up from 0 until getGrandchild returns null, with a new prototype on
        // each pass. Example: three stored params are added at i = 0, 1 and 2, and i = 3 ends the
        // loop.
        for (int i = 0; (item = new RequestParam().getGrandchild(protoStruct, 5, i)) != null; i++) {
            this.params.add((RequestParam) item);
        }
        this.pkCode = protoStruct.getBytes(6, (BytesValue) null);
        this.bundles.clear();
        // Bundles are read the same way: the list is cleared, then entries are read from index 0
        // up to the first index that returns null.
        for (int i = 0; (item = new UpgradeBundleInfo().getGrandchild(protoStruct, 7, i)) != null; i++) {
            this.bundles.add((UpgradeBundleInfo) item);
        }
        return true;
    }

    @Override
    public final ProtoMessage newInstance() {
        return new UpgradeRequest();
    }
}
