/*
 * Captures LinkedBlockingQueue<Runnable> as a TypeToken so its generic type survives erasure.
 */
package com.uc.base.net.rmbsdk;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.LinkedBlockingQueue;

public class RmbDataHandlermTasksTypeToken
extends TypeToken<LinkedBlockingQueue<Runnable>> {}
