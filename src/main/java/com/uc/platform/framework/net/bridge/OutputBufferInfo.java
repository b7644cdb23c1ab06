package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

/**
 * Captures Deque<DebugFlags> so Gson resolves the element type of runningSyncCalls.
 */
public final class OutputBufferInfo extends TypeToken<Deque<DebugFlags>> {}
