package com.uc.ucache.bundlemanager;

import java.util.HashMap;

/**
 * Type token for the extra info map.
 */
public final class ExtraInfoType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {

}
