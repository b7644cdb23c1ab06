/*
 * Holds one exported image (its size, format, optional Bitmap, an enabled flag, its PhotoLayer, a
 * render target and nested child photos) and converts it to and from JSON by hand. Field names
 * travel as numeric indices: writeJson passes each field's index to the name writer, and readJson
 * gets indices back from the field reader and switches on them. The two methods must therefore
 * agree on the index for every field. ExportPhotoAdapter calls both methods, while ImageType,
 * PhotoLayer and the child list are handed to Gson adapters for their own types.
 */
package com.bririlin.quamera.render.photo;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.render.texture.FloatArrayBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 已导出的图片资源
 *
 *  如果生成的图片来自Bitmap，则主要提供{@link #width}, {@link #height}, {@link #bitmap}三个字段
 */
public class ExportPhoto {

    /**
     * ImageTypeAdapter writes each constant as its own fixed index rather than its ordinal, so a
     * new constant needs a matching branch in both its write and read.
     */
    public enum ImageType {
        /**
         * rgba_8888格式
         */
        RGBA_8888,

        /**
         * yuv_nv21格式
         */
        YUV_NV21,

        /**
         * jpeg导出的原始数据
         */
        JPEG_DATA,

        /**
         * android.graphics.Bitmap格式
         */
        BITMAP

    }

    /**
     * Called only by fromBitmap; unlike the public constructor it sets imageType to BITMAP, sets
     * enabled to false and starts children as an empty list instead of null.
     */
    private ExportPhoto(int width, int height, Bitmap bitmap) {
        this.enabled = false;
        this.children = new ArrayList<>();
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.imageType = ImageType.BITMAP;
    }

    /**
     * 供反序列化使用，字段保持默认值
     */
    public ExportPhoto() {
    }

    /**
     * 给定的bitmap为空时返回null, 否则创建bitmap类型的ExportPhoto
     * @param bitmap 生成的图片内容
     * @return 新创建的图片资源，如果bitmap为空则返回null
     */
    public static ExportPhoto fromBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        // Width and height are read from the bitmap once, here, and are not kept in step with it
        // afterwards.
        return new ExportPhoto(bitmap.getWidth(), bitmap.getHeight(), bitmap);
    }

    /**
     * Equals the bitmap's width when built by fromBitmap; after deserialization it stays 0 unless
     * the JSON supplies it or supplies null.
     */
    public int width;

    public int height;

    /**
     * Null after the public constructor until readJson assigns it; fromBitmap sets BITMAP.
     */
    public ImageType imageType;

    public Bitmap bitmap;

    public boolean enabled;

    /**
     * 图片所在层的具体数据
     */
    public PhotoLayer layer;

    public FloatArrayBean renderTarget;

    /**
     * 对应的所有小图片信息
     */
    public List<ExportPhoto> children;

    /**
     * 按字段索引写出JSON，字段名由nameWriter写出
     */
    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // Fields are written in a fixed order (width, height, imageType, bitmap, enabled, layer,
        // renderTarget, children), but readJson does not depend on that order because it
        // dispatches on each index.
        writer.beginObject();
        nameWriter.writeName(writer, 1815);
        // Primitive fields go straight to JsonWriter.value with no adapter, so they are always
        // present in the output.
        writer.value(width);
        nameWriter.writeName(writer, 988);
        writer.value(height);
        if ((Object) this != imageType) {
            nameWriter.writeName(writer, 758);
            _GsonUtil.getTypeAdapter(gson, ImageType.class, imageType).write(writer, imageType);
        }
        if ((Object) this != bitmap) {
            nameWriter.writeName(writer, 4284);
            _GsonUtil.getTypeAdapter(gson, Bitmap.class, bitmap).write(writer, bitmap);
        }
        nameWriter.writeName(writer, 740);
        writer.value(enabled);
        if ((Object) this != layer) {
            nameWriter.writeName(writer, 1267);
            _GsonUtil.getTypeAdapter(gson, PhotoLayer.class, layer).write(writer, layer);
        }
        if ((Object) this != renderTarget) {
            nameWriter.writeName(writer, 1780);
            _GsonUtil.getTypeAdapter(gson, FloatArrayBean.class, renderTarget).write(writer, renderTarget);
        }
        if (this != children) {
            nameWriter.writeName(writer, 2625);
            // The ExportPhotoListType token makes the adapter lookup use List<ExportPhoto>, so
            // each child is written as a nested ExportPhoto instead of a raw list element.
            _GsonUtil.getTypeAdapter(gson, new ExportPhotoListType(), children).write(writer, children);
        }
        writer.endObject();
    }

    /**
     * 按字段索引读取JSON，未知字段跳过
     */
    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        // Each pass consumes one name and its value. A case that reads a value calls continue,
        // skipping the nextNull at the bottom. A JSON null leaves the switch with break, so
        // nextNull consumes it.
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Checked once before the switch so every case knows whether to read a value or handle
            // a null.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                // For the primitive fields enabled, height and width, a JSON null leaves the
                // current value untouched, whereas object fields such as imageType are set to
                // null.
                case 740:
                    if (hasValue) {
                        // The adapter returns a boxed Boolean that is unboxed on assignment, which
                        // is why the null check must come first.
                        enabled = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                    break;
                case 758:
                    if (hasValue) {
                        imageType = gson.getAdapter(ImageType.class).read(reader);
                        continue;
                    }
                    imageType = null;
                    break;
                case 988:
                    if (hasValue) {
                        try {
                            // nextInt throws NumberFormatException for a value such as 1.5 that is
                            // not a whole int; it is rethrown as JsonSyntaxException so callers
                            // see a Gson error type.
                            height = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1267:
                    if (hasValue) {
                        layer = gson.getAdapter(PhotoLayer.class).read(reader);
                        continue;
                    }
                    layer = null;
                    break;
                case 1780:
                    if (hasValue) {
                        renderTarget = gson.getAdapter(FloatArrayBean.class).read(reader);
                        continue;
                    }
                    renderTarget = null;
                    break;
                case 1815:
                    if (hasValue) {
                        try {
                            width = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2625:
                    if (hasValue) {
                        // Replaces the whole list; if the key is absent, children keeps what the
                        // constructor left, which is null after the public constructor.
                        children = gson.getAdapter(new ExportPhotoListType()).read(reader);
                        continue;
                    }
                    children = null;
                    break;
                case 4284:
                    if (hasValue) {
                        bitmap = gson.getAdapter(Bitmap.class).read(reader);
                        continue;
                    }
                    bitmap = null;
                    break;
                default:
                    // Indices with no case have their value skipped and the loop continues, so
                    // JSON with extra keys still loads.
                    reader.skipValue();
                    continue;
            }
            // Reached only after a break, meaning a known field held JSON null; consuming that
            // null leaves the reader at the next name.
            reader.nextNull();
        }
        reader.endObject();
    }

}
