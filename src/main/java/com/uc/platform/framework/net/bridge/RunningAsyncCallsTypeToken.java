package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

import okhttp3.internal.connection.RealCall;

/**
 * Captures Deque<RealCall.AsyncCall>, the same type as ReadyAsyncCallsTypeToken, for okhttp's
 * Dispatcher.runningAsyncCalls.
 */
public final class RunningAsyncCallsTypeToken extends TypeToken<Deque<RealCall.AsyncCall>> {}
