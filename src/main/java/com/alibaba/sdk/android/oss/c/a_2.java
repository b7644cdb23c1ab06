/*
 * Per-task shared state: two volatile flags and the active client, so writes are visible across
 * threads.
 */
package com.alibaba.sdk.android.oss.c;

public final class a_2 {
    public volatile boolean Qj;

    public volatile boolean isCancelled;

    public volatile com.alibaba.sdk.android.oss.a.a.b_2 Qk;
}
