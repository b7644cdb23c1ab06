package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

/**
 * Captures Deque<DebugFlags.AsyncCall> so Gson can look up an adapter for readyAsyncCalls.
 */
public final class PlaybackClock extends TypeToken<Deque<DebugFlags.AsyncCall>> {}
