/*
 * Carries one field of a message: a numeric id, a descriptor used only for display, an optional
 * alias, an int type code, a flag value and the value object itself. The typed accessors cast
 * mValue to the wrapper the caller expects and fall back to a sentinel when no value is set.
 * toString picks an accessor from mType and renders a short "descriptor : value" text. Descriptor
 * text is exposed only when ProtoMessage.debugEnabled is true.
 */
package com.uc.ucache.upgrade.pack.proto;

import com.uc.ucache.upgrade.pack.proto.codec.HexEncoder;

public class ProtoField {
    /**
     * Either a String, a byte array that is turned into hex text on the first debug read, or any
     * other object shown through its toString.
     */
    Object descriptor;
    private String alias;
    public Object mValue;
    public int mId;
    public int mType;
    /**
     * Set from the constructor's nComp argument; isFlagged tests it for 3.
     */
    private int flags;

    public ProtoField() {
        super();
    }

    /**
     * The public constructors leave alias null.
     */
    public ProtoField(final int nid, final Object strDesc, final int nComp, final int ntype) {
        this(nid, strDesc, null, nComp, ntype, null);
    }

    public ProtoField(final int nid, final Object strDesc, final int nComp, final int ntype, Object descValue) {
        this(nid, strDesc, null, nComp, ntype, descValue);
    }

    private ProtoField(final int nid, final Object strDesc, final String alias_, int nComp, final int ntype, Object descValue) {
        super();
        this.mId = nid;
        this.descriptor = strDesc;
        this.alias = alias_;
        this.mType = ntype;
        this.mValue = descValue;
        this.flags = nComp;
    }

    public final String getDescriptor() {
        // Outside debug mode every descriptor reads as "hide", including the one that copy passes
        // on.
        if (ProtoMessage.debugEnabled) {
            if (this.descriptor == null) return "null";
            if (!(descriptor instanceof byte[])) {
                if (!(descriptor instanceof String)) return this.descriptor.toString();
                return (String)(this.descriptor);
            }
            // a byte descriptor is replaced by its hex text
            byte[] source = (byte[]) this.descriptor;
            String strResult = "";
            // An empty array yields "". The result replaces the stored byte array, so the hex
            // conversion happens only once.
            if (source.length > 0) {
                int i = source.length;
                StringBuffer sb = new StringBuffer(i >> 1);
                HexEncoder.encode(source, 0, i, sb);
                strResult = new String(sb);
            }
            this.descriptor = strResult;
            return this.descriptor.toString();
        }
        return "hide";
    }

    public final void setDescriptor(String strDesc) {
        this.descriptor = strDesc;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int flag) {
        this.flags = flag;
    }

    public final int getId() {
        return this.mId;
    }

    public final void setId(final int nid) {
        this.mId = nid;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final void setAlias(final String aName) {
        this.alias = aName;
    }

    public final void setType(final int ntype) {
        this.mType = ntype;
    }

    public final boolean isFlagged() {
        return this.flags == 3;
    }

    public final void setValue(final Object oValue) {
        this.mValue = oValue;
    }

    public final int toInt() {
        if (!this.hasValue()) {
            return -1;
        }
        return ((Integer)this.mValue).intValue();
    }

    public final long toLong() {
        if (!this.hasValue()) {
            return -1L;
        }
        return ((Long)this.mValue).longValue();
    }

    public final double toDouble() {
        if (!this.hasValue()) {
            return -1;
        }
        return ((Double)this.mValue).doubleValue();
    }

    public final float toFloat() {
        if (!this.hasValue()) {
            return -1;
        }
        return ((Float)this.mValue).floatValue();
    }

    /**
     * An unset value reads as false.
     */
    public final boolean toBoolean() {
        if (!this.hasValue()) {
            return false;
        }
        return ((Boolean)this.mValue).booleanValue();
    }

    /**
     * Accepts only String or BytesValue. Anything else prints a stack trace and gives null, which
     * toString shows as NULL.
     */
    private Object getObjectValue() {
        if (this.mValue == null) {
            return null;
        }
        if (!(this.mValue instanceof BytesValue)) {
            if (!(this.mValue instanceof String)) {
                try {
                    throw new RuntimeException();
                }
                catch (Exception e_) {
                    e_.printStackTrace();
                    return null;
                }
            }
            return (String)this.mValue;
        }
        return (BytesValue)this.mValue;
    }

    public boolean hasValue() {
        return this.mValue != null;
    }

    /**
     * Returns the BytesValue's own bytes field, not a copy. A value of any other type is caught,
     * logged and returned as null.
     */
    public final byte[] toBytes() {
        if (this.mValue == null) {
            return null;
        }
        try {
            return ((BytesValue)this.mValue).bytes;
        }
        catch (Exception e_) {
            e_.printStackTrace();
            return null;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The clone is built through copy, so it shares the same mValue object.
        return this.copy();
    }

    @Override
    public String toString() {
        String strResult = "NULL";
        Object valObj = this.mValue;
        if (valObj != null) {
            // Each type code selects an accessor: 17 Byte, 16 Short, 1 to 5 Integer, 6, 9 and 10
            // Long, 11 Boolean, 14 Double, 15 Float, 13 byte array, and 12 String or BytesValue.
            // Other codes print mValue as is. A wrapper that does not match its code throws
            // ClassCastException here.
            switch (mType) {
                case 17:
                    valObj = this.hasValue() ? ((byte)((Byte)this.mValue).intValue()) : -1;
                    break;

                case 16:
                    valObj = this.hasValue() ? ((Short)this.mValue).shortValue() : -1;
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    valObj = Integer.valueOf(this.toInt());
                    break;

                case 6:
                case 9:
                case 10:
                    valObj = this.toLong();
                    break;

                case 11:
                    valObj = this.toBoolean();
                    break;

                case 14:
                    valObj = this.toDouble();
                    break;

                case 15:
                    valObj = this.toFloat();
                    break;

                case 13:
                    valObj = this.toBytes();
                    break;

                case 12:
                    valObj = this.getObjectValue();
                    break;

                default:
                    break;
            }

            if (valObj != null) {
                strResult = valObj.toString();
                // Lists at most the first 33 bytes (indexes 0 to 32) as signed decimals with no
                // separator; for example, {1, -2} gives "bytes length= 2 content=1-2".
                if (mType == 13) {
                    byte[] content = this.toBytes();
                    StringBuffer sb = new StringBuffer();
                    int i;
                    for (i = 0; i < content.length; ++i) {
                        sb.append((int)content[i]);
                        if (i == 32) {
                            break;
                        }
                    }
                    strResult = "bytes length= " + content.length + " content=" + sb.toString();
                }
                // The value text is cut to 100 chars, while the descriptor is added in full.
                strResult = strResult.substring(0, Math.min(100, strResult.length()));
            } else {
                strResult = "NULL";
            }
        }
        return this.getDescriptor() + " : " + strResult;
    }

    /**
     * The descriptor goes through getDescriptor, so a copy made outside debug mode gets "hide",
     * and a byte descriptor becomes hex text.
     */
    protected ProtoField copy() { return new ProtoField(this.mId, this.getDescriptor(), this.alias, this.flags, this.mType, this.mValue); }
}
