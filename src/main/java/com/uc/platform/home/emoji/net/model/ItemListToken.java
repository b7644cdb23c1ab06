/*
 * Gson type token for deserializing a JSON array into List<EmojiInfo>.
 */
package com.uc.platform.home.emoji.net.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListToken extends TypeToken<List<EmojiInfo>> {
}
