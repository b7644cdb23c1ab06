/*
 * Subclassing TypeToken keeps the Queue<Runnable> type argument available to Gson at runtime.
 */
package androidx.lifecycle;

import com.google.gson.reflect.TypeToken;

import java.util.Queue;

public class DispatchQueuequeueTypeToken extends TypeToken<Queue<Runnable>> {}
