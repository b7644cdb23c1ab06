/*
 * Subclasses TypeToken so that the full type ArrayList<FolderData> is available at runtime,
 * letting Gson resolve the list's element type.
 */
package com.uc.platform.home.publisher.selector.folder;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.selector.data.FolderData;

import java.util.ArrayList;

public final class FolderListTypeToken
    extends TypeToken<ArrayList<FolderData>>
{
}
