/*
 * Data model for the shop nested inside a challenge, filled by fastjson from the JSON key given in
 * each @JSONField. Every value, price included, is kept as a string.
 */
package com.uc.platform.home.operations.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 挑战赛中shop的Model，包含"店铺"信息
 */
@Keep
public class ActivityChallengeShop {

  @JSONField(name = "id")
  public String id;

  @JSONField(name = "title")
  public String title;

  //分类
  @JSONField(name = "category")
  public String category;

  //"封面图"
  @JSONField(name = "cover_url")
  public String coverUrl;

  //"展示抵扣面额"
  @JSONField(name = "price")
  public String price;

  @JSONField(name = "place_desc")
  public String placeDesc;

  @Override
  public @NonNull String toString() {
    // Single-line dump of all six fields for logging; a null field prints as the text null rather
    // than failing.
    return "ActivityChallengeShop{" +
        "id='" + id + '\'' +
        ", title='" + title + '\'' +
        ", category='" + category + '\'' +
        ", coverUrl='" + coverUrl + '\'' +
        ", price='" + price + '\'' +
        ", placeDesc='" + placeDesc + '\'' +
        '}';
  }
}
