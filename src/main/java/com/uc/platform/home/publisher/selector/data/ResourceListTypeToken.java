/*
 * Concrete TypeToken subclass that captures ArrayList<PublishOriginResource>, so FolderData can
 * fetch the matching Gson list adapter.
 */
package com.uc.platform.home.publisher.selector.data;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.model.PublishOriginResource;

import java.util.ArrayList;

public final class ResourceListTypeToken
  extends TypeToken<ArrayList<PublishOriginResource>> {}
