package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.List;

/**
 * Subclassing fixes List<Runnable> as a type argument readable at runtime.
 */
public class RmbManagermPostInitCallbackTypeToken
extends a_2<List<Runnable>> {}
