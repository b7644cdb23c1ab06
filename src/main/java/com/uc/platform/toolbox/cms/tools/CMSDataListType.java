/*
 * A Gson type token that keeps the List<CMSDataItemDetail> element type available at runtime.
 */
package com.uc.platform.toolbox.cms.tools;

import com.google.gson.reflect.TypeToken;
import com.uc.sdk.cms.model.bean.CMSDataItemDetail;

import java.util.List;

public final class CMSDataListType extends TypeToken<List<CMSDataItemDetail>> {
}
