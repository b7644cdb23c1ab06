/*
 * Holds a message's fields as an ordered list of schema entries, unique by id, and turns the tree
 * to and from bytes. A message fills the schema with addField, sets values with the put methods
 * and reads them with the get methods, which fall back to a default when a field is absent or
 * unset. Nested structs and repeated groups are ProtoStruct instances themselves, so writeStruct
 * and readStruct recurse through them. toByteArray walks the tree twice, once to size it and once
 * to fill the array; parse rebuilds a tree of the same shape, with empty names.
 */
package com.uc.ucache.upgrade.pack.proto;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A struct of numbered fields (type 50), or, flagged 3, a repeated field's group whose elements are numbered 0, 1, ...
 * A message builds its schema as one (buildSchema), puts its values in it (serialize) and reads them back from a
 * decoded one (deserialize).
 *
 * Encoding (big-endian, through ProtoDataOutput): a struct is the count of its fields that have a value (short), then
 * for each: id (short), type (byte), flags (byte) and the value; a group writes its element count (int) and then each
 * element's value. Values: types 1-5 an int, 6/9/10 a long, 11 a byte, 12/13 a length (int) and the bytes, 50 a struct.
 */
public class ProtoStruct extends ProtoField {
    /**
     * Kept in insertion order, which is also the order the fields are written; add keeps the ids
     * unique by replacing any field with the same id.
     */
    private final ArrayList<ProtoField> fields = new ArrayList<ProtoField>();

    /**
     * A root struct always has id 0 and flags 1.
     */
    public ProtoStruct(final String name, final int type) {
        super(0, name, 1, type);
    }

    private ProtoStruct(final int id, final String name, final int flags, final int type) {
        super(id, name, flags, type);
    }

    /**
     * Groups and type-50 fields are built as ProtoStruct so putMessage and addMessage can cast
     * them later; every other field is a plain ProtoField.
     */
    public final void addField(final int id, final String name, final int flags, final int type) {
        add(flags == 3 || type == 50 ? new ProtoStruct(id, name, flags, type) : new ProtoField(id, name, flags, type));
    }

