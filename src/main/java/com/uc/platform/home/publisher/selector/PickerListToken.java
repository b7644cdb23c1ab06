/*
 * Gson TypeToken subclass holding the runtime generic type ArrayList<PickerData> for adapter
 * lookup.
 */
package com.uc.platform.home.publisher.selector;

import com.uc.platform.home.publisher.selector.data.PickerData;

import java.util.ArrayList;

public final class PickerListToken extends com.google.gson.reflect.TypeToken<ArrayList<PickerData>> {
}
