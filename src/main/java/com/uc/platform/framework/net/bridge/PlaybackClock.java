package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

import okhttp3.internal.connection.RealCall;

/**
 * Captures Deque<DebugFlags.AsyncCall> so Gson can look up an adapter for readyAsyncCalls.
 */
public final class PlaybackClock extends TypeToken<Deque<RealCall.AsyncCall>> {}
