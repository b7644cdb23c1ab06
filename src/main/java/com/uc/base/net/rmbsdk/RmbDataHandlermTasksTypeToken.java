package com.uc.base.net.rmbsdk;

import com.google.gson.a.a_2;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Subclassing fixes LinkedBlockingQueue<Runnable> as a type argument readable at runtime.
 */
public class RmbDataHandlermTasksTypeToken
extends a_2<LinkedBlockingQueue<Runnable>> {}
