/*
 * Writes each Segment.State constant as a numeric value index through the field-value writer, and
 * maps those indexes back to constants on read. JSON null is written for a null state.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;

public final class SegmentStateTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SegmentStateTypeAdapter(com.google.gson.Gson gson,
                            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }

        // Each constant has its own index, and the same pairs appear in read. Changing one side
        // alone makes stored values read back as a different constant or as null. Any other
        // non-null value is written with index -1.
        int constantIndex = -1;
        if      (object == Segment.State.SUCCESS)   constantIndex = 2544;
        else if (object == Segment.State.RESTORED)  constantIndex = 3257;
        else if (object == Segment.State.FAILED)    constantIndex = 2999;
        else if (object == Segment.State.RECEIVING) constantIndex = 4431;
        else if (object == Segment.State.PENDING)   constantIndex = 3621;
        optimizedJsonWriter.writeValue(writer, constantIndex);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
      // An index that matches no constant yields null rather than an exception.
      switch (optimizedJsonReader.nextValueIndex(reader)) {
        case 2544: return Segment.State.SUCCESS;
        case 3257: return Segment.State.RESTORED;
        case 2999: return Segment.State.FAILED;
        case 4431: return Segment.State.RECEIVING;
        case 3621: return Segment.State.PENDING;
      }
      return null;
    }
}
