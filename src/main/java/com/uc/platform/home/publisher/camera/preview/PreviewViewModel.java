/*
 * Holds the camera preview screen's state as lazily created LiveData and turns a captured photo
 * into a draft image. exportPhoto hands work to a background thread, where exportPhotoToLocal
 * crops by ratioType, rotates, saves the bitmap, registers it with MediaStore and builds a
 * PublishOriginResource. That resource joins the draft by one of three routes chosen from fromOut
 * and shopPosition, and the outcome is posted to doneLiveData or exportResultLiveData.
 * writeJsonFields and readJsonFields, called by PreviewViewModelTypeAdapter, save and restore each
 * instance field under a fixed numeric id.
 */
package com.uc.platform.home.publisher.camera.preview;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.render.photo.ExportPhoto;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.FaqImageBuilder;
import com.uc.platform.home.publisher.manager.ImageSaver;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.publish.util.BitmapCache;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.publisher.utils.PublishCacheUtils;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PreviewViewModel extends AndroidViewModel {
    /**
     * Source-retention marker with no members; it is discarded at compile time and restricts no
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface  RatioTYpe{

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {

    }

    /** 调用方来自发布页 */
    public static final int JUMP_TYPE_PUBLISH = 2;

    /** 表示返回添加商品 */
    public static final int EXPORT_TYPE_SHOP = 2;
    /** 表示返回添加图片 */
    public static final int EXPORT_TYPE_NORMAL = 1;
    /** 表示失败 */
    public static final int EXPORT_FAIL = -1;

    /**
     * Within this class only the JSON methods touch it, storing it under id 1825.
     */
    ArrayList<String> filterNames;

    /**
     * These LiveData fields stay null until their getter first runs, and readJsonFields can set
     * them back to null, in which case the next getter call creates a fresh, empty instance.
     */
    private MutableLiveData<ArrayList<String>> filterNamesLiveData;
    private MutableLiveData<Integer> selectedIndexLiveData;
    private MutableLiveData<FilterData> filterDataLiveData;
    private MutableLiveData<Boolean> booleanLiveData;
    private MutableLiveData<Integer> exportResultLiveData;
    private MutableLiveData<Integer> ratioTypeLiveData;
    private MutableLiveData<Boolean> doneLiveData;
    /**
     * Stored under id 3138 and restored with Gson's FilterData adapter; the export path does not
     * use it.
     */
    FilterData filterData;

    /**
     * -1 means no shop target; exportPhotoToLocal adds the photo to a shop only when 0 ≤ position
     * < number of shop models.
     */
    int shopPosition;//商品流入的位置
    /**
     * Only JUMP_TYPE_PUBLISH (2) selects the publish route in exportPhotoToLocal; -1, 1 or any
     * other value falls through to the shop or normal route.
     */
    int fromOut;//调用方入参
    /**
     * 4 selects a 0.75 crop ratio in exportPhotoToLocal; every other value crops to 1.0.
     */
    int ratioType;



    public PreviewViewModel(@NonNull Application application) {
        super(application);
        shopPosition = -1;
        fromOut = -1;
        ratioType = 4;
    }

    /**
     * 用于 JSON 反序列化
     */
    public PreviewViewModel() {
        // The ints keep Java's default 0 until readJsonFields assigns them, unlike the -1, -1 and
        // 4 set by the other constructor.
        super(null);
    }

    public final MutableLiveData<ArrayList<String>> getFilterNamesLiveData() {
        // Created on first request; later calls return that same instance until readJsonFields
        // replaces or clears the field. The getters below follow the same pattern.
        if (filterNamesLiveData==null) {
            filterNamesLiveData=new MutableLiveData<>();
        }
        return filterNamesLiveData;
    }

    public final MutableLiveData<Integer> getSelectedIndexLiveData() {
        if (selectedIndexLiveData==null) {
            selectedIndexLiveData=new MutableLiveData<>();
        }
        return selectedIndexLiveData;
    }

    public final MutableLiveData<FilterData> getFilterDataLiveData() {
        if (filterDataLiveData==null) {
            filterDataLiveData=new MutableLiveData<>();
        }
        return filterDataLiveData;
    }

    public final MutableLiveData<Boolean> getBooleanLiveData(){
        // Nothing in this class posts to it; it is only created here and carried through JSON
        // under id 3659.
        if (booleanLiveData==null) {
            booleanLiveData=new MutableLiveData<>();
        }
        return booleanLiveData;

    }

    /**
     * 保存相机拍照导出的结果
     */
    public final MutableLiveData<Integer> getExportResultLiveData(){
        // Receives EXPORT_FAIL (-1), EXPORT_TYPE_NORMAL (1) or EXPORT_TYPE_SHOP (2) via postValue
        // from the background export; a successful publish-route export posts nothing here.
        if (exportResultLiveData==null) {
            exportResultLiveData=new MutableLiveData<>();
        }
        return exportResultLiveData;
    }

    public final MutableLiveData<Integer> getRatioTypeLiveData(){
        // The crop ratio comes from the ratioType field, not from this LiveData, and this class
        // never posts to it.
        if (ratioTypeLiveData==null) {
            ratioTypeLiveData=new MutableLiveData<>();
        }
        return ratioTypeLiveData;
    }

    public final MutableLiveData<Boolean> getDoneLiveData(){
        // Receives true only on the publish route, after the photo has joined the draft.
        if (doneLiveData==null) {
            doneLiveData=new MutableLiveData<>();
        }
        return doneLiveData;
    }


    public final void exportPhoto(@Nullable ExportPhoto exportPhoto,int rotation) {
        // A null photo returns without posting any result, so observers of exportResultLiveData
        // and doneLiveData hear nothing.
        if (exportPhoto==null) {
            return;
        }
        // Saving, MediaStore insertion and draft updates run off the calling thread, which is why
        // results are delivered with postValue.
        BackgroundExecutor.execute(() -> exportPhotoToLocal(exportPhoto, rotation));
    }


    static int getShopPosition(@NonNull Intent intent){
        Bundle bundle = intent.getBundleExtra("publisher_bundle");
        // The value comes from the "publisher_bundle" extra; without that bundle or without the
        // key, the position is -1 (no shop).
        int ret = -1;
        if (bundle != null) {
            ret = bundle.getInt("publisher_shop_position", -1);
        }

        return ret;
    }

    static int getFromOut(@NonNull Intent intent){
        Bundle bundle=intent.getBundleExtra("publisher_bundle");

        // The fallback here is 1, not the constructor's -1; either way it differs from
        // JUMP_TYPE_PUBLISH, so a missing extra leads to the shop or normal route.
        int ret=1;
        if (bundle!=null) {
            ret=bundle.getInt("publisher_from_out",1);
        }
        return ret;
    }

    /**
     * Runs on the background executor with the model returned by clone():
     * PublishCacheUtils.applyFilterEffects is called on it, BitmapCache is cleared, and the effect
     * paths of its images go, as JSON from FaqImageBuilder, into an "event_faq_image_result" event
     * under key "faqImages".
     */
    private void notifyFaqImages(PublisherModel model) {
        PublishCacheUtils.applyFilterEffects(model);
        BitmapCache.clear();
        final List<String> efp = new ArrayList<>();
        for (PublisherImageResourceModel prm : model.getImageResources()) {
            // Null entries are skipped; the rest add their effect paths in list order.
            if (prm != null) {
                efp.add(prm.getEffectPath());
            }
        }

        final String imagesInfo = FaqImageBuilder.Holder.getInstance().buildFaqImageJson(efp);
        Bundle b = new Bundle();
        b.putString("faqImages", imagesInfo);

        new NavigationImpl().dispatch("event_faq_image_result", b);
    }

    private void exportPhotoToLocal(@Nullable ExportPhoto exportPhoto,int rotation){
        ImageSaver imageSaver = ImageSaver.Holder.getInstance();
        Context context=getApplication();
        PublishOriginResource imageResource=null;
        // With ratioType 4 the ratio is 0.75; with 1 or 0 it is 1.0. ImageUtils.cropToAspect
        // receives that ratio.
        float ratio=ratioType==4?.75f:1.0f;
        // A photo without a bitmap leaves imageResource null and ends in EXPORT_FAIL below.
        if (exportPhoto.bitmap!=null) {
            Bitmap bitmap=exportPhoto.bitmap;
            Bitmap cropper= ImageUtils.cropToAspect(bitmap,ratio);
            int bitmapWidth=cropper.getWidth();
            int bitmapHeight=cropper.getHeight();
            Matrix matrix=new Matrix();
            // The whole cropped area is rotated by the given degrees; at 90 or 270 the sides swap,
            // e.g. 750x1000 becomes 1000x750.
            matrix.setRotate(rotation);
            Bitmap bitmap1=Bitmap.createBitmap(cropper, /*cropX*/ 0, /*cropY*/ 0,
                    bitmapWidth, bitmapHeight, matrix, /*filter*/ false);
            if (!cropper.isRecycled()) {
                cropper.recycle();
            }

            File file= ImageSaver.saveBitmapToPictures(bitmap1);
            if (!file.exists()) {
                getExportResultLiveData().postValue(EXPORT_FAIL);
                return;
            }

            // Registers the saved JPEG path with MediaStore, then asks the media scanner to scan
            // the returned uri.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri=context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri!=null) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(uri);
                context.sendBroadcast(scanIntent);
            }
            new StringBuilder("exportPhotoToLocal: uri is ").append(uri);
            // The resource is built only when the insert produced a uri; a null uri leaves the
            // saved file on disk but reports EXPORT_FAIL.
            if (uri!=null) {
                imageResource=new PublishOriginResource();
                imageResource.setMimeType("image/jpeg");
                imageResource.setName(file.getName());
                imageResource.setPath(file.getAbsolutePath());
                imageResource.setTime(file.lastModified());
                imageResource.setUrlString(uri.toString());
            }
        }
        if (imageResource==null) {
            getExportResultLiveData().postValue(EXPORT_FAIL);
            return;
        }

        // beginPublish("normal") runs only when no publish key exists, so an existing key is kept;
        // clearNewAddFlags runs in either case before the photo is added.
        if (TextUtils.isEmpty(DraftKeys.getInstance().publishKey)) {
            DraftKeys.getInstance().beginPublish("normal");
        }
        DraftKeys.getInstance().clearNewAddFlags();

        // Publish route: the image joins the draft, faq images are built from a clone of the
        // current model on another background task, DraftStore.clear is called with publishKey,
        // and doneLiveData gets true.
        if (this.fromOut==PreviewViewModel.JUMP_TYPE_PUBLISH) {
            DraftKeys.getInstance().addImageResource(imageResource);
            final PublisherModel model= DraftKeys.getInstance().getCurrentModel().clone();
            BackgroundExecutor.execute(() -> this.notifyFaqImages(model));
            DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
            getDoneLiveData().postValue(true);
            return;
        }

        int mode=-1;

        // The shop route needs a real position and checklist info on the current model; otherwise
        // mode becomes EXPORT_TYPE_NORMAL.
        if (shopPosition != -1 && DraftKeys.getInstance().getCurrentModel().hasChecklistInfo()) {
            mode=EXPORT_TYPE_SHOP;

            DraftKeys draftKeys = DraftKeys.getInstance();
            int position = this.shopPosition;
            ArrayList<PublisherChecklistShopModel> shopModels = draftKeys.getCurrentModel().getChecklistModel().getShopModels();

            int size = shopModels.size();
            // Only in-range positions get the image; e.g. position 5 with 3 shop models, or -2,
            // still posts EXPORT_TYPE_SHOP but adds the photo nowhere.
            if (position >= 0 && position < size) {
                PublisherImageResourceModel rm = new PublisherImageResourceModel();
                rm.setResource(imageResource);

                shopModels.get(this.shopPosition).getImageResourceModels().add(rm);
            }
            getExportResultLiveData().postValue(mode);
            return;

        } else {
            mode=EXPORT_TYPE_NORMAL;

        }

        // Normal route: shopPosition is -1 or the model has no checklist info, so the image is
        // added to the draft and EXPORT_TYPE_NORMAL (1) is posted.
        DraftKeys.getInstance().addImageResource(imageResource);
        getExportResultLiveData().postValue(mode);
    }

    /**
     * Writes the model as one JSON object: each reference field under its id through a type
     * adapter from _GsonUtil, then the three ints. The ids must match the case labels in
     * readJsonFields; an id changed on only one side is skipped on read.
     */
    public final void writeJsonFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter jsonWriter)
            throws IOException {
        writer.beginObject();
        // This comparison fails only if the field refers to this model, so each name and value are
        // written even when the field is null.
        if ((Object) this != this.filterNames) {
            jsonWriter.writeName(writer, 1825);
            PreviewStringListTypeToken namesToken = new PreviewStringListTypeToken();
            ArrayList<String> names = this.filterNames;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, namesToken, names).write(writer, names);
        }
        if ((Object) this != this.filterData) {
            jsonWriter.writeName(writer, 3138);
            Class<FilterData> dataClass = FilterData.class;
            FilterData data = this.filterData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, dataClass, data).write(writer, data);
        }
        if ((Object) this != this.filterNamesLiveData) {
            jsonWriter.writeName(writer, 178);
            // Each LiveData has its own token class so Gson gets the full generic type, such as
            // MutableLiveData<ArrayList<String>>, when picking an adapter.
            StringListLiveDataTypeToken namesLiveDataToken = new StringListLiveDataTypeToken();
            MutableLiveData<ArrayList<String>> namesLiveData = this.filterNamesLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, namesLiveDataToken, namesLiveData).write(writer, namesLiveData);
        }
        if ((Object) this != this.selectedIndexLiveData) {
            jsonWriter.writeName(writer, 4338);
            IntegerLiveDataTypeToken indexToken = new IntegerLiveDataTypeToken();
            MutableLiveData<Integer> indexLiveData = this.selectedIndexLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, indexToken, indexLiveData).write(writer, indexLiveData);
        }
        if ((Object) this != this.filterDataLiveData) {
            jsonWriter.writeName(writer, 1154);
            FilterDataLiveDataTypeToken dataLiveDataToken = new FilterDataLiveDataTypeToken();
            MutableLiveData<FilterData> dataLiveData = this.filterDataLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, dataLiveDataToken, dataLiveData).write(writer, dataLiveData);
        }
        if ((Object) this != this.booleanLiveData) {
            jsonWriter.writeName(writer, 3659);
            BooleanLiveDataTypeToken booleanToken = new BooleanLiveDataTypeToken();
            MutableLiveData<Boolean> boolLiveData = this.booleanLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, booleanToken, boolLiveData).write(writer, boolLiveData);
        }
        // exportResultLiveData pairs with ExportResultLiveDataTypeToken, and
        // ratioTypeLiveData with RatioTypeLiveDataTypeToken. The same pairing is used in
        // readJsonFields.
        if ((Object) this != this.exportResultLiveData) {
            jsonWriter.writeName(writer, 3351);
            ExportResultLiveDataTypeToken exportToken = new ExportResultLiveDataTypeToken();
            MutableLiveData<Integer> exportLiveData = this.exportResultLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, exportToken, exportLiveData).write(writer, exportLiveData);
        }
        if ((Object) this != this.ratioTypeLiveData) {
            jsonWriter.writeName(writer, 2192);
            RatioTypeLiveDataTypeToken ratioToken = new RatioTypeLiveDataTypeToken();
            MutableLiveData<Integer> ratioLiveData = this.ratioTypeLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ratioToken, ratioLiveData).write(writer, ratioLiveData);
        }
        if ((Object) this != this.doneLiveData) {
            jsonWriter.writeName(writer, 3830);
            DoneLiveDataTypeToken doneToken = new DoneLiveDataTypeToken();
            MutableLiveData<Boolean> done = this.doneLiveData;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, doneToken, done).write(writer, done);
        }
        // Primitive ints are written unconditionally; a model from the Application constructor
        // writes -1, -1 and 4.
        jsonWriter.writeName(writer, 3803);
        writer.value(shopPosition);
        jsonWriter.writeName(writer, 1745);
        writer.value(fromOut);
        jsonWriter.writeName(writer, 2585);
        writer.value(ratioType);
        writer.endObject();
    }

    /**
     * Reads object fields in any order, matching each by the id from nextFieldIndex. A non-null
     * value is read and the loop continues; a JSON null clears a reference field or leaves an int
     * unchanged.
     */
    public final void readJsonFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader jsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = jsonReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 178:
                    if (hasValue) {
                        filterNamesLiveData = (MutableLiveData) gson.getAdapter(new StringListLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    filterNamesLiveData = null;
                    break;
                case 1154:
                    if (hasValue) {
                        filterDataLiveData = (MutableLiveData) gson.getAdapter(new FilterDataLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    filterDataLiveData = null;
                    break;
                case 1745:
                    if (hasValue) {
                        try {
                            // nextInt throws NumberFormatException for a number it cannot
                            // represent as an int, such as 1.5; wrapping it as JsonSyntaxException
                            // reports bad JSON to Gson callers.
                            fromOut = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1825:
                    if (hasValue) {
                        filterNames = (ArrayList) gson.getAdapter(new PreviewStringListTypeToken()).read(reader);
                        continue;
                    }
                    filterNames = null;
                    break;
                case 2192:
                    if (hasValue) {
                        ratioTypeLiveData = (MutableLiveData) gson.getAdapter(new RatioTypeLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    ratioTypeLiveData = null;
                    break;
                case 2585:
                    if (hasValue) {
                        try {
                            ratioType = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3138:
                    if (hasValue) {
                        filterData = (FilterData) gson.getAdapter(FilterData.class).read(reader);
                        continue;
                    }
                    filterData = null;
                    break;
                case 3351:
                    if (hasValue) {
                        exportResultLiveData = (MutableLiveData) gson.getAdapter(new ExportResultLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    exportResultLiveData = null;
                    break;
                case 3659:
                    if (hasValue) {
                        booleanLiveData = (MutableLiveData) gson.getAdapter(new BooleanLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    booleanLiveData = null;
                    break;
                case 3803:
                    if (hasValue) {
                        try {
                            shopPosition = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3830:
                    if (hasValue) {
                        doneLiveData = (MutableLiveData) gson.getAdapter(new DoneLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    doneLiveData = null;
                    break;
                case 4338:
                    if (hasValue) {
                        selectedIndexLiveData = (MutableLiveData) gson.getAdapter(new IntegerLiveDataTypeToken()).read(reader);
                        continue;
                    }
                    selectedIndexLiveData = null;
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    reader.skipValue();
                    continue;
            }
            // Consumes the JSON null left by the cases that break out of the switch.
            reader.skipValue();
        }
        reader.endObject();
    }
}
