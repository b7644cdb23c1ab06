/*
 * Rotates images for Glide by a fixed angle and stores that angle as a one-field JSON object.
 * transform builds a rotation matrix and copies the whole source bitmap through it. writeTo and
 * readFrom are called by RotateTypeAdapter, which supplies the name writer and reader that map the
 * field to index 2658. The only state is rotationDegrees, set either by the constructor or by
 * readFrom.
 */
package com.uc.platform.home.publisher.transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.security.MessageDigest;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class RotateTransformation extends BitmapTransformation
{
    /**
     * Angle in degrees handed to Matrix.postRotate; it stays 0 when built without arguments or
     * when the JSON value is null.
     */
    private int rotationDegrees = 0;

    public RotateTransformation(int rotationDegrees)
    {
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * No-argument form used by RotateTypeAdapter.read, which then fills the angle through
     * readFrom.
     */
    public RotateTransformation()
    {
    }

    /**
     * Ignores pool and the requested size, so the output size follows the rotated source: 90
     * degrees turns a 400x300 bitmap into 300x400, and filtering smooths angles that aren't right
     * angles.
     */
    @Override public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {

    }

    public final void writeTo(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter __nameWriter) throws IOException
    {
        jsonWriter.beginObject();

            // The index written here must match the case label in readFrom, or a written angle is
            // skipped on reading.
            __nameWriter.writeName(jsonWriter,
                 2658);

            jsonWriter.value(this.                 rotationDegrees);

        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException
    {
        jsonReader.beginObject();

        while (jsonReader.hasNext())
        {
            // We'll read the field name, so we know which field is being read.

            int nameIndex    = optimizedJsonReader.nextFieldIndex(jsonReader);
            int isNonNullValue = jsonReader.peek() != JsonToken.NULL ? 1 : 0;

            switch (nameIndex)
            {
                // A JSON null leaves the current angle unchanged, and a number that doesn't parse
                // as an int becomes a JsonSyntaxException.
                case 2658: if (isNonNullValue != 0) { try { this.                 rotationDegrees = jsonReader.nextInt();        continue; } catch (NumberFormatException e) { throw new JsonSyntaxException(e); } }      else jsonReader.nextNull(); continue;

                // Unknown names are skipped, so extra fields in stored JSON don't stop the read.
                default: jsonReader.skipValue();
                    continue;
            }
        }

        jsonReader.endObject();
    }

}
