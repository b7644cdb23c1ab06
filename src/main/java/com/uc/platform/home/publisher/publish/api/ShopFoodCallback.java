/*
 * Receives a shop's dish elements; an empty list stands for no result.
 */
package com.uc.platform.home.publisher.publish.api;

import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;

import java.util.ArrayList;

/**
 * 门店菜品信息请求回调
 */
public interface ShopFoodCallback {

    void onShopFoodInfo(ArrayList<PublishFoodElement> items);
}
