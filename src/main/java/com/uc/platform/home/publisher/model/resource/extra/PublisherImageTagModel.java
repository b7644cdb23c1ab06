/*
 * Carries one tag on a picture as plain fields, each mapped by fastjson to the JSON key of the
 * same name. x and y are kept as strings and passed through unchanged, and styleCode, type and
 * recommend are ints with no range checked here.
 */
package com.uc.platform.home.publisher.model.resource.extra;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One food tag on a picture: the food (content id, item id, description, type, recommend flag),
 * the shop it belongs to (shop id, title, map id), and where it sits on the picture (x, y as
 * strings, and the style code for the side the label points to).
 */
public class PublisherImageTagModel implements Serializable {
    /**
     * type, recommend and styleCode are 0 when JSON leaves them out, and the String fields are
     * null.
     */
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "contentId")
    private String contentId;
    @JSONField(name = "itemId")
    private String itemId;
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "recommend")
    private int recommend;
    /**
     * x and y are stored as given; nothing here parses them or checks their range.
     */
    @JSONField(name = "x")
    private String x;
    @JSONField(name = "y")
    private String y;
    @JSONField(name = "styleCode")
    private int styleCode;
    @JSONField(name = "shopId")
    private String shopId;
    @JSONField(name = "shopTitle")
    private String shopTitle;
    @JSONField(name = "amapId")
    private String amapId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Null when JSON has no x, so a caller that parses it must handle that case.
     */
    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(int styleCode) {
        this.styleCode = styleCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getAmapId() {
        return amapId;
    }

    public void setAmapId(String amapId) {
        this.amapId = amapId;
    }

    @Override
    public String toString() {
        // Leaves out recommend, styleCode, shopTitle and amapId, so two tags that differ only in
        // those print alike.
        return "PublisherImageTagModel{type=" + type + ", contentId='" + contentId + "', itemId='" + itemId
            + "', desc='" + desc + "', shopId='" + shopId + "', x='" + x + "', y='" + y + "'}";
    }
}
