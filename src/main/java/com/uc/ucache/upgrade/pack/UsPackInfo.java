/*
 * Holds eighteen byte-string fields and maps them to a ProtoStruct with numeric ids 1 to 18.
 * buildSchema creates the empty struct that describes every id, serialize copies each non-null
 * field into that struct, and deserialize reads all eighteen back and leaves null where a field is
 * absent. When writing, build the schema first and then serialize into it, as
 * ProtoMessage.toString and addChild do. Values come in through the string setters or through
 * deserialize; aid, bids, bidf and kt have no setter here, so only deserialize assigns them.
 */
package com.uc.ucache.upgrade.pack;

import com.uc.ucache.upgrade.pack.proto.BytesValue;
import com.uc.ucache.upgrade.pack.proto.ProtoMessage;
import com.uc.ucache.upgrade.pack.proto.ProtoStruct;
import com.uc.ucache.upgrade.pack.proto.base.ProtoMessageBase;

public final class UsPackInfo extends ProtoMessageBase
{
    /**
     * Each field stays null until it is set, and a null field means its id is left out of the
     * serialized struct.
     */
    private BytesValue sn;
    private BytesValue fr;
    private BytesValue ver;
    private BytesValue bid;
    private BytesValue pfid;
    private BytesValue bseq;
    private BytesValue ch;
    private BytesValue prd;
    private BytesValue lang;
    private BytesValue btype;
    private BytesValue bmode;
    private BytesValue pver;
    private BytesValue sver;
    private BytesValue utdid;
    private BytesValue aid;
    private BytesValue bids;
    private BytesValue bidf;
    private BytesValue kt;
    
