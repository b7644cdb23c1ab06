/*
 * Gson type token for List<MusUploadBean>, used for the pending-bean list field.
 */
package com.uc.musuploader.upload;

import com.google.gson.reflect.TypeToken;
import com.uc.musuploader.upload.bean.MusUploadBean;

import java.util.List;

public final class PendingBeanListType extends TypeToken<List<MusUploadBean>> {

}
