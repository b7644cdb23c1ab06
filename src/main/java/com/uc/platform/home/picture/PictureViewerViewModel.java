/*
 * Holds picture-viewer state: the images with their matching rects, the current position, a Bundle
 * and a set of lazily created LiveData holders. parseArticle turns the Bundle's "item" JSON into
 * an Article and posts it through the article LiveData. formatCount shortens counts above 9999
 * into ten-thousand units with the 万 suffix. writeFields and readFields turn every field into and
 * out of a JSON object keyed by numeric ids. PictureViewerViewModelTypeAdapter drives them,
 * building read instances through the no-argument constructor.
 */
package com.uc.platform.home.picture;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.Image;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PictureViewerViewModel extends AndroidViewModel {
    /**
     * Must be set before parseArticle, which reads its "item" string with no null check.
     */
    Bundle mBundle;
    /**
     * These LiveData fields stay null until their getter is first called; readFields can also
     * assign them directly.
     */
    private MutableLiveData<List<Image>> imagesLiveData;
    private MutableLiveData<List<Rect>> rectsLiveData;
    private MutableLiveData<String> textLiveData;
    private MutableLiveData<String> subtitleLiveData;
    private MutableLiveData<Integer> integerLiveData;
    private MutableLiveData<String> labelLiveData;
    private MutableLiveData<Bundle> bundleLiveData;
    private MutableLiveData<PictureItem> pictureItemLiveData;
    private MutableLiveData<Boolean> booleanLiveData;
    private MutableLiveData<Article> articleLiveData;
    /**
     * 传进来的所有图片
     */
    List<Image> images;
    /**
     * 当前图片的位置
     */
    int mCurrentPosition;
    /**
     * parseArticle does not assign this field: it only returns its Article and posts it to
     * articleLiveData. Here only readFields sets it.
     */
    Article article;
    /**
     * readFields stores a JSON boolean here as its text, so true becomes "true".
     */
    String stringValue;

    /**
     * 各图片对应的rect位置信息
     */
    List<Rect> rects;

    /**
     * Starts images and rects as empty lists and the position at -1, which is not a valid index
     * into either list.
     */
    public PictureViewerViewModel(@NonNull Application application) {
        super(application);
        images = new ArrayList<>();
        mCurrentPosition = -1;
        rects = new ArrayList<>();
    }

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards, so
     * observers and setters share it; the other getters follow the same pattern.
     */
    public final MutableLiveData<List<Image>> getImagesLiveData() {
        if (imagesLiveData == null) {
            imagesLiveData = new MutableLiveData<>();
        }
        return imagesLiveData;
    }

    public final MutableLiveData<List<Rect>> getRectsLiveData() {
        if (rectsLiveData == null) {
            rectsLiveData = new MutableLiveData<>();
        }
        return rectsLiveData;
    }

    /**
     * Holds a String like the subtitle and label holders, but each has its own instance and its
     * own id in writeFields.
     */
    public final MutableLiveData<String> getTextLiveData() {
        if (textLiveData == null) {
            textLiveData = new MutableLiveData<>();
        }
        return textLiveData;
    }

    public final MutableLiveData<String> getSubtitleLiveData() {
        if (subtitleLiveData == null) {
            subtitleLiveData = new MutableLiveData<>();
        }
        return subtitleLiveData;
    }

    public final MutableLiveData<Integer> getIntegerLiveData() {
        if (integerLiveData == null) {
            integerLiveData = new MutableLiveData<>();
        }
        return integerLiveData;
    }

    public final MutableLiveData<String> getLabelLiveData() {
        if (labelLiveData == null) {
            labelLiveData = new MutableLiveData<>();
        }
        return labelLiveData;
    }

    public final MutableLiveData<Bundle> getBundleLiveData() {
        if (bundleLiveData == null) {
            bundleLiveData = new MutableLiveData<>();
        }
        return bundleLiveData;
    }

    public final MutableLiveData<PictureItem> getPictureItemLiveData() {
        if (pictureItemLiveData == null) {
            pictureItemLiveData = new MutableLiveData<>();
        }
        return pictureItemLiveData;
    }

    public final MutableLiveData<Boolean> getBooleanLiveData() {
        if (booleanLiveData == null) {
            booleanLiveData = new MutableLiveData<>();
        }
        return booleanLiveData;
    }

    /**
     * parseArticle posts through this getter, so parsing creates the LiveData if nothing has asked
     * for it yet.
     */
    public final MutableLiveData<Article> getArticleLiveData() {
        if (articleLiveData == null) {
            articleLiveData = new MutableLiveData<>();
        }
        return articleLiveData;
    }

    /**
     * Returns null without touching articleLiveData when "item" is missing or empty. Otherwise it
     * logs the raw string, parses it with a fresh Gson and posts the result with setValue, which
     * LiveData allows only on the main thread. Malformed JSON makes fromJson throw
     * JsonSyntaxException.
     */
    Article parseArticle() {
        String articleStr = mBundle.getString("item");
        if (TextUtils.isEmpty(articleStr)) {
            return null;
        }
        PlatformLog.i("PictureViewerViewModel", "parseArticle: article is " + articleStr);
        Article article = new Gson().fromJson(articleStr, Article.class);
        getArticleLiveData().setValue(article);
        return article;
    }

    /**
     * Counts above 9999 are shown in ten-thousands with one decimal, rounded half up: 12345 gives
     * 1.2345, rounded to 1.2, so "1.2万". 10000 gives "1.0万" and 99999 gives "10.0万". Counts up to
     * 9999, zero and negatives come back as plain digits.
     */
    static String formatCount(int count) {
        if (count > 9999) {
            // The division runs in double before BigDecimal sees it, so rounding works on the
            // binary value of the quotient.
            BigDecimal bigDecimal = new BigDecimal((double) (count) / 10000);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 按字段编号把各字段写成 JSON 对象
     */
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        // Names are numeric ids that must match the cases in readFields. Each LiveData goes
        // through the adapter for its own TypeToken, so the three String holders use three tokens
        // of the same type.
        writer.beginObject();
        if ((Object) this != this.imagesLiveData) {
            optimizedJsonWriter.writeName(writer, 1566);
            MutableLiveData<List<Image>> imagesLiveData = this.imagesLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ImageListLiveDataTypeToken(), imagesLiveData)
                    .write(writer, imagesLiveData);
        }
        if ((Object) this != this.rectsLiveData) {
            optimizedJsonWriter.writeName(writer, 2443);
            MutableLiveData<List<Rect>> rectsLiveData = this.rectsLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RectListLiveDataTypeToken(), rectsLiveData)
                    .write(writer, rectsLiveData);
        }
        if ((Object) this != this.textLiveData) {
            optimizedJsonWriter.writeName(writer, 1705);
            MutableLiveData<String> textLiveData = this.textLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new StringLiveDataTypeToken(), textLiveData)
                    .write(writer, textLiveData);
        }
        if ((Object) this != this.subtitleLiveData) {
            optimizedJsonWriter.writeName(writer, 449);
            MutableLiveData<String> subtitleLiveData = this.subtitleLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ThirdStringLiveDataTypeToken(), subtitleLiveData)
                    .write(writer, subtitleLiveData);
        }
        if ((Object) this != this.integerLiveData) {
            optimizedJsonWriter.writeName(writer, 517);
            MutableLiveData<Integer> integerLiveData = this.integerLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new IntegerLiveDataTypeToken(), integerLiveData)
                    .write(writer, integerLiveData);
        }
        if ((Object) this != this.labelLiveData) {
            optimizedJsonWriter.writeName(writer, 4139);
            MutableLiveData<String> labelLiveData = this.labelLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new SecondStringLiveDataTypeToken(), labelLiveData)
                    .write(writer, labelLiveData);
        }
        if ((Object) this != this.bundleLiveData) {
            optimizedJsonWriter.writeName(writer, 2997);
            MutableLiveData<Bundle> bundleLiveData = this.bundleLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new BundleLiveDataTypeToken(), bundleLiveData)
                    .write(writer, bundleLiveData);
        }
        if ((Object) this != this.pictureItemLiveData) {
            optimizedJsonWriter.writeName(writer, 981);
            MutableLiveData<PictureItem> pictureItemLiveData = this.pictureItemLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PictureItemLiveDataTypeToken(), pictureItemLiveData)
                    .write(writer, pictureItemLiveData);
        }
        if ((Object) this != this.booleanLiveData) {
            optimizedJsonWriter.writeName(writer, 1052);
            MutableLiveData<Boolean> booleanLiveData = this.booleanLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new LiveDataBooleanTypeToken(), booleanLiveData)
                    .write(writer, booleanLiveData);
        }
        if ((Object) this != this.articleLiveData) {
            optimizedJsonWriter.writeName(writer, 2349);
            MutableLiveData<Article> articleLiveData = this.articleLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ArticleLiveDataTypeToken(), articleLiveData)
                    .write(writer, articleLiveData);
        }
        // mBundle and article follow the LiveData fields; order does not matter to readFields,
        // which dispatches by id.
        if ((Object) this != this.mBundle) {
            optimizedJsonWriter.writeName(writer, 1611);
            Bundle mBundle = this.mBundle;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Bundle.class, mBundle).write(writer, mBundle);
        }
        if ((Object) this != this.article) {
            optimizedJsonWriter.writeName(writer, 2142);
            Article article = this.article;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Article.class, article).write(writer, article);
        }
        if (this != this.images) {
            optimizedJsonWriter.writeName(writer, 257);
            List<Image> images = this.images;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ViewModelImageListTypeToken(), images).write(writer, images);
        }
        // Written straight as a JSON string value, without a Gson adapter.
        if ((Object) this != stringValue) {
            optimizedJsonWriter.writeName(writer, 678);
            writer.value(stringValue);
        }
        // The position is a primitive int and is written on every call.
        optimizedJsonWriter.writeName(writer, 510);
        writer.value(mCurrentPosition);
        if (this != this.rects) {
            optimizedJsonWriter.writeName(writer, 277);
            List<Rect> rects = this.rects;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ViewModelRectListTypeToken(), rects).write(writer, rects);
        }
        writer.endObject();
    }

    /**
     * 按字段编号从 JSON 对象读取各字段
     */
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        // Fields may come in any order, and absent ones keep their prior values. Through the
        // no-argument constructor that leaves images and rects null and the position 0.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeked before the switch so each case can choose between reading a value and
            // clearing the field. A null's break leads to nextNull, which consumes it.
            boolean isNotNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 257:
                    if (isNotNull) {
                        images = gson.getAdapter(new ViewModelImageListTypeToken()).read(reader);
                        continue;
                    }
                    images = null;
                    break;
                case 277:
                    if (isNotNull) {
                        rects = gson.getAdapter(new ViewModelRectListTypeToken()).read(reader);
                        continue;
                    }
                    rects = null;
                    break;
                case 449:
                    if (isNotNull) {
                        subtitleLiveData = gson.getAdapter(new ThirdStringLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    subtitleLiveData = null;
                    break;
                // A null position is consumed but leaves mCurrentPosition unchanged, since an int
                // cannot hold null.
                case 510:
                    if (isNotNull) {
                        // nextInt throws NumberFormatException for values that are not whole ints,
                        // such as 1.5; it is rethrown as JsonSyntaxException.
                        try {
                            mCurrentPosition = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 517:
                    if (isNotNull) {
                        integerLiveData = gson.getAdapter(new IntegerLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    integerLiveData = null;
                    break;
                case 678:
                    if (isNotNull) {
                        // JSON true or false is kept as its text; numbers and strings come back
                        // through nextString, so 42 becomes "42".
                        stringValue = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    stringValue = null;
                    break;
                case 981:
                    if (isNotNull) {
                        pictureItemLiveData = gson.getAdapter(new PictureItemLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    pictureItemLiveData = null;
                    break;
                case 1052:
                    if (isNotNull) {
                        booleanLiveData = gson.getAdapter(new LiveDataBooleanTypeToken()).read(reader);
                        continue;
                    }
                    booleanLiveData = null;
                    break;
                case 1566:
                    if (isNotNull) {
                        imagesLiveData = gson.getAdapter(new ImageListLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    imagesLiveData = null;
                    break;
                case 1611:
                    if (isNotNull) {
                        mBundle = gson.getAdapter(Bundle.class).read(reader);
                        continue;
                    }
                    mBundle = null;
                    break;
                case 1705:
                    if (isNotNull) {
                        textLiveData = gson.getAdapter(new StringLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    textLiveData = null;
                    break;
                case 2142:
                    if (isNotNull) {
                        article = gson.getAdapter(Article.class).read(reader);
                        continue;
                    }
                    article = null;
                    break;
                case 2349:
                    if (isNotNull) {
                        articleLiveData = gson.getAdapter(new ArticleLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    articleLiveData = null;
                    break;
                case 2443:
                    if (isNotNull) {
                        rectsLiveData = gson.getAdapter(new RectListLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    rectsLiveData = null;
                    break;
                case 2997:
                    if (isNotNull) {
                        bundleLiveData = gson.getAdapter(new BundleLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    bundleLiveData = null;
                    break;
                case 4139:
                    if (isNotNull) {
                        labelLiveData = gson.getAdapter(new SecondStringLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    labelLiveData = null;
                    break;
                default:
                    // Any other id is skipped: the served superclass writes no fields.
                    reader.skipValue();
                    continue;
            }
            // Reached only from the null branches; it consumes the null that the case did not
            // read.
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Used by PictureViewerViewModelTypeAdapter.read. It passes no Application and leaves images,
     * rects and the position at Java defaults until readFields sets them.
     */
    public PictureViewerViewModel() {
        super(null);
    }
}
