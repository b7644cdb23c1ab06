package com.uc.ump_video_plugin;

import android.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;

//sparsearray 序列化
public final class PlayerSparseArrayTypeToken extends TypeToken<LongSparseArray<UcVideoPlayer>> {
}
