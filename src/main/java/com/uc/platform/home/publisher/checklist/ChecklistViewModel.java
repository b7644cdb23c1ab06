/*
 * Holds the checklist screen's state as lazily created LiveData, a ChecklistData store and two
 * shop positions. handleIntent picks step 2 when ChecklistData reports checklist info and step 1
 * otherwise. It copies topic and shop parameters from the Intent's "publisher_bundle" into the
 * current PublisherModel, then posts the stored shops and the Intent's shop position. writeFields
 * and readFields carry the same fields as JSON under integer field ids, and
 * ChecklistViewModelTypeAdapter calls them.
 */
package com.uc.platform.home.publisher.checklist;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.manager.ChecklistData;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;
import com.uc.platform.home.publisher.model.PublisherModel;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ChecklistViewModel extends AndroidViewModel {

    /**
     * Each LiveData field starts null and is created by its getter on first use; readFields may
     * set it back to null, and the next getter call then creates an empty one.
     */
    private MutableLiveData<Integer> stepLiveData;
    private MutableLiveData<String> titleLiveData;
    private MutableLiveData<List<ChecklistShopItem>> shopListLiveData;
    private MutableLiveData<Integer> positionLiveData;

    // shop position passed in through the publisher bundle
    private int initialShopPosition;
    /**
     * -1 means no shop is selected; ChecklistActivity passes it to parseShopResponse and checks it
     * after parsing a result.
     */
    public int selectedShopPosition;

    /**
     * Public so the activity parses result data through the same store this view model loads shops
     * from.
     */
    public ChecklistData checklistStore;

    public final MutableLiveData<Integer> getStepLiveData() {
        if (stepLiveData == null) {
            stepLiveData = new MutableLiveData<>();
        }
        return stepLiveData;
    }

    public final MutableLiveData<String> getTitleLiveData() {
        if (titleLiveData == null) {
            titleLiveData = new MutableLiveData<>();
        }
        return titleLiveData;
    }

    public final MutableLiveData<List<ChecklistShopItem>> getShopListLiveData() {
        if (shopListLiveData == null) {
            shopListLiveData = new MutableLiveData<>();
        }
        return shopListLiveData;
    }

    public final MutableLiveData<Integer> getPositionLiveData() {
        if (positionLiveData == null) {
            positionLiveData = new MutableLiveData<>();
        }
        return positionLiveData;
    }

    public ChecklistViewModel(@NonNull Application application) {
        super(application);
        // Starts unselected; initialShopPosition is not set here and stays 0 until an Intent is
        // read.
        selectedShopPosition = -1;
        checklistStore = new ChecklistData();
    }

    // used by the generated type adapter when deserializing
    public ChecklistViewModel() {
        // Leaves selectedShopPosition at 0, checklistStore null and the Application null;
        // readFields overwrites the fields whose ids appear in the JSON.
        super(null);
    }

    public final void handleIntent(@Nullable Intent intent) {
        // The step is posted before the Intent is read, so it depends only on
        // ChecklistData.hasChecklistInfo and not on the Intent's extras.
        int step = ChecklistData.hasChecklistInfo() ? 2 : 1;
        setStep(step);

        // With a null Intent, initialShopPosition keeps its current value and the publisher model
        // is left as it is.
        if (intent != null) {
            initialShopPosition = readShopPosition(intent);
            applyPublisherParams(intent);
        }

        // Runs even for a null Intent.
        restoreChecklist();
    }

    private static void applyPublisherParams(@NonNull Intent intent) {
        Bundle params = intent.getBundleExtra("publisher_bundle");
        if (params == null) {
            return;
        }
        HashMap<String, String> extInfoParams = (HashMap<String, String>) params.getSerializable("publisher_ext_params");
        if (extInfoParams == null) {
            return;
        }
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        String topicId = extInfoParams.get("topic_id");
        String topicTitle = extInfoParams.get("topic_topic");
        // Topic fields are set only when both id and title are non-empty; the topic stays
        // cancellable, while a shop from these params is marked not cancellable.
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicTitle)) {

            model.getInfoModel().getTopicInfoModel().setTitle(topicTitle);
            model.getInfoModel().getTopicInfoModel().setId(topicId);
            model.getInfoModel().getTopicInfoModel().setNotSupportCancel(false);
        }

        String shopId = extInfoParams.get("shop_id");
        String shopInfo = extInfoParams.get("shop_title");
        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(shopInfo)) {
            model.getInfoModel().getPoiInfoModel().setShopId(shopId);
            model.getInfoModel().getPoiInfoModel().setAddress(shopInfo);
            model.getInfoModel().getPoiInfoModel().setNotSupportCancel(true);
        }
    }

    /**
     * Returns -1 when either the bundle or the "publisher_shop_position" key is missing.
     */
    private static int readShopPosition(@NonNull Intent intent) {
        Bundle params = intent.getBundleExtra("publisher_bundle");
        if (params != null) {
            return params.getInt("publisher_shop_position", -1);
        }
        return -1;
    }

    private void restoreChecklist() {
        List<ChecklistShopItem> shopList = checklistStore.loadShops();
        // An empty stored list posts nothing, so observers keep any list already posted.
        if (!shopList.isEmpty()) {
            getShopListLiveData().postValue(shopList);
        }

        // postValue is asynchronous; if several values are posted before the main thread runs,
        // observers see only the last one.
        if (initialShopPosition != -1) {
            getPositionLiveData().postValue(initialShopPosition);
        }
    }

    private void setStep(@ShowType int step) {
        getStepLiveData().postValue(step);
    }

    /**
     * Each object field is written as its id followed by the value from Gson's adapter for its
     * type; the two int positions are written last as plain numbers.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // fields that point back at this object are skipped
        if ((Object) this != stepLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 3911);
            _GsonUtil.getTypeAdapter(gson, new StepLiveDataToken(), stepLiveData).write(jsonWriter, stepLiveData);
        }
        if ((Object) this != titleLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 333);
            _GsonUtil.getTypeAdapter(gson, new TitleLiveDataToken(), titleLiveData).write(jsonWriter, titleLiveData);
        }
        if ((Object) this != shopListLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 1428);
            _GsonUtil.getTypeAdapter(gson, new ShopListLiveDataToken(), shopListLiveData).write(jsonWriter, shopListLiveData);
        }
        if ((Object) this != positionLiveData) {
            optimizedJsonWriter.writeName(jsonWriter, 1311);
            _GsonUtil.getTypeAdapter(gson, new PositionLiveDataToken(), positionLiveData).write(jsonWriter, positionLiveData);
        }
        if ((Object) this != checklistStore) {
            optimizedJsonWriter.writeName(jsonWriter, 3475);
            _GsonUtil.getTypeAdapter(gson, ChecklistData.class, checklistStore).write(jsonWriter, checklistStore);
        }
        optimizedJsonWriter.writeName(jsonWriter, 4728);
        jsonWriter.value(selectedShopPosition);
        optimizedJsonWriter.writeName(jsonWriter, 327);
        jsonWriter.value(initialShopPosition);
        jsonWriter.endObject();
    }

    /**
     * Fields may arrive in any order and are matched against the ids writeFields emits.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 327:
                    // A JSON null leaves the int unchanged and falls through to the skipValue
                    // below.
                    if (hasValue) {
                        try {
                            initialShopPosition = jsonReader.nextInt();
                            // continue skips the trailing skipValue, since nextInt has already
                            // consumed the value.
                            continue;
                        } catch (NumberFormatException e) {
                            // A number that is not an exact int, such as 1.5, makes nextInt throw
                            // NumberFormatException, rethrown as JsonSyntaxException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 333:
                    if (hasValue) {
                        titleLiveData = gson.getAdapter(new TitleLiveDataToken()).read(jsonReader);
                        continue;
                    }
                    // A JSON null clears the field; getTitleLiveData creates a fresh one later.
                    titleLiveData = null;
                    break;
                case 1311:
                    if (hasValue) {
                        positionLiveData = gson.getAdapter(new PositionLiveDataToken()).read(jsonReader);
                        continue;
                    }
                    positionLiveData = null;
                    break;
                case 1428:
                    if (hasValue) {
                        shopListLiveData = gson.getAdapter(new ShopListLiveDataToken()).read(jsonReader);
                        continue;
                    }
                    shopListLiveData = null;
                    break;
                case 3475:
                    if (hasValue) {
                        checklistStore = gson.getAdapter(ChecklistData.class).read(jsonReader);
                        continue;
                    }
                    // Unlike the LiveData fields, checklistStore has no lazy getter, so a null
                    // read here stays null.
                    checklistStore = null;
                    break;
                case 3911:
                    if (hasValue) {
                        stepLiveData = gson.getAdapter(new StepLiveDataToken()).read(jsonReader);
                        continue;
                    }
                    stepLiveData = null;
                    break;
                case 4728:
                    if (hasValue) {
                        try {
                            selectedShopPosition = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // Any other id is skipped: the superclass writes no fields.
                    jsonReader.skipValue();
                    continue;
            }
            // consumes the null value
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

    /**
     * Allowed step values: 1 shows the create fragment and 2 the add fragment.
     */
    @IntDef(value = {1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {}
}
