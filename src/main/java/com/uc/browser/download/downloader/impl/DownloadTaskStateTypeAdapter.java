/*
 * Converts DownloadTaskState constants to and from a single JSON integer code for Gson. write
 * compares the value by identity against eight constants and passes the matching code to the
 * optimized writer. read asks the optimized reader for an integer and switches on it to get the
 * constant back. The two code tables must stay in step: a constant given a new code in write needs
 * the same code in read, or it reads back as null.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DownloadTaskStateTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public DownloadTaskStateTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramOptimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter paramOptimizedJsonWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramOptimizedJsonReader;
        this.optimizedJsonWriter = paramOptimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object paramObject)
            throws IOException {
        if (paramObject == null) {
            jsonWriter.nullValue();
            return;
        }
        // Stays -1 when the value is none of the eight constants listed; read has no case for -1,
        // so such a value reads back as null.
        int i = -1;
        // Compared with ==, so only the constant instances themselves match; for example, PAUSE
        // gives 1501 and SUCCESS gives 2544.
        if (paramObject == DownloadTaskState.PAUSE) {
            i = 1501;
        } else if (paramObject == DownloadTaskState.SUCCESS) {
            i = 2544;
        } else if (paramObject == DownloadTaskState.TO_PAUSE) {
            i = 4351;
        } else if (paramObject == DownloadTaskState.FAILED) {
            i = 2999;
        } else if (paramObject == DownloadTaskState.STARTED) {
            i = 3377;
        } else if (paramObject == DownloadTaskState.RETRYING) {
            i = 3691;
        } else if (paramObject == DownloadTaskState.RECEIVING) {
            i = 4431;
        } else if (paramObject == DownloadTaskState.PENDING) {
            i = 3621;
        }
        this.optimizedJsonWriter.writeValue(jsonWriter, i);
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException {
        // A JSON null is read back as a null state.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        DownloadTaskState resultTaskState = null;
        // An unrecognised code falls through and yields null rather than throwing.
        switch (this.optimizedJsonReader.nextValueIndex(jsonReader)) {
            case 1501:
                resultTaskState = DownloadTaskState.PAUSE;
                break;
            case 2544:
                resultTaskState = DownloadTaskState.SUCCESS;
                break;
            case 2999:
                resultTaskState = DownloadTaskState.FAILED;
                break;
            case 3377:
                resultTaskState = DownloadTaskState.STARTED;
                break;
            case 3621:
                resultTaskState = DownloadTaskState.PENDING;
                break;
            case 3691:
                resultTaskState = DownloadTaskState.RETRYING;
                break;
            case 4351:
                resultTaskState = DownloadTaskState.TO_PAUSE;
                break;
            case 4431:
                resultTaskState = DownloadTaskState.RECEIVING;
        }
        return resultTaskState;
    }
}
