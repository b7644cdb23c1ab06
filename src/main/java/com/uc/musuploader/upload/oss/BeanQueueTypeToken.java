/*
 * Gson type token for ConcurrentLinkedQueue<MusUploadBean>, so the pending queue keeps its element
 * type when adapters are looked up.
 */
package com.uc.musuploader.upload.oss;

import com.google.gson.reflect.TypeToken;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class BeanQueueTypeToken extends TypeToken<ConcurrentLinkedQueue<MusUploadBean>> {
}
