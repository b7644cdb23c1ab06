package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

import okhttp3.internal.connection.RealCall;

/**
 * Captures Deque<RealCall.AsyncCall>, the type of okhttp's Dispatcher.readyAsyncCalls, so Gson can
 * look up an adapter for it.
 */
public final class ReadyAsyncCallsTypeToken extends TypeToken<Deque<RealCall.AsyncCall>> {}
