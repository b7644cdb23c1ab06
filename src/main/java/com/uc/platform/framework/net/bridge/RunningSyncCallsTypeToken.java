package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

import okhttp3.internal.connection.RealCall;

/**
 * Captures Deque<RealCall>, the type of okhttp's Dispatcher.runningSyncCalls, so Gson resolves its
 * element type.
 */
public final class RunningSyncCallsTypeToken extends TypeToken<Deque<RealCall>> {}
