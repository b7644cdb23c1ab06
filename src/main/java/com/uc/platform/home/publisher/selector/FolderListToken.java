/*
 * Gson TypeToken subclass holding the runtime generic type ArrayList<FolderData> for adapter
 * lookup.
 */
package com.uc.platform.home.publisher.selector;

import com.uc.platform.home.publisher.selector.data.FolderData;

import java.util.ArrayList;

public final class FolderListToken extends com.google.gson.reflect.TypeToken<ArrayList<FolderData>> {
}
