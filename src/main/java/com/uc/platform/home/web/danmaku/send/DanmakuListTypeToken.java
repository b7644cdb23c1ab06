package com.uc.platform.home.web.danmaku.send;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Type token for the list of fast-send texts. */
public final class DanmakuListTypeToken extends TypeToken<List<String>> {}
