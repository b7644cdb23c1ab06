/*
 * Captures ArrayList<String> as a TypeToken used for RmbBizInfo.queueIds in JSON conversion.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RmbBizInfoqueueIdsTypeToken
extends TypeToken<ArrayList<String>> {}
