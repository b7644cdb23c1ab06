package com.uc.platform.framework.net.bridge;

import com.google.gson.reflect.TypeToken;

import java.util.Deque;

import okhttp3.internal.connection.RealCall;

/**
 * Captures Deque<DebugFlags.AsyncCall>, the same type as PlaybackClock, for runningAsyncCalls.
 */
public final class SettingsStore extends TypeToken<Deque<RealCall.AsyncCall>> {}
