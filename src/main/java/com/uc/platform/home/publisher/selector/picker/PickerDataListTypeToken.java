/*
 * Gson type token for ArrayList<PickerData>, used when writing and reading PickerAdapter.data.
 */
package com.uc.platform.home.publisher.selector.picker;

import com.google.gson.reflect.TypeToken;
import com.uc.platform.home.publisher.selector.data.PickerData;

import java.util.ArrayList;

public final class PickerDataListTypeToken extends TypeToken<ArrayList<PickerData>> {

}
