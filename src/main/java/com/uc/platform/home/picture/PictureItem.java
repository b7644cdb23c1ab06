/*
 * Pairs one Image with the Rect that gives its position, and converts itself to and from a JSON
 * object. The two fields are named by numeric ids in that object. PictureItemTypeAdapter calls
 * writeFields and readFields, building read instances with the no-argument constructor.
 */
package com.uc.platform.home.picture;

import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.feeds.data.bean.Image;

import java.io.IOException;

public class PictureItem {
    /**
     * The picture itself; readFields sets it to null when the JSON value is null.
     */
    public Image image;

    /**
     * 图片对应的位置信息
     */
    public Rect rect;

    /**
     * Stores both references as given; either may be null.
     */
    public PictureItem(Image image, Rect rect) {
        this.image = image;
        this.rect = rect;
    }

    /**
     * 按字段编号把各字段写成 JSON 对象
     */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        // Each field is written under its id through the adapter Gson picks for Image or Rect;
        // readFields must use the same two ids.
        if ((Object) this != this.image) {
            optimizedJsonWriter.writeName(writer, 1980);
            Image image = this.image;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Image.class, image).write(writer, image);
        }
        if ((Object) this != this.rect) {
            optimizedJsonWriter.writeName(writer, 3943);
            Rect rect = this.rect;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Rect.class, rect).write(writer, rect);
        }
        writer.endObject();
    }

    /**
     * 按字段编号从 JSON 对象读取各字段，未知字段跳过
     */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Decides between reading the value and clearing the field. For a JSON null the break
            // leads to nextNull, which consumes the token.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1980:
                    if (isNotNull) {
                        image = gson.getAdapter(Image.class).read(reader);
                        continue;
                    }
                    image = null;
                    break;
                case 3943:
                    if (isNotNull) {
                        rect = gson.getAdapter(Rect.class).read(reader);
                        continue;
                    }
                    rect = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Reached only after a null was found for a known id.
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Used by PictureItemTypeAdapter.read; image and rect both start null until readFields sets
     * them.
     */
    public PictureItem() {
    }
}
