package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<String> as a type argument readable at runtime, for
 * RmbBizInfo.queueIds.
 */
public class RmbBizInfoqueueIdsTypeToken
extends a_2<ArrayList<String>> {}
