/*
 * Subclassing TypeToken keeps the full Future<FlutterLoader.InitResult> type visible to Gson at
 * runtime.
 */
package io.flutter.embedding.engine.loader;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.Future;

public class FlutterLoaderinitResultFutureTypeToken extends TypeToken<Future<FlutterLoader.InitResult>> {
}
