/*
 * A TypeToken subclass that captures List<PublishFaqSingleImage>, so Gson can look up the list
 * adapter at runtime.
 */
package com.uc.platform.home.publisher.faq.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final public class PublishFaqImageListType extends TypeToken<List<PublishFaqSingleImage>> {

  public PublishFaqImageListType() {}

}
