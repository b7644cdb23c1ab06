/*
 * Describes one layer of an exported image: a crop rectangle given as fractions of the image,
 * scale, rotation, visibility, a result callback and child layers, with hand-written JSON
 * conversion. writeJson and readJson must use the same numeric index for each field, so a new
 * field has to be added to both. hasCrop works out from the four crop fields whether a real
 * sub-rectangle is selected. PhotoLayerAdapter drives the JSON methods, and ExportPhoto keeps a
 * PhotoLayer in its layer field.
 */
package com.bririlin.quamera.render.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 图片所在层的数据，层数据可以包括这一层裁切的数据，迁移数据，形状数据等
 */
public class PhotoLayer {

    /**
     * 复用内部的Matrix对象来方便计算
     */
    public static final Matrix tempMatrix = new Matrix();

    public static final RectF tempRect = new RectF();

    public PhotoLayer(float offsetX, float offsetY, float cropWidth, float cropHeight, boolean visible,
                      ValueCallback<ExportPhoto> callback) {
        // Scale starts at 1, rotation at 0 and children as an empty list; with the fixed
        // full-image crop below, hasCrop() returns false for every layer built by this
        // constructor.
        this.scale = 1.0f;
        this.mRotation = 0.0f;
        this.children = new ArrayList<>();
        // 偏移、裁切尺寸与可见性总是取默认值，对应的参数不生效
        this.offsetX = 0;
        this.offsetY = 0;
        this.cropWidth = 1.0f;
        this.cropHeight = 1.0f;
        mCallback = callback;
        this.visible = true;
    }

    /**
     * 供反序列化使用，字段保持默认值
     */
    public PhotoLayer() {
    }

    /**
     * Returns the layer's own list rather than a copy, so a caller's changes alter this layer; the
     * lock covers only reading the reference, and readJson may replace the list or set it to null.
     */
    public final synchronized List<PhotoLayer> getChildren() {
        return this.children;
    }

    /**
     * Left edge of the crop as a fraction of the image width; hasCrop accepts it only when it is
     * at least 0 and offsetX + cropWidth does not exceed 1.
     */
    public float offsetX;

    /**
     * Top edge of the crop as a fraction of the image height, checked against cropHeight in the
     * same way as offsetX.
     */
    public float offsetY;


    /**
     * 当前层的裁剪宽带，为图片与整个scale image的比例，如果为1的话，就是整图片
     */
    public float cropWidth;

    /**
     * 当前层的裁剪高度，为图片与整个scale image的比例，如果为1的话，就是整图片
     */
    public float cropHeight;

    /**
     * 生成图片时，相对于原始正常大小的缩放比例
     */
    public float scale;

    /**
     * 旋转角度
     */
    private float mRotation;

    /**
     * 包含content图片数据, 由调用方传入
     */
    public ValueCallback<ExportPhoto> mCallback;


    /**
     * visible 代表的是这层是可用的或者可以预览的
     */
    public boolean visible;

    /**
     * Null after the no-arg constructor until readJson assigns it, and an empty list after the
     * other constructor.
     */
    private List<PhotoLayer> children;

    /**
     * 是否存在有效的裁切区域：偏移与裁切尺寸都在0~1范围内，且不是整张图片
     *
     * @return 是否存在裁切
     */
    public final boolean hasCrop() {
        // For example, offsetX 0.25 and cropWidth 0.5, with offsetY 0 and cropHeight 1, gives 0.25
        // + 0.5 = 0.75 ≤ 1, and since offsetX > 0 the result is true. The full image 0, 0, 1, 1
        // passes every range check but fails the last clause, giving false. A layer from the
        // no-arg constructor that read no crop keys has all four at 0; it passes every range check
        // and, because cropWidth < 1, reports a crop.
        return offsetX >= 0 && offsetY >= 0 && cropWidth >= 0 && offsetX + cropWidth <= 1 && cropHeight >= 0
            && offsetY + cropHeight <= 1 && (offsetX > 0 || offsetY > 0 || cropWidth < 1 || cropHeight < 1);
    }