    /** Puts the field in, in place of the one with its id. */
    public final void add(final ProtoField field) {
        // A linear scan that replaces in place keeps the old position: with ids 1 and 2 present, a
        // new field for id 1 leaves the order 1, 2. Decoded data that repeats an id keeps only the
        // last value, at the first one's position.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).mId == field.mId) {
                fields.set(i, field);
                return;
            }
        }
        fields.add(field);
    }

    public final ProtoField getField(final int id) {
        for (ProtoField field : fields) {
            if (field.mId == id) {
                return field;
            }
        }
        return null;
    }

    public final ProtoField getFieldGroup(final int id) {
        ProtoField field = getField(id);
        // Null when the id is absent or the field is not flagged, so addMessage casts only a field
        // that was flagged.
        return field != null && field.isFlagged() ? field : null;
    }

    @Override
    public boolean hasValue() {
        // A group counts as valued once it holds any element, whatever the elements hold; a plain
        // struct only when some field has a value, so a struct with nothing set is left out of its
        // parent's encoding.
        if (isFlagged()) {
            return !fields.isEmpty();
        }
        for (ProtoField field : fields) {
            if (field.hasValue()) {
                return true;
            }
        }
        return false;
    }

    public final void putBytes(final int id, final BytesValue value) {
        getField(id).setValue(value);
    }

    public final BytesValue getBytes(final int id, final BytesValue def) {
        ProtoField field = getField(id);
        // The cast assumes the field holds a BytesValue, which is what readValue stores for types
        // 12 and 13.
        return field != null && field.hasValue() ? (BytesValue) field.mValue : def;
    }

    public final void putInt(final int id, final int value) {
        getField(id).setValue(value);
    }

    public final int getInt(final int id, final int def) {
        ProtoField field = getField(id);
        return field != null && field.hasValue() ? field.toInt() : def;
    }

    public final void putLong(final int id, final long value) {
        getField(id).setValue(value);
    }

    public final long getLong(final int id, final long def) {
        ProtoField field = getField(id);
        return field != null && field.hasValue() ? field.toLong() : def;
    }

    /** Puts a message in as the struct field id. */
    public final void putMessage(final int id, final ProtoMessage message) {
        message.addChild(this, id, getField(id).getDescriptor());
    }

    /** Adds a message to the group of the repeated field id. */
    public final void addMessage(final int id, final ProtoMessage message) {
        // The next element's id is the group's current size, so elements are numbered 0, 1, ... in
        // the order they are added, the same numbering readStruct gives them.
        ProtoStruct group = (ProtoStruct) getFieldGroup(id);
        message.addChild(group, group.fields.size(), "");
    }

    public final byte[] toByteArray() throws IOException {
        // a first pass counts the bytes, the second writes them into an array of that size
        ProtoDataOutput counter = new ProtoDataOutput();
        // The second pass must write exactly as many bytes as the first counted, so the tree must
        // not change between the two calls.
        writeStruct(counter);
        byte[] data = new byte[counter.bytesWritten];
        writeStruct(new ProtoDataOutput(data));
        return data;
    }

    public static ProtoStruct parse(final byte[] data) throws IOException {
        // The root takes type 50 and an empty name; bytes after its last field are not read.
        ProtoStruct struct = new ProtoStruct("", 50);
        struct.readStruct(new DataInputStream(new ByteArrayInputStream(data)));
        return struct;
    }

    private void writeStruct(final ProtoDataOutput out) throws IOException {
        // Only valued fields are written, so the count written first matches the entries that
        // follow it.
        ArrayList<ProtoField> valued = new ArrayList<ProtoField>();
        for (ProtoField field : fields) {
            if (field.hasValue()) {
                valued.add(field);
            }
        }
        out.writeShort(valued.size());
        for (ProtoField field : valued) {
            out.writeShort(field.mId);
            out.writeByte(field.mType);
            out.writeByte(field.getFlags());
            if (field.isFlagged()) {
                // Each element is written with the group's type rather than its own, and
                // readStruct reads every element back with that same type.
                ArrayList<ProtoField> elements = ((ProtoStruct) field).fields;
                out.writeInt(elements.size());
                for (ProtoField element : elements) {
                    writeValue(out, element, field.mType);
                }
            } else {
                writeValue(out, field, field.mType);
            }
        }
    }

    /**
     * The type alone chooses the width: a type 6 value takes 8 bytes, and a type 12 value of 3
     * bytes takes 4 + 3 = 7.
     */
    private static void writeValue(final ProtoDataOutput out, final ProtoField field, final int type) throws IOException {
        switch (type) {
            case 1: case 2: case 3: case 4: case 5:
                out.writeInt(field.toInt());
                break;
            case 6: case 9: case 10:
                out.writeLong(field.toLong());
                break;
            case 11:
                out.writeBoolean(field.toBoolean());
                break;
            case 12: case 13:
                byte[] bytes = field.toBytes();
                out.writeInt(bytes.length);
                out.write(bytes, 0, bytes.length);
                break;
            case 50:
                ((ProtoStruct) field).writeStruct(out);
                break;
            // An unknown type fails the whole write; readValue rejects the same types when
            // reading.
            default:
                throw new IOException("unsupported field type " + type);
        }
    }

    private void readStruct(final DataInputStream in) throws IOException {
        // The count is read unsigned, so up to 65535 fields; a count of 0 leaves the struct empty.
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            int id = in.readUnsignedShort();
            int type = in.readUnsignedByte();
            int flags = in.readUnsignedByte();
            // Flags 3 marks a group: an int element count, then that many bare values with no id,
            // type or flags, numbered 0, 1, ... as addMessage numbers them.
            if (flags == 3) {
                ProtoStruct group = new ProtoStruct(id, "", flags, type);
                for (int i = 0, count = in.readInt(); i < count; i++) {
                    group.add(readValue(in, i, type));
                }
                add(group);
            } else {
                ProtoField field = readValue(in, id, type);
                // The flags read from the stream replace the 1 that readValue gives every decoded
                // field.
                field.setFlags(flags);
                add(field);
            }
        }
    }

    /**
     * id is the field's id, or the element's index inside a group.
     */
    private static ProtoField readValue(final DataInputStream in, final int id, final int type) throws IOException {
        Object value;
        switch (type) {
            case 1: case 2: case 3: case 4: case 5:
                value = in.readInt();
                break;
            case 6: case 9: case 10:
                value = in.readLong();
                break;
            case 11:
                value = in.readBoolean();
                break;
            case 12: case 13:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                value = new BytesValue(bytes);
                break;
            case 50:
                // A nested struct returns at once: its content is its own fields, read
                // recursively, not one value.
                ProtoStruct struct = new ProtoStruct(id, "", 1, type);
                struct.readStruct(in);
                return struct;
            default:
                throw new IOException("unsupported field type " + type);
        }
        return new ProtoField(id, "", 1, type, value);
    }

    @Override
    public String toString() {
        // Only valued fields are listed, the same ones writeStruct would encode.
        StringBuilder sb = new StringBuilder(getDescriptor()).append(" {");
        for (ProtoField field : fields) {
            if (field.hasValue()) {
                sb.append(' ').append(field);
            }
        }
        return sb.append(" }").toString();
    }
}
