/*
 * Gson type token that captures the generic type of an asynchronous OSS put task.
 */
package com.uc.musuploader.upload.oss;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;

public final class OssFutureTypeToken extends TypeToken<OSSAsyncTask<PutObjectResult>> {
}
