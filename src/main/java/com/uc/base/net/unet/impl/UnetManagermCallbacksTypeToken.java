package com.uc.base.net.unet.impl;

import com.google.gson.a.a_2;

import java.util.List;

/**
 * Carries the generic type List<UnetCallback> through erasure for gson lookups.
 */
public class UnetManagermCallbacksTypeToken extends a_2<List<UnetCallback>> {
}
