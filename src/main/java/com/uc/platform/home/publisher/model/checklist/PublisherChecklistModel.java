/*
 * Models a checklist made of a title and a list of shop entries, and answers questions about that
 * list: whether any shop has images or an active filter, whether every shop has a description, and
 * where the first missing description is. The query methods are marked serialize = false, which
 * leaves them out of fastjson serialization. toJson and fromJson stream the two fields through
 * Gson, reaching the list adapter through PublisherChecklistShopListType. Both methods use the
 * numeric keys 1905 for tittle and 2604 for shopModels, and these must match between the two.
 */
package com.uc.platform.home.publisher.model.checklist;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 精选清单：标题与推荐店铺列表
 */
public class PublisherChecklistModel implements Serializable {
    /**
     * 标题
     */
    @JSONField(name = "tittle")
    private String tittle;

    /**
     * shop列表
     */
    @JSONField(name = "shopModels")
    @NonNull
    private ArrayList<PublisherChecklistShopModel> shopModels = new ArrayList<>();

    public PublisherChecklistModel() {
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    @NonNull
    public ArrayList<PublisherChecklistShopModel> getShopModels() {
        return shopModels;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setShopModels(@NonNull ArrayList<PublisherChecklistShopModel> shopList) {
        this.shopModels = shopList;
    }

    /**
     * remove shop
     * @param position 删除条目的position
     */
    @JSONField(serialize = false)
    public void removeShop(int position) {
        // Out-of-range positions, including -1, are ignored instead of throwing; a valid removal
        // shifts the later shops down by one, so removing position 1 from three shops leaves
        // indices 0 and 1.
        if (0 <= position && position < this.shopModels.size()) {
            this.shopModels.remove(position);
        }
    }

    /**
     * 是否有满足条件的图片
     * @return true: 有图片, false:无图片
     */
    @JSONField(serialize = false)
    public boolean hasImage() {
        // Null entries are skipped; the first shop with a non-empty image list returns true, and
        // an empty shop list gives false.
        for (PublisherChecklistShopModel shopModel : shopModels) {
            if (null != shopModel && !shopModel.getImageResourceModels().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否有满足条件的filter色值
     * @return true: 有filter, false:无filter
     */
    @JSONField(serialize = false)
    public boolean hasFilterEffect() {
        for (PublisherChecklistShopModel shopModel : shopModels) {
            if (null != shopModel) {
                for (PublisherImageResourceModel imageResourceModel : shopModel.getImageResourceModels()) {
                    PublisherFilterEffectModel filterEffectModel = imageResourceModel.getEffectModel().getFilterEffectModel();
                    String filterPath = filterEffectModel.getFilterPath();
                    float filterDegree = filterEffectModel.getFilterDegree();
                    // A filter counts only when its path is non-empty and its degree is above
                    // zero; a filter with a path set and degree 0 does not count.
                    if (!TextUtils.isEmpty(filterPath) && filterDegree > 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 获取所有Image资源集合
     * @return 所有Image资源集合
     */
    @JSONField(serialize = false)
    public ArrayList<PublisherImageResourceModel> getImageModels() {
        // Returns a new list on each call, holding the images of all non-null shops in shop order;
        // the image objects themselves are shared, not copied.
        ArrayList<PublisherImageResourceModel> imageResourceModels = new ArrayList<>();

        for (PublisherChecklistShopModel shopModel : shopModels) {
            if (null != shopModel) {
                imageResourceModels.addAll(shopModel.getImageResourceModels());
            }
        }

        return imageResourceModels;
    }

    /**
     * 判断推荐地点描述是否完整
     * @return true: 完整, false: 不完整
     */
    @JSONField(serialize = false)
    public boolean hasCompleteDescribe() {
        // 遍历检查
        for (PublisherChecklistShopModel model : shopModels) {
            // Returns false at the first shop whose description is null or empty; an empty shop
            // list counts as complete.
            if (TextUtils.isEmpty(model.getShopDescribe())) {
                return false;  // 不完整！
            }
        }
        return true;
    }

    /**
     * 返回精选列表中描述为空的条目的位置position，如果都不为空，返回-1
     * @return position或者-1
     */
    @JSONField(serialize = false)
    public int findEmptyDescribePosition() {
        // For shops with descriptions ["a", "", "b"] this returns 1; if every description is
        // non-empty, or the list is empty, it returns -1.
        for (int i = 0; i < shopModels.size(); i++) {
            PublisherChecklistShopModel model = shopModels.get(i);
            if (model != null && TextUtils.isEmpty(model.getShopDescribe())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public String toString() {
        return "PublisherChecklistModel{" +
                "tittle='" + tittle + '\'' +
                ", mShopModels=" + shopModels +
                '}';
    }

    /**
     * Writes tittle and then the shop list; the list goes through the adapter _GsonUtil returns
     * for PublisherChecklistShopListType and this list, so that adapter decides each shop's JSON
     * form.
     */
    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        // The reference check against this never fails, so every field is written by its name index
        if ((Object) this != tittle) {
            optimizedJsonWriter.writeName(writer, 1905);
            writer.value(tittle);
        }
        if ((Object) this != this.shopModels) {
            optimizedJsonWriter.writeName(writer, 2604);
            PublisherChecklistShopListType typeToken = new PublisherChecklistShopListType();
            ArrayList<PublisherChecklistShopModel> models = this.shopModels;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, models).write(writer, models);
        }
        writer.endObject();
    }

    /**
     * Reads tittle and shopModels by their numeric keys, turns a boolean title into text as "true"
     * or "false", and skips unknown keys whole; a case that meets JSON null breaks so the nextNull
     * below consumes it.
     */
    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1905:
                    if (hasValue) {
                        tittle = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    tittle = null;
                    break;
                case 2604:
                    if (hasValue) {
                        // Replaces the whole list with the one Gson builds through the adapter for
                        // PublisherChecklistShopListType; the unchecked cast relies on that
                        // adapter returning an ArrayList.
                        shopModels = (ArrayList<PublisherChecklistShopModel>) gson
                                .getAdapter(new PublisherChecklistShopListType()).read(reader);
                        continue;
                    }
                    shopModels = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // Consume the null value of a known field
            reader.nextNull();
        }
        reader.endObject();
    }

}
