/*
 * Holds three boolean download flags that TaskPart snapshots and adjusts. copyFlags makes the
 * snapshot with Object.clone, and a shallow copy is enough because every field is a primitive.
 * writeFields and readFields persist the flags as a JSON object keyed by numeric indices, through
 * the given namer and field-index reader.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * The Task flag info
 */
public class TaskRecord implements Cloneable {
    /**
     * Defaults: ignoreWhenSmall is false, and checkLength and allowPartial are true.
     */
    public boolean ignoreWhenSmall = false;

    public boolean checkLength = true;
    public boolean allowPartial = true;

    /**
     * Delegates to copyFlags, so the declared CloneNotSupportedException is never thrown from
     * here.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copyFlags();
    }


    /**
     * The class implements Cloneable, so super.clone() succeeds; the catch only turns the checked
     * exception into an unchecked one so callers need not handle it.
     */
    protected final TaskRecord copyFlags() {
        try {
            return (TaskRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes all three flags under fixed indices; an IOException from the writer escapes unchecked
     * through rethrow, even though the method declares no exception.
     */
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter namer) {
        try {
            out.beginObject();
            namer.writeName(out, 4303);
            out.value(this.ignoreWhenSmall);
            namer.writeName(out, 1063);
            out.value(this.checkLength);
            namer.writeName(out, 1198);
            out.value(this.allowPartial);
            out.endObject();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Unknown indices are skipped, and a JSON null leaves that flag at its current value.
     */
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) {
        try {
            in.beginObject();
            while (in.hasNext()) {
                int nextFieldIndex = fieldIndexReader.nextFieldIndex(in);
                boolean hasNonNullValue = in.peek() != JsonToken.NULL;
                switch (nextFieldIndex) {
                    case 1063:
                        if (hasNonNullValue) {
                            this.checkLength = (Boolean) gson.getAdapter(Boolean.class).read(in);
                            break;
                        }
                        in.nextNull();
                        break;
                    case 1198:
                        if (hasNonNullValue) {
                            this.allowPartial = (Boolean) gson.getAdapter(Boolean.class).read(in);
                            break;
                        }
                        in.nextNull();
                        break;
                    case 4303:
                        if (hasNonNullValue) {
                            this.ignoreWhenSmall = (Boolean) gson.getAdapter(Boolean.class).read(in);
                            break;
                        }
                        in.nextNull();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception be thrown where none is declared; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
