/*
 * Schedules asynchronous calls onto a lazily built thread pool while capping how many run at once,
 * and can write its settings and queues to JSON and read them back. Calls wait in readyAsyncCalls
 * until promoteAndExecute moves them to runningAsyncCalls under the object's lock and starts them
 * outside it. finish removes a completed call, promotes more waiting calls and runs idleCallback
 * once nothing is running. Synchronous calls are only tracked through executed and finished; they
 * count toward the running total but not toward the limits.
 */
package com.uc.platform.framework.net.bridge;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.internal.Util;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public final class AudioMediaDecoderJob {
    /**
     * Upper bound on running async calls across all hosts; once it is reached, promoteAndExecute
     * stops scanning the ready queue.
     */
    private int maxRequests = 64;
    private int maxRequestsPerHost = 5;
    @Nullable
    private Runnable idleCallback;
    @Nullable
    private ExecutorService executorService;
    /**
     * Waiting calls in arrival order. promoteAndExecute takes them from the front while the limits
     * allow, and a skipped call keeps its place.
     */
    Deque<DebugFlags.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    private Deque<DebugFlags.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    private Deque<DebugFlags> runningSyncCalls = new ArrayDeque<>();

    /**
     * Core size 0 and a 60-second keep-alive let idle threads die off. The SynchronousQueue hands
     * each task straight to a thread, starting a new one when none is free, so tasks never wait in
     * a queue. Threads come from okhttp's Util.threadFactory and are not daemons.
     */
    private synchronized ExecutorService executorService() {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
        }
        return executorService;
    }

    boolean promoteAndExecute() {
        List<DebugFlags.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;

        synchronized (this) {
            for (Iterator<DebugFlags.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                DebugFlags.AsyncCall asyncCall = i.next();

                // break ends the whole scan when the global cap is hit, but continue only skips a
                // call whose host is full. For example, with 5 calls already running to host A, a
                // waiting call for A stays queued while a later call for host B is still promoted.
                if (runningAsyncCalls.size() >= maxRequests) break; // Max capacity.
                if (runningCallsForHost(asyncCall) >= maxRequestsPerHost) continue; // Host max capacity.

                i.remove();
                executableCalls.add(asyncCall);
                // The call joins runningAsyncCalls before it is started, so the host count for the
                // next call in this same scan already includes it.
                runningAsyncCalls.add(asyncCall);
            }
            isRunning = runningCallsCount() > 0;
        }

        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            DebugFlags.AsyncCall asyncCall = executableCalls.get(i);
            ExecutorService service = executorService();
            boolean finishCall = false;

            // finishCall is true only while execute is in progress. If execute throws, the call is
            // passed to its client's dispatcher in the finally block. A RejectedExecutionException
            // is first reported to the call's callback as an InterruptedIOException with the
            // rejection as its cause; other exceptions propagate after the finish.
            try {
                finishCall = true;
                service.execute(asyncCall);
                finishCall = false;
            } catch (RejectedExecutionException e) {
                InterruptedIOException ex = new InterruptedIOException("executor rejected");
                ex.initCause(e);
                asyncCall.responseCallback.onFailure(asyncCall.call, ex);
            } finally {
                if (finishCall) {
                    asyncCall.call.client.dispatcher.finished(asyncCall);
                }
            }
        }

        return isRunning;
    }

    /**
     * Must be called with the lock held, as promoteAndExecute does. Canceled calls are skipped, so
     * they do not hold a slot for their host.
     */
    private int runningCallsForHost(DebugFlags.AsyncCall call) {
        int result = 0;
        for (DebugFlags.AsyncCall c : runningAsyncCalls) {
            if (c.call.canceled) continue;
            if (c.host().equals(call.host())) result++;
        }
        return result;
    }

    /**
     * Sync calls are only recorded here; they raise runningCallsCount but never count against
     * maxRequests or maxRequestsPerHost.
     */
    final synchronized void executed(DebugFlags call) {
        runningSyncCalls.add(call);
    }

    final void finished(DebugFlags.AsyncCall call) {
        finish(runningAsyncCalls, call);
    }

    final void finished(DebugFlags call) {
        finish(runningSyncCalls, call);
    }

    /**
     * Removal happens under the lock, and a call that is not present, such as one finished twice,
     * raises AssertionError. The callback is read under the same lock but run after
     * promoteAndExecute, outside the lock, and only if that promotion found nothing running.
     */
    private <T> void finish(Deque<T> calls, T call) {
        Runnable idleCallback;
        synchronized (this) {
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            idleCallback = this.idleCallback;
        }

        boolean isRunning = promoteAndExecute();

        if (!isRunning && idleCallback != null) idleCallback.run();
    }

    private synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }

    /**
     * Field names are written as numeric indexes: 814 maxRequests, 1782 maxRequestsPerHost, 1456
     * idleCallback, 1324 executorService, 2686 readyAsyncCalls, 398 runningAsyncCalls and 1911
     * runningSyncCalls. Object fields go through the adapter that _GsonUtil.getTypeAdapter returns
     * for the declared type and current value.
     */
    public final void writeToJson(Gson gson, JsonWriter out, _OptimizedJsonWriter jsonWriter) throws IOException {
        out.beginObject();
        jsonWriter.writeName(out, 814);
        out.value(maxRequests);
        jsonWriter.writeName(out, 1782);
        out.value(maxRequestsPerHost);
        // These comparisons are always true, so null fields are written as well.
        if ((Object) this != this.idleCallback) {
            jsonWriter.writeName(out, 1456);
            Class<Runnable> type = Runnable.class;
            Runnable idleCallback = this.idleCallback;
            _GsonUtil.getTypeAdapter(gson, type, idleCallback).write(out, idleCallback);
        }
        if ((Object) this != this.executorService) {
            jsonWriter.writeName(out, 1324);
            Class<ExecutorService> type = ExecutorService.class;
            ExecutorService executorService = this.executorService;
            _GsonUtil.getTypeAdapter(gson, type, executorService).write(out, executorService);
        }
        if ((Object) this != this.readyAsyncCalls) {
            jsonWriter.writeName(out, 2686);
            ReadyAsyncCallsTypeToken typeToken = new ReadyAsyncCallsTypeToken();
            Deque<DebugFlags.AsyncCall> readyAsyncCalls = this.readyAsyncCalls;
            _GsonUtil.getTypeAdapter(gson, typeToken, readyAsyncCalls).write(out, readyAsyncCalls);
        }
        if ((Object) this != this.runningAsyncCalls) {
            jsonWriter.writeName(out, 398);
            RunningAsyncCallsTypeToken typeToken = new RunningAsyncCallsTypeToken();
            Deque<DebugFlags.AsyncCall> runningAsyncCalls = this.runningAsyncCalls;
            _GsonUtil.getTypeAdapter(gson, typeToken, runningAsyncCalls).write(out, runningAsyncCalls);
        }
        if ((Object) this != this.runningSyncCalls) {
            jsonWriter.writeName(out, 1911);
            RunningSyncCallsTypeToken typeToken = new RunningSyncCallsTypeToken();
            Deque<DebugFlags> runningSyncCalls = this.runningSyncCalls;
            _GsonUtil.getTypeAdapter(gson, typeToken, runningSyncCalls).write(out, runningSyncCalls);
        }
        out.endObject();
    }

    /**
     * Keys come back as the same indexes writeToJson uses, and the labeled loop runs once per key.
     * A non-null value is read, and break readField moves on to the next key. A null value for an
     * object field sets that field to null and falls out of the switch to nextNull, which consumes
     * the null token.
     */
    public final void readFromJson(Gson gson, JsonReader in, _OptimizedJsonReader jsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldNumberKey = jsonReader.nextFieldIndex(in);
            readField:
            while (true) {
                boolean notNull = in.peek() != JsonToken.NULL;
                switch (fieldNumberKey) {
                case 398:
                    if (notNull) {
                        runningAsyncCalls = gson.getAdapter(new RunningAsyncCallsTypeToken()).read(in);
                        break readField;
                    }
                    runningAsyncCalls = null;
                    break;
                case 814:
                    // A null for an int field leaves the field as it was, 64 or 5 for a new job,
                    // and nextNull below still consumes the token.
                    if (notNull) {
                        try {
                            // nextInt also accepts a numeric string, but a value such as 1.5 or
                            // "abc" throws NumberFormatException, which is reported as
                            // JsonSyntaxException.
                            maxRequests = in.nextInt();
                            break readField;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1324:
                    if (notNull) {
                        executorService = gson.getAdapter(ExecutorService.class).read(in);
                        break readField;
                    }
                    executorService = null;
                    break;
                case 1456:
                    if (notNull) {
                        idleCallback = gson.getAdapter(Runnable.class).read(in);
                        break readField;
                    }
                    idleCallback = null;
                    break;
                case 1782:
                    if (notNull) {
                        try {
                            maxRequestsPerHost = in.nextInt();
                            break readField;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1911:
                    if (notNull) {
                        runningSyncCalls = gson.getAdapter(new RunningSyncCallsTypeToken()).read(in);
                        break readField;
                    }
                    runningSyncCalls = null;
                    break;
                case 2686:
                    if (notNull) {
                        readyAsyncCalls = gson.getAdapter(new ReadyAsyncCallsTypeToken()).read(in);
                        break readField;
                    }
                    readyAsyncCalls = null;
                    break;
                case 3619:
                    // Skips the value, like an unknown key.
                    in.skipValue();
                    break readField;
                // Keys with no case here have their values skipped, so the outer loop can read the
                // next name.
                default:
                    in.skipValue();
                    break readField;
                }
                in.nextNull();
                break;
            }
        }
        in.endObject();
    }
}
