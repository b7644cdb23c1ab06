/*
 * Gson type token capturing List<String> so its element type survives erasure.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ArticlestrategyDesc_listTypeToken extends TypeToken<List<String>> {

}
