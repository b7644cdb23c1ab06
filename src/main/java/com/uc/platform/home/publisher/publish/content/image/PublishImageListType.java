package com.uc.platform.home.publisher.publish.content.image;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** 图片数据列表类型描述，用于 Gson 序列化/反序列化 */
public final class PublishImageListType extends TypeToken<ArrayList<PublishImageData>> {}
