package com.uc.platform.upload.oss;

import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * Result of an {@link UploadRequest}: the record's object is complete on OSS.
 */
public final class UploadResult extends OSSResult {
}
