/*
 * Keeps a current TaskRecord of download flags, adjusts it from a response code and worker counts,
 * and holds a snapshot so each adjustment can be undone. updateFlags first restores the snapshot
 * saved by its previous call, saves a copy of that baseline under a new id, and then changes the
 * current flags. restoreLast returns to the baseline. writeJson and readJson persist the counter,
 * the snapshot map and the current record by numeric field index.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.impl.executor.HttpUtils;

import java.io.IOException;
import java.util.HashMap;

public class TaskPart {

    /**
     * Id of the newest snapshot; it is incremented before each put, so ids start at 1.
     */
    private int counter;

    /**
     * With the calls in this class the map holds at most one snapshot, because each put follows
     * the removal of the previous id.
     */
    private HashMap<Integer, TaskRecord> flagsById = new HashMap<>();

    /**
     * Replaced by a snapshot object on restore, so callers should read current again instead of
     * keeping a reference.
     */
    TaskRecord current =new TaskRecord();


    /**
     * For a code between 801 and 823 with workerCount 4, 4 % 3 = 1 sets allowPartial to false,
     * while 5 sets it to true. For a client error with maxCount 10 (10 / 3 = 3) and workerCount 4,
     * ignoreWhenSmall becomes true; a workerCount of 3 leaves it unchanged.
     */
    public final void updateFlags(int respCode, int workerCount, int maxCount) {

        TaskRecord futureFlags ;

        // Undoing the previous call first keeps changes from stacking, so each call starts from
        // the same saved baseline.
        restoreLast();
        futureFlags = current.copyFlags();
        flagsById.put(++counter, futureFlags);

        if (HttpUtils.isClientError(respCode)) {
            if (workerCount > maxCount / 3) {
                current.ignoreWhenSmall = (workerCount % 3) != 0;

            }
        }

        if ((respCode >= 801) && (respCode <= 823)) {
            current.allowPartial = (workerCount % 3) != 1;
        }

        // Code 606 or any client error sets checkLength to true for odd worker counts and false
        // for even ones, so 3 gives true and 4 gives false.
        int ignoreAllLength = (respCode == 606) || HttpUtils.isClientError(respCode) ? 1 : 0;

        if (ignoreAllLength != 0) {
            current.checkLength = (workerCount % 2) != 0;
        }
    }

    public final void restoreLast() {
        restoreSnapshot(counter);
    }

    /**
     * A missing id, for example after restoreLast has already run, leaves current untouched.
     */
    private void restoreSnapshot(int taskRecordId) {
        TaskRecord snapshot = flagsById.remove(taskRecordId);
        if (snapshot != null) {
            current = snapshot;
        }
    }

    public final void writeJson(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter namer) throws IOException {
        out.beginObject();
        if (this != (Object) this.flagsById) {
            namer.writeName(out, 4614);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new FlagMapTypeToken(), flagsById).write(out, flagsById);
        }
        namer.writeName(out, 2796);
        out.value(this.counter);
        if (this != (Object) this.current) {
            namer.writeName(out, 4881);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TaskRecord.class, this.current).write(out, this.current);
        }
        out.endObject();
    }

    /**
     * A JSON null sets flagsById or current to null, whereas counter keeps its value.
     */
    public final void readJson(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int nextFieldIndex = fieldIndexReader.nextFieldIndex(in);
            boolean hasNonNullValue = in.peek() != JsonToken.NULL;
            switch (nextFieldIndex) {
                case 2796:
                    if (hasNonNullValue) {
                        try {
                            this.counter = in.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    in.nextNull();
                    break;
                case 4614:
                    if (hasNonNullValue) {
                        this.flagsById = (HashMap) gson.getAdapter(new FlagMapTypeToken()).read(in);
                        break;
                    }
                    this.flagsById = null;
                    in.nextNull();
                    break;
                case 4881:
                    if (hasNonNullValue) {
                        this.current = (TaskRecord) gson.getAdapter(TaskRecord.class).read(in);
                        break;
                    }
                    this.current = null;
                    in.nextNull();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
}