    /**
     * The setters wrap the string with BytesValue.fromString; a null string clears the field, so
     * serialize skips that id.
     */
    public final void setSn(final String s) {
        this.sn = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setFr(final String s) {
        this.fr = BytesValue.fromString(s);
    }
    
    public final void setVer(final String s) {
        this.ver = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setBid(final String s) {
        this.bid = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setPfid(final String s) {
        this.pfid = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setBseq(final String s) {
        this.bseq = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setCh(final String s) {
        this.ch = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setPrd(final String s) {
        this.prd = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setLang(final String s) {
        this.lang = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setBtype(final String s) {
        this.btype = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setBmode(final String s) {
        this.bmode = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setPver(final String s) {
        this.pver = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setSver(final String s) {
        this.sver = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    public final void setUtdid(final String s) {
        this.utdid = ((s == null) ? null : BytesValue.fromString(s));
    }
    
    @Override
    public final ProtoStruct buildSchema() {
        // Struct and field names are real text only when ProtoMessage.debugEnabled is true; in
        // other modes empty strings are stored.
        final ProtoStruct protoStruct = new ProtoStruct(ProtoMessage.debugEnabled ? "UsPackInfo" : "", 50);
        // The last argument is 12 for every id. The third is 2 for ids 1 to 7 and 1 for ids 8 to
        // 18. Values are matched by id, so these ids must stay identical to the ones in serialize
        // and deserialize.
        protoStruct.addField(1, ProtoMessage.debugEnabled ? "sn" : "", 2, 12);
        protoStruct.addField(2, ProtoMessage.debugEnabled ? "fr" : "", 2, 12);
        protoStruct.addField(3, ProtoMessage.debugEnabled ? "ver" : "", 2, 12);
        protoStruct.addField(4, ProtoMessage.debugEnabled ? "bid" : "", 2, 12);
        protoStruct.addField(5, ProtoMessage.debugEnabled ? "pfid" : "", 2, 12);
        protoStruct.addField(6, ProtoMessage.debugEnabled ? "bseq" : "", 2, 12);
        protoStruct.addField(7, ProtoMessage.debugEnabled ? "ch" : "", 2, 12);
        protoStruct.addField(8, ProtoMessage.debugEnabled ? "prd" : "", 1, 12);
        protoStruct.addField(9, ProtoMessage.debugEnabled ? "lang" : "", 1, 12);
        protoStruct.addField(10, ProtoMessage.debugEnabled ? "btype" : "", 1, 12);
        protoStruct.addField(11, ProtoMessage.debugEnabled ? "bmode" : "", 1, 12);
        protoStruct.addField(12, ProtoMessage.debugEnabled ? "pver" : "", 1, 12);
        protoStruct.addField(13, ProtoMessage.debugEnabled ? "sver" : "", 1, 12);
        protoStruct.addField(14, ProtoMessage.debugEnabled ? "utdid" : "", 1, 12);
        protoStruct.addField(15, ProtoMessage.debugEnabled ? "aid" : "", 1, 12);
        protoStruct.addField(16, ProtoMessage.debugEnabled ? "bids" : "", 1, 12);
        protoStruct.addField(17, ProtoMessage.debugEnabled ? "bidf" : "", 1, 12);
        protoStruct.addField(18, ProtoMessage.debugEnabled ? "kt" : "", 1, 12);
        return protoStruct;
    }
    
    @Override
    public final boolean serialize(final ProtoStruct protoStruct) {
        // Null fields are skipped rather than written, so an unset field is absent from the
        // struct; each branch uses the same id that buildSchema declares.
        if (this.sn != null) {
            protoStruct.putBytes(1, this.sn);
        }
        if (this.fr != null) {
            protoStruct.putBytes(2, this.fr);
        }
        if (this.ver != null) {
            protoStruct.putBytes(3, this.ver);
        }
        if (this.bid != null) {
            protoStruct.putBytes(4, this.bid);
        }
        if (this.pfid != null) {
            protoStruct.putBytes(5, this.pfid);
        }
        if (this.bseq != null) {
            protoStruct.putBytes(6, this.bseq);
        }
        if (this.ch != null) {
            protoStruct.putBytes(7, this.ch);
        }
        if (this.prd != null) {
            protoStruct.putBytes(8, this.prd);
        }
        if (this.lang != null) {
            protoStruct.putBytes(9, this.lang);
        }
        if (this.btype != null) {
            protoStruct.putBytes(10, this.btype);
        }
        if (this.bmode != null) {
            protoStruct.putBytes(11, this.bmode);
        }
        if (this.pver != null) {
            protoStruct.putBytes(12, this.pver);
        }
        if (this.sver != null) {
            protoStruct.putBytes(13, this.sver);
        }
        if (this.utdid != null) {
            protoStruct.putBytes(14, this.utdid);
        }
        if (this.aid != null) {
            protoStruct.putBytes(15, this.aid);
        }
        if (this.bids != null) {
            protoStruct.putBytes(16, this.bids);
        }
        if (this.bidf != null) {
            protoStruct.putBytes(17, this.bidf);
        }
        if (this.kt != null) {
            protoStruct.putBytes(18, this.kt);
        }
        // Returns true unconditionally.
        return true;
    }
    
    @Override
    public final boolean deserialize(final ProtoStruct protoStruct) {
        // Every field is overwritten: an id missing from the struct yields the null default, so
        // values set earlier on this object are cleared rather than kept. Example: if only sn is
        // set, serialize writes only id 1, and deserialize restores sn and leaves the other
        // seventeen null.
        this.sn = protoStruct.getBytes(1, (BytesValue) null);
        this.fr = protoStruct.getBytes(2, (BytesValue) null);
        this.ver = protoStruct.getBytes(3, (BytesValue) null);
        this.bid = protoStruct.getBytes(4, (BytesValue) null);
        this.pfid = protoStruct.getBytes(5, (BytesValue) null);
        this.bseq = protoStruct.getBytes(6, (BytesValue) null);
        this.ch = protoStruct.getBytes(7, (BytesValue) null);
        this.prd = protoStruct.getBytes(8, (BytesValue) null);
        this.lang = protoStruct.getBytes(9, (BytesValue) null);
        this.btype = protoStruct.getBytes(10, (BytesValue) null);
        this.bmode = protoStruct.getBytes(11, (BytesValue) null);
        this.pver = protoStruct.getBytes(12, (BytesValue) null);
        this.sver = protoStruct.getBytes(13, (BytesValue) null);
        this.utdid = protoStruct.getBytes(14, (BytesValue) null);
        this.aid = protoStruct.getBytes(15, (BytesValue) null);
        this.bids = protoStruct.getBytes(16, (BytesValue) null);
        this.bidf = protoStruct.getBytes(17, (BytesValue) null);
        this.kt = protoStruct.getBytes(18, (BytesValue) null);
        return true;
    }
    
    @Override
    public final ProtoMessage newInstance() {
        // Gives ProtoMessage.getChild and getGrandchild a fresh empty object to deserialize into.
        return new UsPackInfo();
    }
}
