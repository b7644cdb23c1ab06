/*
 * Converts ExportPhoto.ImageType to and from JSON as numeric value indices rather than constant
 * names. write maps each constant to an index and hands it to the value writer, and read gets an
 * index from the value reader and maps it back. The two methods must use the same pairing, because
 * an index that read does not list yields null instead of an error.
 */
package com.bririlin.quamera.render.photo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * adapter for enum type
 */
public final class ImageTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ImageTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    final public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        } else {
            // Stays -1 only for a value that is none of the four constants, such as an object of
            // another type passed through the raw TypeAdapter.
            int optimizedName = -1;
            if (value == ExportPhoto.ImageType.RGBA_8888) {
                optimizedName = 1719;
            } else if (value == ExportPhoto.ImageType.BITMAP) {
                optimizedName = 2791;
            } else if (value == ExportPhoto.ImageType.YUV_NV21) {
                optimizedName = 1240;
            } else if (value == ExportPhoto.ImageType.JPEG_DATA) {
                optimizedName = 4196;
            }
            optimizedJsonWriter.writeValue(writer, optimizedName);
        }
    }

    @Override
    final public Object read(JsonReader reader) throws IOException {
        // For example, index 2791 returns BITMAP and 1240 returns YUV_NV21, while any index
        // without a case returns null rather than throwing.
        switch (optimizedJsonReader.nextValueIndex(reader)) {
            case 1719:
                return ExportPhoto.ImageType.RGBA_8888;
            case 2791:
                return ExportPhoto.ImageType.BITMAP;
            case 4196:
                return ExportPhoto.ImageType.JPEG_DATA;
            case 1240:
                return ExportPhoto.ImageType.YUV_NV21;
            default:
                return null;
        }
    }

}
