/*
 * Turns a pending user post (a PublisherModel, PublishUgcData and local image paths) into an
 * Article that the feed can show while the post is still publishing. The constructor converts at
 * once. convertToArticle builds either a checklist article from the checklist shops or a plain
 * article with every image, the topic and the POI. It then fills the author from the current
 * account profile. fillImageSize and isImageRotated give display width and height from the file
 * bounds and EXIF orientation, and the setters later update status, time and server id on that
 * same Article.
 */
package com.uc.platform.home.publisher.publish.ugc.cache;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.account.AccountManager;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.CheckListItem;
import com.uc.platform.home.feeds.data.bean.Image;
import com.uc.platform.home.feeds.data.bean.ShopInfosItem;
import com.uc.platform.home.feeds.data.bean.ThumbnailsItem;
import com.uc.platform.home.feeds.data.bean.TopicInfosItem;
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcData;
import com.uc.platform.home.publisher.publish.ugc.data.PublishUgcContent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PublishFeedModel implements Serializable {

  /**
   * Values passed to setPublishStatus and stored on the article; every article built by
   * convertToArticle starts at STATUS_PUBLISH_ING.
   */
  public static final int STATUS_PUBLISH_ING = 1;
  public static final int STATUS_PUBLISH_FAIL = 2;
  public static final int STATUS_PUBLISH_SUCCESS = 3;
  public static final int STATUS_PUBLISH_PASS = 4;
  private PublisherModel publisherModel;
  private Article article;
  /**
   * Raw publish time string; the constructor converts before any setter can run, so only a later
   * convertToArticle call copies it into the article.
   */
  private String publishTime;
  private ArrayList<String> imagePaths;
  private PublishUgcData publishUgcData;

  /**
   * Leaves every field null; article must then come from setArticle before the status, time or
   * content id setters are used, since they write through it.
   */
  public PublishFeedModel() {
  }

  public PublishFeedModel(@NonNull PublisherModel model,
      @NonNull PublishUgcData data, @NonNull ArrayList<String> imagePaths) {
    this.publisherModel = model;
    this.publishUgcData = data;
    this.imagePaths = imagePaths;
    convertToArticle();
  }

  /**
   * Falls back to a random UUID when there is no data or its id is empty, and in that case each
   * call returns a different value.
   */
  public String getUniqueId() {
    String internalId = publishUgcData != null ? publishUgcData.getUniqueId() : null;
    return TextUtils.isEmpty(internalId) ? String.valueOf(UUID.randomUUID()) : internalId;
  }

  public void setPublishStatus(int publishStatus) {
    this.article.setPublishStatus(publishStatus);
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
    // Only the article's time is truncated, e.g. 1234567 becomes 1234000; the raw string is kept
    // as given, and a value that isn't a number leaves the article's time unchanged.
    try {
      // 去掉发布时间的毫秒部分
      this.article.setPublishTime(Long.parseLong(publishTime) / 1000 * 1000);
    } catch (Exception ignore) {
    }
  }

  /**
   * Uses the server content id as both the out id and the id, replacing the local unique id set
   * during conversion.
   */
  public void setContentId(String contentId) {
    this.article.setOutId(contentId);
    this.article.setId(contentId);
  }

  public void setArticle(Article article) {
    this.article = article;
  }

  public Article getArticle() {
    return article;
  }

  public PublisherModel getModel() {
    return publisherModel;
  }

  /**
   * Rebuilds the article from scratch on each call, so earlier status, time or id changes are
   * lost; with no data or no publisher model it returns and keeps the current article.
   */
  public void convertToArticle() {
    PlatformLog.i("PublishFeedModel", "convertToArticle: start");
    if (publishUgcData == null || publisherModel == null) {
      return;
    }
    article = new Article();
    article.setPublishStatus(STATUS_PUBLISH_ING);
    article.setId(getUniqueId());
    if (!TextUtils.isEmpty(publishTime)) {
      // Unlike setPublishTime, the stored string is used here with its milliseconds intact.
      article.setPublishTime(Long.valueOf(publishTime));
    }
    article.setSourceType(String.valueOf(publishUgcData.sourceType));
    if (publisherModel.hasChecklistInfo()) {
      article.setItemType(56);
      List<CheckListItem> list = new ArrayList<>();
      List<Image> images = new ArrayList<>();
      // Checklist posts show only the first image, attached to the first shop item. A checklist
      // with no shops throws at list.get(0).
      if (imagePaths != null && !imagePaths.isEmpty()) {
        String s = imagePaths.get(0);
        Image img = new Image();
        img.setUrl(Uri.fromFile(new File(s)).toString());
        fillImageSize(img, s);
        images.add(img);
      }
      List<PublisherChecklistShopModel> shopModels = publisherModel.getChecklistModel()
          .getShopModels();
      for (PublisherChecklistShopModel shopModel : shopModels) {
        CheckListItem item = new CheckListItem();
        item.setDesc(shopModel.getShopDescribe());
        list.add(item);
        ShopInfosItem shopInfosItem = new ShopInfosItem();
        List<ThumbnailsItem> thumbnailsItems = new ArrayList<>();
        ThumbnailsItem thumbnailsItem = new ThumbnailsItem();
        thumbnailsItem.setUrl(shopModel.getShopCover());
        thumbnailsItems.add(thumbnailsItem);
        shopInfosItem.setThumbnails(thumbnailsItems);
        shopInfosItem.setAddress(shopModel.getShopAddress());
        shopInfosItem.setName(shopModel.getShopName());
        item.setShop_info(shopInfosItem);
      }
      CheckListItem checkListItem = list.get(0);
      checkListItem.setImages(images);
      article.setCheck_list(list);
      article.setTitle(publisherModel.getChecklistModel().getTittle());
      // Title comes from the checklist model but the body text comes from the publisher model, not
      // from publishUgcData.
      article.setContent(publisherModel.getText());
    } else {
      article.setItemType(0);
      PublishUgcContent content = publishUgcData.content;
      if (content != null) {
        article.setTitle(content.title);
        article.setContent(publishUgcData.content.text);

        List<Image> imageList = new ArrayList<>();
        // Images are set only when content exists; a null path list leaves the article without an
        // image list, while an empty one sets an empty list.
        if (imagePaths != null) {
          for (String imagePath : imagePaths) {
            Image image = new Image();
            image.setUrl(Uri.fromFile(new File(imagePath)).toString());
            fillImageSize(image, imagePath);
            imageList.add(image);
          }
          article.setImages(imageList);
        }
      }

      // Topic and POI are always wrapped as one-element lists, even when their fields are empty.
      PublisherTopicInfoModel infoModel = publisherModel.getInfoModel().getTopicInfoModel();
      TopicInfosItem item = new TopicInfosItem();
      item.setId(infoModel.getId());
      item.setName(infoModel.getTitle());
      List<TopicInfosItem> list = new ArrayList<>();
      list.add(item);
      article.setTopicInfos(list);

      PublisherPoiInfoModel infoModel2 = publisherModel.getInfoModel().getPoiInfoModel();
      ShopInfosItem infosItem = new ShopInfosItem();
      infosItem.setName(infoModel2.getShopTitle());
      infosItem.setPlace_desc(infoModel2.getPlaceDesc());
      List<ShopInfosItem> list2 = new ArrayList<>();
      list2.add(infosItem);
      article.setShopInfos(list2);
    }

    // Nickname and avatar become empty strings when the profile is missing or the value is empty,
    // while markIcon and auth are passed as read and may be null.
    UserInfo userInfo = new UserInfo();
    String nickname = "";
    final com.uc.platform.account.profile.adapter.UserInfo profile = AccountManager.getInstance().getUserProfile();
    if (profile != null) {
      nickname = AccountManager.getInstance().getUserProfile().nickname;
    }
    if (TextUtils.isEmpty(nickname)) {
      nickname = "";
    }
    userInfo.setNickName(nickname);

    String avatar = "";
    if (AccountManager.getInstance().getUserProfile() != null) {
      avatar = AccountManager.getInstance().getUserProfile().avatar;
    }
    if (TextUtils.isEmpty(avatar)) {
      avatar = "";
    }
    userInfo.setIcon(avatar);

    String markIcon = "";
    if (AccountManager.getInstance().getUserProfile() != null) {
      markIcon = AccountManager.getInstance().getUserProfile().markIcon;
    }
    userInfo.setMarkIcon(markIcon);

    String auth = "";
    if (AccountManager.getInstance().getUserProfile() != null) {
      auth = AccountManager.getInstance().getUserProfile().auth;
    }
    userInfo.setAuth(auth);

    // The id is read from the account SDK, not from the profile used above.
    userInfo.setId(AccountSDKAPI.getAccountInfo().getUid());
    article.setUserInfo(userInfo);
    PlatformLog.i("PublishFeedModel", "convertToArticle: end");
  }

  /**
   * 填充图片的宽高
   *
   * @param image
   * @param imgPath
   */
  private void fillImageSize(Image image, String imgPath) {
    // Decodes only the header bounds, so no pixel memory is allocated; a file that can't be
    // decoded leaves outWidth and outHeight at -1.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imgPath, options);
    String type = options.outMimeType;
    boolean isRotated;
    isRotated = isImageRotated(imgPath);
    // Swaps the dimensions for quarter-turn orientations, e.g. a 4000x3000 file tagged ROTATE_90
    // is stored as width 3000, height 4000.
    image.setWidth(isRotated ? options.outHeight : options.outWidth);
    image.setHeight(isRotated ? options.outWidth : options.outHeight);
    options.inJustDecodeBounds = false;
  }

  private static boolean isImageRotated(String filePath) {
    int orientation = 1;
    try {
      ExifInterface exifInterface = new ExifInterface(filePath);
      orientation = exifInterface
          .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {

    }
    boolean isRotate = false;
    // Only ROTATE_90 and ROTATE_270 count as rotated; ROTATE_180 keeps the same dimensions, and
    // mirrored or transposed values fall through as false.
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        isRotate = true;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        isRotate = true;
        break;
    }
    return isRotate;
  }

  @Override
  public String toString() {
    return "PublishFeedModel{" +
        "publishTime='" + publishTime + '\'' +
        ", article=" + article +
        ", model=" + publisherModel +
        ", imagePaths=" + imagePaths +
        '}';
  }
}
