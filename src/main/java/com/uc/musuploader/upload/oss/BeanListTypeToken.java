/*
 * Gson type token for List<MusUploadBean>, keeping the element type that erasure would drop.
 */
package com.uc.musuploader.upload.oss;

import com.google.gson.reflect.TypeToken;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.List;

public final class BeanListTypeToken extends TypeToken<List<MusUploadBean>> {
}
