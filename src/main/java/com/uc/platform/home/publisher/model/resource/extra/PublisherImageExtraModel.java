/*
 * Holds the tags placed on one picture; fastjson maps the list to the key imageTagModels.
 */
package com.uc.platform.home.publisher.model.resource.extra;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extra data of one picture in a post: the food tags placed on it.
 */
public class PublisherImageExtraModel implements Serializable {
    /**
     * Starts empty, so getImageTagModels has a list before any setter runs.
     */
    @JSONField(name = "imageTagModels")
    private List<PublisherImageTagModel> imageTagModels = new ArrayList<>();

    @NonNull
    public List<PublisherImageTagModel> getImageTagModels() {
        // The live list, not a copy: adding to it changes this model.
        return imageTagModels;
    }

    public void setImageTagModels(@NonNull List<PublisherImageTagModel> imageTagModels) {
        this.imageTagModels = imageTagModels;
    }

    @Override
    public String toString() {
        return "PublisherImageExtraModel{imageTagModels=" + imageTagModels + '}';
    }
}
