/*
 * Serialises VideoExportConst.VideoViewType constants to and from JSON through the
 * _OptimizedJsonWriter and _OptimizedJsonReader, using a fixed numeric index for each constant.
 * write and read use the same six index pairs, so any change to a constant's index must be made in
 * both methods together.
 */
package com.uc.ump_video_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class VideoViewTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public VideoViewTypeAdapter(Gson gson,
                                proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }

        // Compares by identity against each constant; for example, APOLLO is written as index
        // 4223. A value matching none of the six is written as -1.
        optimizedJsonWriter.writeValue(out, object == VideoExportConst.VideoViewType.SYSTEM ? 3191 :
                object == VideoExportConst.VideoViewType.SYSTEM_MULTI_THREAD ? 3565 :
                        object == VideoExportConst.VideoViewType.APOLLO ? 4223 :
                                object == VideoExportConst.VideoViewType.UNKNOWN ? 335 :
                                        object == VideoExportConst.VideoViewType.VITAMIO ? 4799 :
                                                object == VideoExportConst.VideoViewType.SYSTEM_UC ? 2492 : -1);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Any index other than the six listed, including the -1 that write produces for an
        // unmatched value, reads back as null. There is no JSON null check here, unlike in write;
        // a null token is passed to nextValueIndex as it is.
        switch (optimizedJsonReader.nextValueIndex(in)) {

            case 335:
                return VideoExportConst.VideoViewType.UNKNOWN;

            case 2492:
                return VideoExportConst.VideoViewType.SYSTEM_UC;

            case 3191:
                return VideoExportConst.VideoViewType.SYSTEM;

            case 3565:
                return VideoExportConst.VideoViewType.SYSTEM_MULTI_THREAD;

            case 4223:
                return VideoExportConst.VideoViewType.APOLLO;

            case 4799:
                return VideoExportConst.VideoViewType.VITAMIO;

            default:
                return null;
        }
    }
}