    /**
     * 按字段索引写出JSON，字段名由nameWriter写出
     */
    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // Fields are written in a fixed order (offsets, crop size, scale, rotation, visible,
        // callback, children). Each float goes through the adapter _GsonUtil.getTypeAdapter
        // returns for float.class, while visible is written directly as a boolean.
        writer.beginObject();
        nameWriter.writeName(writer, 2515);
        _GsonUtil.getTypeAdapter(gson, float.class, offsetX).write(writer, offsetX);
        nameWriter.writeName(writer, 3327);
        _GsonUtil.getTypeAdapter(gson, float.class, offsetY).write(writer, offsetY);
        nameWriter.writeName(writer, 183);
        _GsonUtil.getTypeAdapter(gson, float.class, cropWidth).write(writer, cropWidth);
        nameWriter.writeName(writer, 2675);
        _GsonUtil.getTypeAdapter(gson, float.class, cropHeight).write(writer, cropHeight);
        nameWriter.writeName(writer, 1628);
        _GsonUtil.getTypeAdapter(gson, float.class, scale).write(writer, scale);
        nameWriter.writeName(writer, 3328);
        _GsonUtil.getTypeAdapter(gson, float.class, mRotation).write(writer, mRotation);
        nameWriter.writeName(writer, 3024);
        writer.value(visible);
        if (this != mCallback) {
            nameWriter.writeName(writer, 4499);
            // The ExportCallbackType token keeps the generic type ValueCallback<ExportPhoto> for
            // the adapter lookup, which the field's erased type alone would lose;
            // PhotoLayerListType does the same for children.
            _GsonUtil.getTypeAdapter(gson, new ExportCallbackType(), mCallback).write(writer, mCallback);
        }
        if (this != children) {
            nameWriter.writeName(writer, 3342);
            _GsonUtil.getTypeAdapter(gson, new PhotoLayerListType(), children).write(writer, children);
        }
        writer.endObject();
    }

    /**
     * 按字段索引读取JSON，未知字段跳过
     */
    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // The labeled loop runs once per field. break readField leaves it once a value has
            // been read or skipped. A plain break leaves only the switch, for a JSON null, so
            // nextNull consumes the null and the trailing break ends the loop.
            readField:
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 183:
                        if (hasValue) {
                            cropWidth = gson.getAdapter(Float.class).read(reader);
                            break readField;
                        }
                        // A JSON null leaves a float or boolean field unchanged; only the object
                        // fields children and mCallback are set to null.
                        break;
                    case 1628:
                        if (hasValue) {
                            scale = gson.getAdapter(Float.class).read(reader);
                            break readField;
                        }
                        break;
                    case 2515:
                        if (hasValue) {
                            offsetX = gson.getAdapter(Float.class).read(reader);
                            break readField;
                        }
                        break;
                    case 2675:
                        if (hasValue) {
                            cropHeight = gson.getAdapter(Float.class).read(reader);
                            break readField;
                        }
                        break;
                    case 3024:
                        if (hasValue) {
                            visible = gson.getAdapter(Boolean.class).read(reader);
                            break readField;
                        }
                        break;
                    case 3342:
                        if (hasValue) {
                            children = gson.getAdapter(new PhotoLayerListType()).read(reader);
                            break readField;
                        }
                        children = null;
                        break;
                    // These two indices are recognized but ignored; their values are skipped just
                    // as for unknown indices.
                    case 3868:
                    case 4621:
                        reader.skipValue();
                        break readField;
                    case 4499:
                        if (hasValue) {
                            mCallback = gson.getAdapter(new ExportCallbackType()).read(reader);
                            break readField;
                        }
                        mCallback = null;
                        break;
                    case 3327:
                        if (hasValue) {
                            offsetY = gson.getAdapter(Float.class).read(reader);
                            break readField;
                        }
                        break;
                    case 3328:
                        if (hasValue) {
                            mRotation = gson.getAdapter(Float.class).read(reader);
                            break readField;
                        }
                        break;
                    default:
                        // Unknown indices have their value skipped so extra keys in the JSON do
                        // not fail the read.
                        reader.skipValue();
                        break readField;
                }
                // Consumes the null that a case declined to read, leaving the reader positioned at
                // the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

}
