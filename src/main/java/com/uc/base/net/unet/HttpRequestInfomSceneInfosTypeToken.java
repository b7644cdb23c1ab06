/*
 * Captures the generic List<HttpRequestInfo.SceneInfo> type for Gson adapter lookups.
 */
package com.uc.base.net.unet;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpRequestInfomSceneInfosTypeToken extends TypeToken<List<HttpRequestInfo.SceneInfo>> { }
