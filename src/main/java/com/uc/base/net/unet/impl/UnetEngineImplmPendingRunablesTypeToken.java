package com.uc.base.net.unet.impl;

import com.google.gson.a.a_2;

import java.util.List;

/**
 * Carries the generic List<Runnable> type so the pending-runnables field can be read and written.
 */
public class UnetEngineImplmPendingRunablesTypeToken extends a_2<List<Runnable>> {
}
