package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

import okhttp3.internal.connection.RealCall;

/**
 * Captures Deque<DebugFlags> so Gson resolves the element type of runningSyncCalls.
 */
public final class OutputBufferInfo extends TypeToken<Deque<RealCall>> {}
