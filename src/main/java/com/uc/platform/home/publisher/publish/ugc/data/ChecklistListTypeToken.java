package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token naming a list of PublishUgcChecklistData for Gson.
 */
public final class ChecklistListTypeToken extends TypeToken<List<PublishUgcChecklistData>> {
}
